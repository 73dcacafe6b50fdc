/*
 * Koin factory function that ignores its parameters and constructs a DealerManager with no
 * arguments on each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.oldcode.controller.DealerManager
import org.koin.core.parameter.ParameterList

internal object DealerManagerProvider : Function1<ParameterList, DealerManager> {
    override fun invoke(it: ParameterList): DealerManager = DealerManager()
}
