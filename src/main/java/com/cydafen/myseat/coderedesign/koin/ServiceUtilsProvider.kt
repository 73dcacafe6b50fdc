/*
 * Koin factory function that ignores its parameters and constructs a ServiceUtils with no
 * arguments on each call.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.ServiceUtils
import org.koin.core.parameter.ParameterList

internal object ServiceUtilsProvider : Function1<ParameterList, ServiceUtils> {
    override fun invoke(it: ParameterList): ServiceUtils = ServiceUtils()
}
