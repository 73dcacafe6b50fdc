/*
 * Creates a CarSearchViewModel each time invoke runs: three dependencies are looked up by class in
 * the module's Koin instance registry, then passed by position to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugResetConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSearchInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CarSearchViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * As a (ParameterList) -> CarSearchViewModel function, an instance can be used where such a
 * factory function is expected; thisModule is kept only to reach its koinContext registry when
 * invoke is called.
 */
internal class CarSearchViewModelDefinition(val thisModule: ModuleDefinition) : Function1<ParameterList, CarSearchViewModel> {

    /**
     * The ParameterList is never read and each request carries emptyParameterDefinition, so
     * parameters a caller supplies never reach the dependencies.
     */
    override fun invoke(it: ParameterList): CarSearchViewModel {
        // Resolve dependencies from the module's Koin instance registry
        val dataPlugSearchInteractor: DataPlugSearchInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugSearchInteractor::class, null, emptyParameterDefinition()))
        val dataPlugResetConnectionInteractor: DataPlugResetConnectionInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugResetConnectionInteractor::class, null, emptyParameterDefinition()))
        val dataPlugManager: DataPlugManager =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition()))

        // Create a instance object with resolved dependencies
        return CarSearchViewModel(dataPlugSearchInteractor, dataPlugResetConnectionInteractor, dataPlugManager)
    }
}
