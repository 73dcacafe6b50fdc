/*
 * Builds an AccidentReportDataViewModel for Koin by asking the module's instance registry for an
 * AccidentReportData at call time and passing it to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.viewentity.general.AccidentReportData
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportDataViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class AccidentReportDataViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, AccidentReportDataViewModel> {
    /**
     * The ParameterList is not read. The lookup goes by class alone, with an empty name. The cast
     * throws if nothing, or something of another type, comes back.
     */
    override fun invoke(it: ParameterList): AccidentReportDataViewModel = AccidentReportDataViewModel(
        module.koinContext.instanceRegistry
            .resolve(InstanceRequest("", AccidentReportData::class, null, emptyParameterDefinition())) as AccidentReportData
    )
}
