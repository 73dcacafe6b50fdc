/*
 * Supplies CarFuelPriceViewModel to Koin: invoke resolves four metrics interactors one by one from
 * the module context's instance registry and passes them straight to the constructor. The class
 * holds no state beyond the module reference, so the registry is consulted afresh on every call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateFuelCostInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateHomeDataInteractor
import com.cydafen.myseat.coderedesign.presentation.carmetrics.CarFuelPriceViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Usable anywhere a (ParameterList) -> CarFuelPriceViewModel function is expected; the incoming
 * ParameterList itself is never read.
 */
internal class CarFuelPriceViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, CarFuelPriceViewModel> {


    /**
     * Arguments are positional and follow the constructor's order: update home data, get home
     * data, update fuel cost, create home data. Kotlin evaluates them left to right, and if any
     * lookup or cast throws, the constructor is never reached.
     */
    override fun invoke(it: ParameterList): CarFuelPriceViewModel {
        return CarFuelPriceViewModel(
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    UpdateHomeDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as UpdateHomeDataInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetHomeDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetHomeDataInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    UpdateFuelCostInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as UpdateFuelCostInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    CreateHomeDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as CreateHomeDataInteractor)
        )
    }
}
