/*
 * Assembles an UpdateAccountViewModel for Koin by resolving five dependencies from the module's
 * instance registry: two account interactors, two request mappers and UserRegisterData.
 * UserRegisterData is looked up like any other dependency, so it must have its own registry
 * definition. The view model gets whatever instance that definition yields. Positional passing
 * ties the order here to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.CreateCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.account.CustomerRequestMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.SettingsRequestMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserRegisterData
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin definition function keyed on ModuleDefinition, which gives access to the registry at call
 * time.
 */
internal class UpdateAccountViewModelDefinition(private val moduleDefinition: ModuleDefinition) : Function1<ParameterList, UpdateAccountViewModel> {

    /**
     * Discards the ParameterList. Each of the five lookups is by class only, so two definitions of
     * the same class without a distinguishing name could not be chosen between here. A missing
     * registration makes construction fail.
     */
    override fun invoke(it: ParameterList): UpdateAccountViewModel = UpdateAccountViewModel(moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", CreateCustomerInteractor::class, null,
        emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateCustomerSettingsInteractor::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", CustomerRequestMapper::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", SettingsRequestMapper::class, null,
            emptyParameterDefinition())),
        moduleDefinition.koinContext.instanceRegistry.resolve(InstanceRequest("", UserRegisterData::class, null,
            emptyParameterDefinition())))
}
