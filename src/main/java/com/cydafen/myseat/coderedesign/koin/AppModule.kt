/*
 * Declares the app's Koin dependency graph as one module, where each entry tells Koin how to build
 * a type. A factory entry yields a new instance on every request, and a single entry yields one
 * instance that is reused afterwards. Each get() argument is resolved from the declared parameter
 * type when the enclosing object is first requested, so the order of entries inside the block does
 * not matter. Many entries hand building to named definition objects or classes, and some of those
 * receive the module receiver through this.
 */
package com.cydafen.myseat.coderedesign.koin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.mivanix.datlib.Connection
import com.mivanix.datlib.ConnectionFactory
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothCallback
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockDongleStompManager
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleConstants
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleFunctionsHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryAuthenticationComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryAuthenticationComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryConnectionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryConnectionComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryInfoComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryInfoComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryPduComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryPduComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibrarySubscriptionComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibrarySubscriptionComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponent
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponentImpl
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugUpdateManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.DomainLocationManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.TripLocationManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.BluetoothAdapterStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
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
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * Bindings are checked only when a type is actually resolved, so a type with no matching entry
 * fails as a runtime Koin error, not at compile time.
 */
val appModule = module {

    // As a factory, every injection site gets a fresh UserDataFormsArray; androidContext() only
    // works once an Android context has been registered with Koin.
    factory { UserDataFormsArray(androidContext()) }

    factory { LocationSeatManager(get(), get()) }

    // The definition is an object passed by reference rather than an inline lambda; as a factory
    // it runs again for each injection, so callers share no instance.
    factory(definition = DealerManagerProvider)

    // Definitions built with this are given the module receiver; being a single, the helper is
    // created on first request and the same object is returned to every later consumer.
    single(definition = DataPlugBluetoothHelperDefinition(this))

    single(definition = UserRegisterDataDefinition)

    // Unlike the object used for user data just above, this definition is a new class instance,
    // yet as a single Koin still invokes it only once.
    single(definition = CarRegisterDataDefinition())

    single(definition = DataPlugManagerDefinition(this))

    // Each of the ten get() calls is matched to a constructor parameter by type, so adding or
    // removing a constructor parameter means changing this list to match.
    single { MockDongleStompManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

    single(definition = ApplicationUtilsDefinition(this))

    single(definition = DongleConstantsDefinition())

    single { DongleFunctionsHelper() }

    // A single, so every consumer that injects the callback holds the same object and whatever
    // state it keeps.
    single { DataPlugBluetoothCallback(get()) }

    single {
        // One DataPlugView with its three LiveData holders (adapter state, plug state, VIN of the
        // connected car), shared by the bluetooth helper and the DataPlug manager.
        DataPlugView(
            MutableLiveData<BluetoothAdapterStateConstants>(),
            MutableLiveData<DataPlugStateConstants>(),
            MutableLiveData<String>()
        )
    }

    single { WarningLightsManager() }

    //DAT connection
    single<Connection> { ConnectionFactory.create() }

    // Each DAT component single is registered under its interface type, so consumers must request
    // the interface; requesting the Impl class would not match these entries.
    single<DatLibraryConnectionComponent> { DatLibraryConnectionComponentImpl(get(), get()) }

    single<DatLibraryAuthenticationComponent> { DatLibraryAuthenticationComponentImpl(get()) }

    single<DatLibraryInfoComponent> { DatLibraryInfoComponentImpl(get()) }

    single<DatLibrarySubscriptionComponent> { DatLibrarySubscriptionComponentImpl(get()) }

    single<DatLibraryUpdateComponent> { DatLibraryUpdateComponentImpl(get()) }

    // The six get() calls are resolved by the Impl constructor's parameter types, against the
    // singles above or elsewhere in this module.
    single<DatLibraryPduComponent> { DatLibraryPduComponentImpl(get(), get(), get(), get(), get(), get()) }

    single(definition = DatLibraryHelperProvider(this))

    // Factories here and below produce a separate object per injection, so nothing stored in one
    // instance is seen by another caller.
    factory(definition = DongleSignalsManagerProvider)

    factory(definition = ServiceUtilsProvider)

    single(definition = SubscriptionReceivedDataObjectProvider)

    single(definition = AccidentReportDataProvider)

    // Registered as a single, so every injector shares one update manager for the lifetime of the
    // Koin container.
    single(definition = DataPlugUpdateManagerProvider(this))

    single(definition = FileUtilsProvider)

    factory(definition = CameraAndGalleryManagerProvider(this))

    single(definition = FusedLocationSeatManagerProvider(this))

    // The explicit type argument binds this entry to DomainLocationManager, so injection sites
    // must ask for that type and not the implementation.
    single<DomainLocationManager>(definition = DomainLocationManagerImplProvider(this))

    single<TripLocationManager>(definition = TripLocationManagerImplProvider(this))

    single(definition = TripsManagerDefinition(this))

    // Declared with an explicit interface type like the location managers, but as a factory, so
    // each request builds a new scheduler utility.
    factory<ISchedulerUtils>(definition = SchedulerUtilsDefinition(this))

    factory<ResourceManager>(definition = ResourceManagerDefinition(this))

    factory(definition = HomeSliderShadowAnimationManagerDefinition(this))

    single(definition = NotificationsManagerDefinition)

    single(definition = UserProfileManagerDefinition(this))

    factory(definition = CostMonitorChartHelperDefinition(this))

    factory(definition = CostMonitorExpenseHelperDefinition(this))

    factory(definition = WarningLightsMapperDefinition)

    // A single, so all code that injects the notification utilities works with the same instance.
    single(definition = WarningLightsNotificationUtilsDefinition(this))

    // A single SavedStateHandle means every class that injects it receives the same handle object.
    single(definition = SavedStateHandleDefinition)
}
