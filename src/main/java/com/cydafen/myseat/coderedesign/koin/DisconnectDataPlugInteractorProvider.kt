/*
 * Creates a DisconnectDataPlugInteractor from the Android Context plus a DataPlugManager and an
 * ApplicationUtils taken from the module's Koin registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DisconnectDataPlugInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Needs the module both for its Koin context and for the androidContext() extension used in
 * invoke.
 */
internal class DisconnectDataPlugInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, DisconnectDataPlugInteractor> {
    /**
     * androidContext() runs first, then the two registry lookups; an exception from any of them
     * leaves invoke before the interactor's constructor is called.
     */
    override fun invoke(it: ParameterList): DisconnectDataPlugInteractor = DisconnectDataPlugInteractor(thisModule.androidContext(), thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ApplicationUtils::class, null, emptyParameterDefinition())) as ApplicationUtils)
}
