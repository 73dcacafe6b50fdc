/*
 * Builds a DataPlugResetConnectionInteractor for Koin by fetching a DataPlugManager and a
 * CarRegisterData from the module's instance registry and passing them to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugResetConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module definition so that dependencies are looked up when invoke runs, not when the
 * provider is created.
 */
internal class DataPlugResetConnectionInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, DataPlugResetConnectionInteractor> {
    /**
     * Kotlin evaluates arguments left to right, so DataPlugManager is resolved before
     * CarRegisterData; if either cast meets another type it throws ClassCastException.
     */
    override fun invoke(it: ParameterList): DataPlugResetConnectionInteractor = DataPlugResetConnectionInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarRegisterData::class, null, emptyParameterDefinition())) as CarRegisterData)
}
