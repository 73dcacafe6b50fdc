/*
 * Builds a GetCountryAndLanguageInteractor for Koin by resolving a ConfigurationAdapter and a
 * CountryAndLanguageMapper from the module's registry whenever it is invoked. Both must already be
 * registered in that Koin context, or building the interactor fails.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryAndLanguageInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CountryAndLanguageMapper
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * This only silences the IDE inspection on the explicit type arguments given to resolve.
 */
@Suppress("RemoveExplicitTypeArguments")
internal class GetCountryAndLanguageInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetCountryAndLanguageInteractor> {
    /**
     * The adapter is resolved first and the mapper second, matching the constructor's parameter
     * order. Neither lookup receives the caller's parameters.
     */
    override fun invoke(it: ParameterList): GetCountryAndLanguageInteractor = GetCountryAndLanguageInteractor(
        module.koinContext.instanceRegistry.resolve<ConfigurationAdapter>(
            InstanceRequest(
                "",
                ConfigurationAdapter::class,
                null,
                emptyParameterDefinition()
            )
        ),
        module.koinContext.instanceRegistry.resolve<CountryAndLanguageMapper>(
            InstanceRequest(
                "",
                CountryAndLanguageMapper::class,
                null,
                emptyParameterDefinition()
            )
        )
    )
}
