/*
 * Assembles a SaveSubscriptionInteractor from nine registry entries: managers, mappers and other
 * subscription and alert interactors. invoke resolves each by class through the module's Koin
 * context and passes them positionally. ManageDashboardIndicatorsInteractor and
 * SaveDrivingTimeInteractor are among them, and other providers here construct both, so building
 * this interactor can fan out into their lookups as well.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.ManageDashboardIndicatorsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveDrivingTimeInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSignalInDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSubscriptionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DataObjectMapper
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module that supplies the Koin context for every lookup in invoke.
 */
internal class SaveSubscriptionInteractorProvider(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, SaveSubscriptionInteractor> {
    /**
     * Argument order, and so lookup order, is DataPlugManager, DataObjectMapper,
     * SaveSignalInDbInteractor, SaveDrivingTimeInteractor, ManageDashboardIndicatorsInteractor,
     * SaveTimestampLastConnectionInteractor, GetAlertsDBInteractor, DateInfoMapper, TripsManager.
     * Changing the constructor means keeping this list in step, because each position is filled
     * only by its cast type. An exception in one lookup stops the rest and no instance is created.
     */
    override fun invoke(it: ParameterList): SaveSubscriptionInteractor = SaveSubscriptionInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataObjectMapper::class, null, emptyParameterDefinition())) as DataObjectMapper,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SaveSignalInDbInteractor::class, null, emptyParameterDefinition())) as SaveSignalInDbInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SaveDrivingTimeInteractor::class, null, emptyParameterDefinition())) as SaveDrivingTimeInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ManageDashboardIndicatorsInteractor::class, null, emptyParameterDefinition())) as ManageDashboardIndicatorsInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SaveTimestampLastConnectionInteractor::class, null, emptyParameterDefinition())) as SaveTimestampLastConnectionInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAlertsDBInteractor::class, null, emptyParameterDefinition())) as GetAlertsDBInteractor,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DateInfoMapper::class, null, emptyParameterDefinition())) as DateInfoMapper,thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TripsManager::class, null, emptyParameterDefinition())) as TripsManager)
}
