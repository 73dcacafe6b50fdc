/*
 * Provides GetDevicesDiscoveredInteractor to Koin, wiring in the ISeatSharedPreferences found in
 * the module's registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.GetDevicesDiscoveredInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetDevicesDiscoveredInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, GetDevicesDiscoveredInteractor> {
    /**
     * The single lookup is cast to the interface type, so any registered implementation of
     * ISeatSharedPreferences is accepted here.
     */
    override fun invoke(it: ParameterList): GetDevicesDiscoveredInteractor = GetDevicesDiscoveredInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition())) as ISeatSharedPreferences)
}
