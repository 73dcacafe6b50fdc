/*
 * Parameterised fetch whose result type is java.io.File: getData(TripsReportData) returns a Flow
 * of Resource<File>, so the report arrives as a file, not as parsed data.
 */
package com.cydafen.myseat.coderedesign.domain.repository.carmetrics

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripsReportData
import java.io.File

interface TripsReportRepository : BaseGetParamWSRepository<TripsReportData, File>
