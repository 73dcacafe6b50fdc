/*
 * Creates a HomeViewModel on each invoke call by resolving sixteen dependencies by class from the
 * module's Koin instance registry and passing them, in the same order, to its constructor. The
 * dependencies mix database, alert and notification interactors, vehicle and dealer lookups,
 * dongle and PDU setup, metrics, a mapper and utility managers. All are fetched before
 * construction, so if any single lookup throws, no HomeViewModel is created. The ParameterList
 * given to invoke is never read.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveOldNotificationsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendAlertToBEInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.carmetrics.GetDashboardCarMetricsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.ConfigPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserFavouriteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleWithCarNameInDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.presentation.home.HomeViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsManager

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements (ParameterList) -> HomeViewModel so an instance can act as the factory function;
 * thisModule is its only state and is read solely for its koinContext registry.
 */
internal class HomeViewModelDefinition(val thisModule: ModuleDefinition) : Function1<ParameterList, HomeViewModel> {

    /**
     * Each request pairs a class with emptyParameterDefinition, so parameters a caller supplies at
     * injection time never reach any of the sixteen dependencies.
     */
    override fun invoke(it: ParameterList): HomeViewModel {
        // Resolve dependencies from the module's Koin instance registry
        val getUserVehicleDBInteractor: GetUserFavouriteVehicleDBInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetUserFavouriteVehicleDBInteractor::class, null, emptyParameterDefinition()))
        // The local getUserVehicleDBInteractor above holds a GetUserFavouriteVehicleDBInteractor,
        // and getDashboardMetricsInteractor below holds a GetDashboardCarMetricsInteractor, so
        // check the declared type rather than the variable name when changing the wiring.
        val userVehiclesEntityMapper: UserVehiclesEntityMapper =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", UserVehiclesEntityMapper::class, null, emptyParameterDefinition()))
        val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetFavoriteDealerDBInteractor::class, null, emptyParameterDefinition()))
        val storeVehicleWithCarNameInDBInteractor: StoreVehicleWithCarNameInDBInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StoreVehicleWithCarNameInDBInteractor::class, null, emptyParameterDefinition()))
        val startDongleServiceInteractor: StartDongleServiceInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", StartDongleServiceInteractor::class, null, emptyParameterDefinition()))
        val getVehicleByVinInteractor: GetVehicleByVinInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetVehicleByVinInteractor::class, null, emptyParameterDefinition()))
        val configPDUInteractor: ConfigPDUInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ConfigPDUInteractor::class, null, emptyParameterDefinition()))
        val getAlertsDBInteractor: GetAlertsDBInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAlertsDBInteractor::class, null, emptyParameterDefinition()))
        // The four alert and notification interactors resolved around here are passed one after
        // another, as the eighth to eleventh constructor arguments.
        val sendAlertToBEInteractor: SendAlertToBEInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SendAlertToBEInteractor::class, null, emptyParameterDefinition()))
        val removeOldNotificationsInteractor: RemoveOldNotificationsInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", RemoveOldNotificationsInteractor::class, null, emptyParameterDefinition()))
        val sendOrRemoveNotificationInteractor: SendOrRemoveNotificationInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", SendOrRemoveNotificationInteractor::class, null, emptyParameterDefinition()))
        val applicationUtils: ApplicationUtils =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ApplicationUtils::class, null, emptyParameterDefinition()))
        // DataPlugManager is also requested by the car search and data plug authentication
        // definitions; whether they all receive the same object depends on how that type is
        // registered.
        val dataPlugManager: DataPlugManager =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DataPlugManager::class, null, emptyParameterDefinition()))
        // This GetDashboardCarMetricsInteractor is the fourteenth constructor argument, right
        // after dataPlugManager; positions matter because the call below passes every argument by
        // position.
        val getDashboardMetricsInteractor: GetDashboardCarMetricsInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetDashboardCarMetricsInteractor::class, null, emptyParameterDefinition()))
        val getHomeDataInteractor: GetHomeDataInteractor =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetHomeDataInteractor::class, null, emptyParameterDefinition()))
        // WarningLightsManager is the sixteenth and last lookup and the last argument. Adding a
        // dependency means adding a resolve line here and the matching argument at the right
        // position in the HomeViewModel call.
        val warningLightsManager: WarningLightsManager =  thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", WarningLightsManager::class, null, emptyParameterDefinition()))

        // Create a instance object with resolved dependencies
        return HomeViewModel(getUserVehicleDBInteractor, userVehiclesEntityMapper, getFavoriteDealerDBInteractor, storeVehicleWithCarNameInDBInteractor, startDongleServiceInteractor, getVehicleByVinInteractor, configPDUInteractor, getAlertsDBInteractor, sendAlertToBEInteractor, removeOldNotificationsInteractor, sendOrRemoveNotificationInteractor, applicationUtils, dataPlugManager, getDashboardMetricsInteractor, getHomeDataInteractor, warningLightsManager)
    }
}
