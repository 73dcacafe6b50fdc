/*
 * Koin factory function that ignores its parameters and returns a new, default-constructed
 * AccidentReportData on each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.viewentity.general.AccidentReportData
import org.koin.core.parameter.ParameterList

internal object AccidentReportDataProvider : Function1<ParameterList, AccidentReportData> {
    override fun invoke(it: ParameterList): AccidentReportData = AccidentReportData()
}
