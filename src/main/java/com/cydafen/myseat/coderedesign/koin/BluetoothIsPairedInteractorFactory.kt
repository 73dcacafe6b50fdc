/*
 * Supplies Koin with a function that builds a new BluetoothIsPairedInteractor on every call, with
 * no other dependency.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.BluetoothIsPairedInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object BluetoothIsPairedInteractorFactory : Lambda<BluetoothIsPairedInteractor>(1), (ParameterList)  -> BluetoothIsPairedInteractor {
    /**
     * The ParameterList argument is not used.
     */
    override fun invoke(it: ParameterList) = BluetoothIsPairedInteractor()
}
