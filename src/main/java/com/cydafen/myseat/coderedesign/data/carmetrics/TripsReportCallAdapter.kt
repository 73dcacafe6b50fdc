/*
 * Specializes the generic CallAdapter to File and ResponseBody types for trip reports, using the
 * trips report response mapper.
 */
package com.cydafen.myseat.coderedesign.data.carmetrics

import com.cydafen.myseat.coderedesign.data.mapper.TripsReportResponseMapper
import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import java.io.File
import okhttp3.ResponseBody

class TripsReportCallAdapter(
    tripsReportResponseMapper: TripsReportResponseMapper
) : CallAdapter<File, ResponseBody>(tripsReportResponseMapper)
