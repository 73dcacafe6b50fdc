/*
 * Supplies Koin with a GetForceDeprecateInteractor. Unlike most sibling factories, it resolves a
 * ConfigurationAdapter from the services endpoints adapter package rather than a domain
 * repository, and passes it to the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.forceDeprecate.GetForceDeprecateInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetForceDeprecateInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetForceDeprecateInteractor> {
    override operator fun invoke(it: ParameterList): GetForceDeprecateInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // The request carries an empty parameter definition, so the factory's own ParameterList is
        // unused. A wrong type throws at the cast.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ConfigurationAdapter::class, null, parameterDefinition)) as ConfigurationAdapter
        return GetForceDeprecateInteractor(instance)
    }
}
