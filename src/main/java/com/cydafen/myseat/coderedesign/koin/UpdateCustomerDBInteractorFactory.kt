/*
 * Supplies Koin with a function that returns a new UpdateCustomerDBInteractor on every call, built
 * without dependencies.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerDBInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParameterList

internal object UpdateCustomerDBInteractorFactory : Lambda<UpdateCustomerDBInteractor>(1), (ParameterList)  -> UpdateCustomerDBInteractor {
    /**
     * The incoming ParameterList is ignored.
     */
    override fun invoke(it: ParameterList) = UpdateCustomerDBInteractor()
}
