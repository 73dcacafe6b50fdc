/*
 * Assembles a DataPlugBluetoothHelper for Koin from six collaborators, all pulled from the
 * enclosing module: a Context, the Bluetooth callback, the pairing-check interactor, a
 * DataPlugView, ApplicationUtils and PermissionUtils. Each of these types needs its own definition
 * in the container before this factory runs.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothCallback
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.BluetoothIsPairedInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DataPlugBluetoothHelperDefinition(private val module: ModuleDefinition) : (ParameterList) -> DataPlugBluetoothHelper {
    override fun invoke(parameters: ParameterList): DataPlugBluetoothHelper {
        // Context is looked up by type here rather than through androidContext(), so it resolves
        // to whatever Context binding the container holds.
        return DataPlugBluetoothHelper(
            module.get<Context>(),
            module.get<DataPlugBluetoothCallback>(),
            module.get<BluetoothIsPairedInteractor>(),
            module.get<DataPlugView>(),
            module.get<ApplicationUtils>(),
            module.get<PermissionUtils>()
        )
    }

}
