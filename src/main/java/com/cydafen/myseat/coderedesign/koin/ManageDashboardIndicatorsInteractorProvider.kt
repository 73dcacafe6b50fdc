/*
 * Assembles a ManageDashboardIndicatorsInteractor from six registry entries: the DataPlugManager,
 * three alert interactors, a DateInfoMapper and the ISeatSharedPreferences. invoke fetches each
 * one with a separate resolve-and-cast and passes them positionally. The alert interactors are
 * themselves registry objects, so resolving them may set off their own lookups first.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendAlertToBEInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendWarningsReceivedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.ManageDashboardIndicatorsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Stores the module whose Koin context serves all six lookups in invoke.
 */
internal class ManageDashboardIndicatorsInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, ManageDashboardIndicatorsInteractor> {
    /**
     * Lookups run in constructor order: DataPlugManager, SendAlertToBEInteractor,
     * SendOrRemoveNotificationInteractor, SendWarningsReceivedInteractor, DateInfoMapper,
     * ISeatSharedPreferences. The requests differ only in their class, so adding a dependency
     * means inserting one more resolve-and-cast at the matching constructor position. If any
     * lookup fails, the ones after it are never attempted.
     */
    override fun invoke(it: ParameterList): ManageDashboardIndicatorsInteractor = ManageDashboardIndicatorsInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SendAlertToBEInteractor::class, null, emptyParameterDefinition())) as SendAlertToBEInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SendOrRemoveNotificationInteractor::class, null, emptyParameterDefinition())) as SendOrRemoveNotificationInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SendWarningsReceivedInteractor::class, null, emptyParameterDefinition())) as SendWarningsReceivedInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DateInfoMapper::class, null, emptyParameterDefinition())) as DateInfoMapper,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISeatSharedPreferences::class, null, emptyParameterDefinition())) as ISeatSharedPreferences)
}
