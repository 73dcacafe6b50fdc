/*
 * Creates a SplashUpdateDataViewModel on each invoke call, handing it the one
 * UpdateTermsConditionsInteractor resolved by class from the module's Koin instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.UpdateTermsConditionsInteractor
import com.cydafen.myseat.coderedesign.presentation.splash.SplashUpdateDataViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SplashUpdateDataViewModelDefinition(val thisModule: ModuleDefinition) : Function1<ParameterList, SplashUpdateDataViewModel> {

    /**
     * The ParameterList argument is unused and the lookup passes emptyParameterDefinition, so no
     * caller parameters reach the interactor; a failed lookup stops the view model from being
     * built.
     */
    override fun invoke(it: ParameterList): SplashUpdateDataViewModel {
        // Resolve dependencies from the module's Koin instance registry
        val updateTermsConditionsInteractor: UpdateTermsConditionsInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateTermsConditionsInteractor::class, null, emptyParameterDefinition()))

        // Create a instance object with resolved dependencies
        return SplashUpdateDataViewModel(updateTermsConditionsInteractor)
    }
}
