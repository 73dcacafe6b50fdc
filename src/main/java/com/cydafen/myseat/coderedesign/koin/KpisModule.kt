/*
 * Registers five Koin singletons for KPI tracking: a status helper, user status, screen tracking,
 * event tracking, and the KpiManager that takes the three trackers. Each definition lambda runs
 * when its instance is built, not when the module is declared, so KpiManager can sit above the
 * trackers it resolves. Because KpisAppStatusUtils is declared single, the same instance goes to
 * every tracker that asks for it.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugConnectedInfoSyncInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiTrackEvent
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiTrackScreen
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiUserStatus
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisAppStatusUtils
import com.cydafen.myseat.database.managers.DongleMetricsManager
import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

// Singletons for KPI tracking, each resolving its dependencies from the Koin registry
val kpisModule: (KoinContext) -> ModuleDefinition = module {
    // KpiManager depends on the three tracker singletons below, so resolving it builds any of them
    // not yet created; each cast throws ClassCastException on a mismatched type.
    single {
        KpiManager(
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", KpiUserStatus::class, null, emptyParameterDefinition())) as KpiUserStatus,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", KpiTrackScreen::class, null, emptyParameterDefinition())) as KpiTrackScreen,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", KpiTrackEvent::class, null, emptyParameterDefinition())) as KpiTrackEvent)
    }
    // Has no dependencies and is the one instance handed to KpiUserStatus, KpiTrackScreen and
    // KpiTrackEvent.
    single { KpisAppStatusUtils() }
    // Besides the shared status helper, user status needs GetDataPlugConnectedInfoSyncInteractor,
    // DataPlugManager and DongleMetricsManager. None of these is defined in this module, so the
    // Koin context must also hold their definitions before this singleton is built.
    single {
        KpiUserStatus(
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", KpisAppStatusUtils::class, null, emptyParameterDefinition())) as KpisAppStatusUtils,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", GetDataPlugConnectedInfoSyncInteractor::class, null, emptyParameterDefinition())) as GetDataPlugConnectedInfoSyncInteractor,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", DongleMetricsManager::class, null, emptyParameterDefinition())) as DongleMetricsManager)
    }
    // Takes the same first three dependencies as KpiUserStatus, in the same order, but not
    // DongleMetricsManager.
    single {
        KpiTrackScreen(
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", KpisAppStatusUtils::class, null, emptyParameterDefinition())) as KpisAppStatusUtils,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", GetDataPlugConnectedInfoSyncInteractor::class, null, emptyParameterDefinition())) as GetDataPlugConnectedInfoSyncInteractor,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager)
    }
    // Takes DataPlugManager first and the status helper second, the reverse of the order the other
    // trackers use, because the arguments follow the constructor's parameter order.
    single {
        KpiTrackEvent(
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", DataPlugManager::class, null, emptyParameterDefinition())) as DataPlugManager,
                koinContext.instanceRegistry.resolve(InstanceRequest(
                        "", KpisAppStatusUtils::class, null, emptyParameterDefinition())) as KpisAppStatusUtils)
    }
}
