/*
 * Koin factory function that ignores its parameters and constructs a fresh DongleSignalsManager
 * with no arguments on every call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.oldcode.controller.DongleSignalsManager
import org.koin.core.parameter.ParameterList

internal object DongleSignalsManagerProvider : Function1<ParameterList, DongleSignalsManager> {
    override fun invoke(it: ParameterList): DongleSignalsManager = DongleSignalsManager()
}
