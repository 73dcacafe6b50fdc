/*
 * Builds a GetCountryInformationInteractor for Koin, whose only dependency is a
 * ConfigurationAdapter resolved from the module's instance registry at invoke time.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("RemoveExplicitTypeArguments")
internal class GetCountryInformationInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, GetCountryInformationInteractor> {
    /**
     * The resolve call is typed explicitly to ConfigurationAdapter and passes an empty parameter
     * definition, so the ParameterList given to invoke plays no part.
     */
    override fun invoke(it: ParameterList): GetCountryInformationInteractor = GetCountryInformationInteractor(
        module.koinContext.instanceRegistry.resolve<ConfigurationAdapter>(
            InstanceRequest(
                "",
                ConfigurationAdapter::class,
                null,
                emptyParameterDefinition()
            )
        )
    )
}
