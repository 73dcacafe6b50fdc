/*
 * Assembles a ShowRememberNotificationInteractor for Koin from four registry lookups:
 * ISeatSharedPreferences, DateUtils, ApplicationUtils and KpiManager, each resolved through the
 * module's koinContext.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.ShowRememberNotificationInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ShowRememberNotificationInteractorFactory (private val thisModule : ModuleDefinition): Function1<ParameterList,ShowRememberNotificationInteractor> {
    override fun invoke(it: ParameterList): ShowRememberNotificationInteractor {
        // Arguments are evaluated left to right, so the lookups run in this order and a failure in
        // one, such as DateUtils, leaves ApplicationUtils and KpiManager unresolved. Every result
        // is cast with as and throws on a type mismatch. All four lookups repeat on each invoke.
        return ShowRememberNotificationInteractor(
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISeatSharedPreferences::class , null, emptyParameterDefinition())) as com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences,
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DateUtils::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.utils.DateUtils,
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ApplicationUtils::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils,
			thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", KpiManager::class , null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
		)
	}

}
