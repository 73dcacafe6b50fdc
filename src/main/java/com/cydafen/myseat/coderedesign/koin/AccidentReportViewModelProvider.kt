/*
 * Builds an AccidentReportViewModel for Koin, resolving every constructor dependency when invoked
 * rather than when the provider is created. The Android context comes straight from the module.
 * The other nine arguments are each fetched from the instance registry by class, with an empty
 * name and empty parameters, then cast to the expected type. One of them is an
 * AccidentReportDataViewModel, which the registry builds through whatever definition it holds for
 * that class, so creating this view model also triggers creating that one.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.DeleteAccidentReportByIdDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetAccidentReportByIdDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetAllAccidentReportDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.GetPdfWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.SaveAccidentReportBDInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserFavouriteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportDataViewModel
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps only the ModuleDefinition, so both the registry and the Android context are reached on
 * each invoke. Its ParameterList-to-instance function shape matches a Koin definition.
 */
class AccidentReportViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, AccidentReportViewModel> {
    /**
     * Arguments are resolved in order and must line up with the AccidentReportViewModel
     * constructor parameters. Whether an interactor is shared or new on each call depends on its
     * registration, not on this code. A missing entry or a wrong type makes a cast throw, and no
     * view model is built. The ParameterList is never read.
     */
    override fun invoke(it: ParameterList): AccidentReportViewModel = AccidentReportViewModel(
        module.androidContext(),
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", AccidentReportDataViewModel::class, null, emptyParameterDefinition())
            ) as AccidentReportDataViewModel,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetAllAccidentReportDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetAllAccidentReportDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetAccidentReportByIdDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetAccidentReportByIdDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    DeleteAccidentReportByIdDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DeleteAccidentReportByIdDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetCountryInformationDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetCountryInformationDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetUserProfileInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetUserProfileInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetUserFavouriteVehicleDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetUserFavouriteVehicleDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    SaveAccidentReportBDInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveAccidentReportBDInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    GetPdfWSInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetPdfWSInteractor
    )
}
