/*
 * Gives Koin a GetMaintenanceInitInteractor built around the ConfigurationAdapter held in the
 * module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit.GetMaintenanceInitInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetMaintenanceInitInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,GetMaintenanceInitInteractor> {
    override fun invoke(it: ParameterList): GetMaintenanceInitInteractor {
        // The registry lookup runs on each invoke, so ConfigurationAdapter must be registered
        // before the first request. If the lookup throws, or the result fails the cast, this call
        // throws instead of returning.
        return GetMaintenanceInitInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ConfigurationAdapter::class , null, emptyParameterDefinition())) as com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
		)
	}

}
