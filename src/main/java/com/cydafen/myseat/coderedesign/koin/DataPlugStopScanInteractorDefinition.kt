/*
 * Builds a DataPlugStopScanInteractor for Koin around a single DataPlugBluetoothHelper resolved
 * from the module's instance registry, with a new interactor on each invoke.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugStopScanInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugStopScanInteractor]
 */
internal class DataPlugStopScanInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugStopScanInteractor> {
    override fun invoke(it: ParameterList): DataPlugStopScanInteractor {
        // The other shown definitions depend on DataPlugManager, but this one takes the Bluetooth
        // helper directly; a missing definition or wrong type here makes invoke throw before
        // construction.
        val helper: DataPlugBluetoothHelper =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DataPlugBluetoothHelper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DataPlugBluetoothHelper
        return DataPlugStopScanInteractor(
            helper
        )
    }
}
