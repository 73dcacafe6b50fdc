/*
 * Creates a RoadAssistanceInteractor for Koin, handing it the Android Context that is looked up in
 * the held module's instance registry each time invoke runs.
 */
package com.cydafen.myseat.coderedesign.koin

import android.content.Context
import com.cydafen.myseat.coderedesign.domain.interactors.help.RoadAssistanceInteractor
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class RoadAssistanceInteractorFactory(private val module: ModuleDefinition) :
	Function1<ParameterList, RoadAssistanceInteractor> {

	override fun invoke(parameterList: ParameterList): RoadAssistanceInteractor {
		val module: ModuleDefinition = this@RoadAssistanceInteractorFactory.module
		// The Context is requested by class with an empty parameter definition and then cast; the
		// incoming ParameterList plays no part.
		return RoadAssistanceInteractor(module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as Context)
	}
}
