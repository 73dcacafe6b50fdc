/*
 * Builds a SaveDeviceDiscoveredInteractor from the ISeatSharedPreferences and a
 * GetDevicesDiscoveredInteractor taken from the Koin registry.
 * GetDevicesDiscoveredInteractorProvider constructs that second type from ISeatSharedPreferences
 * as well.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.GetDevicesDiscoveredInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.SaveDeviceDiscoveredInteractor
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SaveDeviceDiscoveredInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, SaveDeviceDiscoveredInteractor> {
    /**
     * ISeatSharedPreferences is resolved first, then GetDevicesDiscoveredInteractor; each result
     * is cast to its declared type before construction.
     */
    override fun invoke(it: ParameterList): SaveDeviceDiscoveredInteractor = SaveDeviceDiscoveredInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition())) as ISeatSharedPreferences,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetDevicesDiscoveredInteractor::class, null, emptyParameterDefinition())) as GetDevicesDiscoveredInteractor)
}
