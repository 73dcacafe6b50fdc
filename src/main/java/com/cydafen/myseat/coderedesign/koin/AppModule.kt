package com.cydafen.myseat.coderedesign.koin

import androidx.lifecycle.SavedStateHandle
import com.mivanix.datlib.Connection
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothCallback
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleConstants
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleFunctionsHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryAuthenticationComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryConnectionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryInfoComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryPduComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibrarySubscriptionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponent
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugUpdateManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.DomainLocationManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.TripLocationManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedDataObject
import com.cydafen.myseat.coderedesign.domain.viewentity.general.AccidentReportData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserRegisterData
import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorChartHelper
import com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers.CostMonitorExpenseHelper
import com.cydafen.myseat.coderedesign.presentation.location.FusedLocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormsArray
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.CameraAndGalleryManager
import com.cydafen.myseat.coderedesign.presentation.utils.FileUtils
import com.cydafen.myseat.coderedesign.presentation.utils.HomeSliderShadowAnimationManager
import com.cydafen.myseat.coderedesign.presentation.utils.ServiceUtils
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsManager
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsMapper
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsNotificationUtils
import com.cydafen.myseat.oldcode.controller.DealerManager
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import net.norlanex.localresmanager.ResourceManager
import org.koin.dsl.module.module

/**
 * Definitions are built lazily on first request, so their order in this block does not matter. A
 * get() whose type has no definition in a loaded module fails only when that definition is
 * resolved, not when the module loads.
 */
val appModule = module {

    // factory builds a fresh instance on each injection, so nothing is shared between consumers.
    factory { UserDataFormsArray(get(), get()) }

    factory { LocationSeatManager(get()) }

    factory { DealerManager() }

    // single keeps one instance for the container's lifetime, so every consumer of these types
    // shares it and state held in one is seen by all.
    single { DataPlugBluetoothHelper(get()) }

    single { UserRegisterData() }

    single { CarRegisterData() }

    single { DataPlugManager(get()) }

    single { ApplicationUtils(get()) }

    single { DongleConstants() }

    single { DongleFunctionsHelper() }

    single { DataPlugBluetoothCallback(get()) }

    single { DataPlugView() }

    single { WarningLightsManager() }

    single { Connection() }

    // Each component's get() resolves its constructor parameter type from this container, so any
    // component that asks for Connection receives the one single instance declared above.
    single { DatLibraryConnectionComponent(get()) }

    single { DatLibraryAuthenticationComponent(get()) }

    single { DatLibraryInfoComponent(get()) }

    single { DatLibrarySubscriptionComponent(get()) }

    single { DatLibraryUpdateComponent(get()) }

    single { DatLibraryPduComponent(get()) }

    single { DatLibraryHelper(get()) }

    factory { DongleSignalsManager() }

    factory { ServiceUtils() }

    single { SubscriptionReceivedDataObject() }

    single { AccidentReportData() }

    single { DataPlugUpdateManager(get()) }

    single { FileUtils() }

    factory { CameraAndGalleryManager(context = get()) }

    single { FusedLocationSeatManager(get()) }

    single { DomainLocationManager(get()) }

    single { TripLocationManager(get()) }

    single { TripsManager(get()) }

    // Bound to the interface type, so callers must ask for ISchedulerUtils; asking for the
    // concrete class finds no definition here. A new instance is made per request.
    factory<ISchedulerUtils> { schedulerUtils(get()) }

    // Likewise only resolvable as ResourceManager, and rebuilt on every injection.
    factory<ResourceManager> { resourceManager(get()) }

    factory { HomeSliderShadowAnimationManager(get()) }

    single { NotificationsManager() }

    single { UserProfileManager(get()) }

    factory { CostMonitorChartHelper(get()) }

    factory { CostMonitorExpenseHelper(get()) }

    factory { WarningLightsMapper() }

    single { WarningLightsNotificationUtils(get()) }

    single { SavedStateHandle() }
}
