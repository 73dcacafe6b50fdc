/*
 * Builds a DataProtectionViewModel by pulling each of its six constructor dependencies out of the
 * Koin instance registry that the given module can reach. The class is itself a function from
 * ParameterList to the view model, so an instance can stand wherever a Koin definition lambda is
 * expected. Lookups run only when invoke is called, one per dependency, in constructor order.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetAdditionalConsentFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.SaveNotificationsSettingsDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateSettingsMapper
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module rather than resolved instances, so the registry is consulted again on every
 * call to invoke and each call returns a new view model.
 */
internal class DataProtectionViewModelFactory(private val module: ModuleDefinition) :
    (ParameterList) -> DataProtectionViewModel {

    override fun invoke(parameters: ParameterList): DataProtectionViewModel {
        // Kotlin evaluates arguments left to right, so the six lookups happen in this order and an
        // exception in one stops the rest. Each result is cast to the class it was requested by,
        // so an object of another type throws ClassCastException before the constructor runs.
        return DataProtectionViewModel(
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetCountryInformationDBInteractor::class, null, emptyParameterDefinition())) as GetCountryInformationDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetAdditionalConsentFromSharedPrefInteractor::class, null, emptyParameterDefinition())) as GetAdditionalConsentFromSharedPrefInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", GetNotificationsSettingsInteractor::class, null, emptyParameterDefinition())) as GetNotificationsSettingsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", SaveNotificationsSettingsDBInteractor::class, null, emptyParameterDefinition())) as SaveNotificationsSettingsDBInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", UpdateCustomerSettingsInteractor::class, null, emptyParameterDefinition())) as UpdateCustomerSettingsInteractor,
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest("", UpdateSettingsMapper::class, null, emptyParameterDefinition())) as UpdateSettingsMapper)
    }
}
