/*
 * Creates ParkingViewModel for Koin, combining the Android context with nine collaborators from
 * the module context's instance registry: a location helper, seven account, country and parking
 * interactors, and KpiManager. Unlike the other view model definitions here, it also reads the
 * Android context, through Koin's androidContext extension on the module rather than through a
 * registry lookup. Construction happens in one expression, so nothing is kept between calls.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileSyncDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SaveParkingNotesDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.SetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.UnsetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.interface_.ILocationUtils

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holding only the module definition, this Function1 fits anywhere a (ParameterList) ->
 * ParkingViewModel lambda is expected and consults that module's context on every call.
 */
internal class ParkingViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, ParkingViewModel> {


    /**
     * The ParameterList is not read. Ten constructor arguments are assembled per call, the context
     * first and then nine registry lookups, so a new ParkingViewModel comes back each time. Any
     * throwing lookup or cast leaves it unbuilt.
     */
    override fun invoke(it: ParameterList): ParkingViewModel {
        // ILocationUtils is requested by its interface class, so the registry needs an entry under
        // that type. The alert interactors go Unset before Set, and parking notes come after them.
        // The order is positional and follows the constructor, and each as cast fixes the static
        // type, so a reordering there fails to compile here rather than mis-wiring. A registry
        // entry of another class throws ClassCastException at run time.
        return ParkingViewModel(
            this.thisModule.androidContext(),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ILocationUtils::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ILocationUtils),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetUserProfileSyncDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetUserProfileSyncDBInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetParkingInfoDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetParkingInfoDBInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SaveParkingInfoDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveParkingInfoDBInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetCountryInformationDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetCountryInformationDBInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    UnsetAlertParkingInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as UnsetAlertParkingInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SetAlertParkingInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SetAlertParkingInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SaveParkingNotesDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveParkingNotesDBInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    KpiManager::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as KpiManager)
        )
    }
}
