/*
 * Wires a TermsOfUseViewModel from nine registry lookups, six interactors and three mappers, all
 * taken from the Koin context of the module the factory was built with. As a (ParameterList) ->
 * TermsOfUseViewModel function, an instance can be handed to Koin as the definition for that view
 * model. The factory keeps no instances between calls: each invoke resolves every dependency
 * again, in constructor order, and builds a new view model.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetUserProfileDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.SaveInDBCustomerPermissionsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.UpdateTermsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsPermissionsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SettingsResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.account.SettingsRequestMapper
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.TermsOfUseViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds only the module, so the registry behind its koinContext must contain all nine definitions
 * by the time invoke runs, not when the factory is created.
 */
internal class TermsOfUseViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> TermsOfUseViewModel {

    /**
     * Builds the view model in a single expression, so no partly wired instance is ever returned.
     */
    override fun invoke(parameters: ParameterList): TermsOfUseViewModel {
        // Every argument pairs a class-keyed InstanceRequest with a cast to that same class,
        // keeping the requested type and the expected type in step. Adding a constructor parameter
        // means adding one such pair at the matching position. If the registry returns an object
        // of another type, the cast throws ClassCastException and the constructor is never
        // reached.
        return TermsOfUseViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", UpdateTermsInteractor::class, null, emptyParameterDefinition())) as UpdateTermsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", UpdateCustomerSettingsInteractor::class, null, emptyParameterDefinition())) as UpdateCustomerSettingsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetCustomerSettingsInteractor::class, null, emptyParameterDefinition())) as GetCustomerSettingsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetCustomerPermissionsInteractor::class, null, emptyParameterDefinition())) as GetCustomerPermissionsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetUserProfileDBInteractor::class, null, emptyParameterDefinition())) as GetUserProfileDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", SaveInDBCustomerPermissionsInteractor::class, null, emptyParameterDefinition())) as SaveInDBCustomerPermissionsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", SettingsResponseMapper::class, null, emptyParameterDefinition())) as SettingsResponseMapper,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", ConsentsPermissionsResponseMapper::class, null, emptyParameterDefinition())) as ConsentsPermissionsResponseMapper,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", SettingsRequestMapper::class, null, emptyParameterDefinition())) as SettingsRequestMapper)
    }
}
