/*
 * Builds SignalsViewModel for Koin by resolving twelve dependencies from the module's instance
 * registry inside invoke. They include database readers for signals, timestamps and alerts, alert
 * removal, home-data create, update and read interactors, average speed, saving service signals,
 * VehicleUtils and DataPlugManager. The factory keeps no state beyond the module definition. Each
 * call yields a new view model whose collaborators come from whatever the registry holds at that
 * moment.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetSignalsFromDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionAlertsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetTimestampLastConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetAverageSpeedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.SaveSignalsFromServiceInDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateHomeDataInteractor
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.VehicleUtils
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Acts as the Koin definition body for SignalsViewModel, taking the request's ParameterList and
 * returning the view model.
 */
internal class SignalsViewModelFactory(private val thisModule: ModuleDefinition):Function1<ParameterList, SignalsViewModel>{
    /**
     * The parameters are ignored, and every lookup uses the same name argument and an empty
     * parameter definition, so class alone selects the instance. Arguments are evaluated left to
     * right. If any of the twelve lookups or casts fails, nothing is constructed, and the
     * exception comes from that lookup. Reordering or adding a constructor parameter requires
     * updating this list in the same position. For example, GetTimestampLastConnectionInteractor
     * is second and the alerts variant third, and swapping them would not compile only because
     * their types differ.
     */
    override fun invoke(it: ParameterList): SignalsViewModel = SignalsViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetSignalsFromDbInteractor::class, null, emptyParameterDefinition())) as GetSignalsFromDbInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetTimestampLastConnectionInteractor::class, null, emptyParameterDefinition())) as GetTimestampLastConnectionInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetTimestampLastConnectionAlertsInteractor::class, null, emptyParameterDefinition())) as GetTimestampLastConnectionAlertsInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAlertsDBInteractor::class, null, emptyParameterDefinition())) as GetAlertsDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", RemoveAlertsDBInteractor::class, null, emptyParameterDefinition())) as RemoveAlertsDBInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CreateHomeDataInteractor::class, null, emptyParameterDefinition())) as CreateHomeDataInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UpdateHomeDataInteractor::class, null, emptyParameterDefinition())) as UpdateHomeDataInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetHomeDataInteractor::class, null, emptyParameterDefinition())) as GetHomeDataInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAverageSpeedInteractor::class, null, emptyParameterDefinition())) as GetAverageSpeedInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SaveSignalsFromServiceInDbInteractor::class, null, emptyParameterDefinition())) as SaveSignalsFromServiceInDbInteractor, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", VehicleUtils::class, null, emptyParameterDefinition())) as VehicleUtils, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager)}
