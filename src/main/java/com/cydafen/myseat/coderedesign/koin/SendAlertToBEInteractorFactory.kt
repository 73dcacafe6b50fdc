/*
 * Assembles a SendAlertToBEInteractor for Koin from four collaborators that invoke resolves, one
 * after another, from the held module's instance registry: a DataPlugManager, a
 * ConnectedCarAdapter, an UpdateAlertsEntityInteractor and a DongleMetricsManager. The factory
 * keeps no instances itself, so every invoke repeats the four lookups and returns a new
 * interactor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendAlertToBEInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.UpdateAlertsEntityInteractor
import com.cydafen.myseat.database.managers.DongleMetricsManager
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SendAlertToBEInteractorFactory(private val module: ModuleDefinition) :
	Function1<ParameterList, SendAlertToBEInteractor> {

	override fun invoke(parameterList: ParameterList): SendAlertToBEInteractor {
		val module: ModuleDefinition = this@SendAlertToBEInteractorFactory.module
		// Each lookup uses the class alone with an empty parameter definition, and each cast
		// relies on the registry returning that class; the argument order must match the
		// constructor.
		return SendAlertToBEInteractor(
			module.koinContext.instanceRegistry.resolve(
				InstanceRequest(
					"",
					DataPlugManager::class,
					null,
					emptyParameterDefinition()
				)
			) as DataPlugManager,
			module.koinContext.instanceRegistry.resolve(
				InstanceRequest(
					"",
					ConnectedCarAdapter::class,
					null,
					emptyParameterDefinition()
				)
			) as ConnectedCarAdapter,
			module.koinContext.instanceRegistry.resolve(
				InstanceRequest(
					"",
					UpdateAlertsEntityInteractor::class,
					null,
					emptyParameterDefinition()
				)
			) as UpdateAlertsEntityInteractor,
			module.koinContext.instanceRegistry.resolve(
				InstanceRequest(
					"",
					DongleMetricsManager::class,
					null,
					emptyParameterDefinition()
				)
			) as DongleMetricsManager
		)
	}
}
