/*
 * Produces CarTripDetailViewModel for Koin by resolving the four interactors it takes
 * (GetTripDetailWSInteractor, GetTripsListInfoDataInteractor, DeleteTripDetailInteractor,
 * GetHomeDataInteractor) from the instance registry of the module's context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDetailInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripDetailWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripsListInfoDataInteractor
import com.cydafen.myseat.coderedesign.presentation.carmetrics.CarTripDetailViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * GetTripsListInfoDataInteractor is also requested for CarMetricsViewModel, and
 * GetHomeDataInteractor for CarFuelPriceViewModel. Whether those view models share one instance
 * depends on how the types are registered, not on this class.
 */
internal class CarTripDetailViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, CarTripDetailViewModel> {


    /**
     * The ParameterList goes unread and nothing is cached, so each call repeats all four lookups
     * and returns a new view model. A throwing lookup or cast stops it before construction.
     */
    override fun invoke(it: ParameterList): CarTripDetailViewModel {
        // Lookups run left to right in the constructor's parameter order, each cast to its exact
        // type.
        return CarTripDetailViewModel(
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetTripDetailWSInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetTripDetailWSInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetTripsListInfoDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetTripsListInfoDataInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DeleteTripDetailInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DeleteTripDetailInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetHomeDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetHomeDataInteractor)
        )
    }
}
