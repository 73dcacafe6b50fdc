/*
 * Builds a LoginViewModel for Koin from five registry lookups made at invocation time. Three are
 * interactors, and the other two are a SignalsViewModel and a JwtManager. Each is requested by
 * class with an empty name and empty parameters, then cast to the constructor's expected type.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.JwtManager
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate.GetForceDeprecateInteractor
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.login.LoginViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class LoginViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, LoginViewModel> {
    /**
     * SignalsViewModel is resolved like any other dependency. Whether the login screen shares its
     * instance with other users depends on how that class is registered, not on this provider. The
     * ParameterList is ignored. Any failed resolution or cast throws, and no LoginViewModel is
     * produced.
     */
    override fun invoke(it: ParameterList): LoginViewModel = LoginViewModel(
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetCustomerInteractor::class, null, emptyParameterDefinition())
            ) as GetCustomerInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetCountryInformationInteractor::class, null, emptyParameterDefinition())
            ) as GetCountryInformationInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", GetForceDeprecateInteractor::class, null, emptyParameterDefinition())
            ) as GetForceDeprecateInteractor,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", SignalsViewModel::class, null, emptyParameterDefinition())
            ) as SignalsViewModel,
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest("", JwtManager::class, null, emptyParameterDefinition())
            ) as JwtManager
    )
}
