/*
 * Assembles a MyAccountViewModel for Koin by resolving seven interactors from the module's
 * instance registry each time invoke runs. The set includes both UpdateCustomerAvatarDBInteractor
 * and UpdateCustomerAvatarWSInteractor, so the view model receives the DB and WS avatar-update
 * paths as separate objects. Every lookup is by class with an empty name and empty parameters, and
 * every result is cast back to its declared type.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.DeleteCustomerAvatarInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserEntityFromUserResponseDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerAvatarWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerDBInteractor
import com.cydafen.myseat.coderedesign.presentation.myaccount.MyAccountViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Stores only the ModuleDefinition, so no lookup happens when the provider is created. The
 * interactors need to be registered only by the time invoke is called.
 */
class MyAccountViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, MyAccountViewModel> {
    /**
     * Argument order must match the MyAccountViewModel constructor. All seven lookups run before
     * the constructor call, so a single missing or mistyped registration throws and no view model
     * is built. The ParameterList is not read.
     */
    override fun invoke(it: ParameterList): MyAccountViewModel = MyAccountViewModel(
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetCustomerInteractor::class, null, emptyParameterDefinition())
            ) as GetCustomerInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetUserProfileDBInteractor::class, null, emptyParameterDefinition())
            ) as GetUserProfileDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetUserEntityFromUserResponseDBInteractor::class, null, emptyParameterDefinition())
            ) as GetUserEntityFromUserResponseDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", DeleteCustomerAvatarInteractor::class, null, emptyParameterDefinition())
            ) as DeleteCustomerAvatarInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", UpdateCustomerAvatarDBInteractor::class, null, emptyParameterDefinition())
            ) as UpdateCustomerAvatarDBInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", UpdateCustomerAvatarWSInteractor::class, null, emptyParameterDefinition())
            ) as UpdateCustomerAvatarWSInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", UpdateCustomerDBInteractor::class, null, emptyParameterDefinition())
            ) as UpdateCustomerDBInteractor
    )
}
