/*
 * Assembles a DataPlugGetVehicleIdentificationNumberInteractor for Koin from eighteen
 * collaborators, each pulled out of the module's Koin instance registry. Control runs straight
 * down invoke: every dependency is resolved by its class with a null scope and an empty parameter
 * definition, cast to its declared type and held in a local. Only after all eighteen are in hand
 * is the constructor called. Nothing is kept between calls, so every invoke yields a fresh
 * interactor wired to whatever instances the registry returns at that moment, and a failed resolve
 * or cast anywhere in the sequence stops invoke before any interactor exists.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.SetAllUpdateNeededDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.StoreDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.DeleteParkingLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoAsyncDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.IObtainLocationAndStoreParkingDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.ShowRememberNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.UnsetAlertParkingInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetDataPlugUpdateWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.file.SaveFileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Koin Injection definition for [DataPlugGetVehicleIdentificationNumberInteractor]
 */
internal class DataPlugGetVehicleIdentificationNumberInteractorDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, DataPlugGetVehicleIdentificationNumberInteractor> {
    override fun invoke(it: ParameterList): DataPlugGetVehicleIdentificationNumberInteractor {
        // The same lookup pattern repeats for the other seventeen dependencies: class, null scope
        // and empty parameters, then a cast that throws ClassCastException on a type mismatch.
        val manager: DataPlugManager = module.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "", DataPlugManager::class, null, emptyParameterDefinition()
            )
        ) as DataPlugManager
        // Named plainly interactor here but typed StoreDataPlugInfoInteractor, it is the second
        // constructor argument, ahead of the parking-location interactor.
        val interactor: StoreDataPlugInfoInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    StoreDataPlugInfoInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as StoreDataPlugInfoInteractor
        // Requested under the interface IObtainLocationAndStoreParkingDBInteractor, so whichever
        // definition the registry holds for that interface decides the concrete object passed in
        // third.
        val obtainLocationInteractor: IObtainLocationAndStoreParkingDBInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    IObtainLocationAndStoreParkingDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as IObtainLocationAndStoreParkingDBInteractor
        // The PermissionUtils instance goes in as the fourth argument;
        // DataPlugSearchInteractorDefinition resolves the same class the same way.
        val utils: PermissionUtils =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    PermissionUtils::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as PermissionUtils
        // Fifth argument and the first of four parking interactors (delete, async read, remember
        // notification, unset alert) that are passed consecutively.
        val deleteParkingInteractor: DeleteParkingLocationDBInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DeleteParkingLocationDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DeleteParkingLocationDBInteractor
        // The async read interactor is resolved here, while its counterpart
        // GetParkingInfoDBInteractor is resolved separately further down and passed tenth, not
        // next to this sixth argument.
        val getParkingInfoAsyncInteractor: GetParkingInfoAsyncDBInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetParkingInfoAsyncDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetParkingInfoAsyncDBInteractor
        // Seventh argument, placed between the async parking-info read and the unset-alert
        // interactor in the constructor call.
        val showRememberInteractor: ShowRememberNotificationInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ShowRememberNotificationInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ShowRememberNotificationInteractor
        // Eighth argument, the last of the consecutive parking interactors before the shared
        // preferences.
        val unsetAlertInteractor: UnsetAlertParkingInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    UnsetAlertParkingInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as UnsetAlertParkingInteractor
        // Resolved through the ISeatSharedPreferences interface, like the location interactor, so
        // the registry's binding for that interface picks the implementation; it is the ninth
        // argument.
        val preferences: ISeatSharedPreferences =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ISeatSharedPreferences::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ISeatSharedPreferences
        // Tenth argument, the parking-info read that pairs with the async one resolved earlier.
        val getParkingInfoInteractor: GetParkingInfoDBInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetParkingInfoDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetParkingInfoDBInteractor
        // Eleventh argument, from the same datapluginfo package as the StoreDataPlugInfoInteractor
        // passed second.
        val initializeFlagsInteractor: InitializeFlagsDataPlugInfoInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    InitializeFlagsDataPlugInfoInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as InitializeFlagsDataPlugInfoInteractor
        // Twelfth argument; its save counterpart SaveIntInSharedPrefInteractor is resolved later
        // and passed sixteenth, so the two are not adjacent in the constructor.
        val loadIntInteractor: LoadIntFromSharedPrefInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    LoadIntFromSharedPrefInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as LoadIntFromSharedPrefInteractor
        // KpiManager comes from the presentation package, yet it is injected into this domain
        // interactor as the thirteenth argument.
        val kpiManager: KpiManager =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    KpiManager::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as KpiManager
        // Fourteenth argument, taken from the settings interactor package.
        val getUpdateWsInteractor: GetDataPlugUpdateWSInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetDataPlugUpdateWSInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetDataPlugUpdateWSInteractor
        // Fifteenth argument, taken from the file storage package.
        val saveFileInteractor: SaveFileInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SaveFileInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveFileInteractor
        // Sixteenth argument, the write side matching the LoadIntFromSharedPrefInteractor passed
        // twelfth.
        val saveIntInteractor: SaveIntInSharedPrefInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SaveIntInSharedPrefInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SaveIntInSharedPrefInteractor
        // Seventeenth argument, from the same dongle package as the interactor being built.
        val setAllUpdateNeededInteractor: SetAllUpdateNeededDBInteractor =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    SetAllUpdateNeededDBInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as SetAllUpdateNeededDBInteractor
        // This is the last resolve before construction. If no TripsManager can be produced, the
        // seventeen lookups above have already run, but invoke throws and no interactor is
        // returned.
        val tripsManager: TripsManager =
            module.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    TripsManager::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as TripsManager
        // Arguments are positional, so this list must stay in the constructor's declared order;
        // adding a dependency means adding a resolve above and placing the argument at its
        // matching position.
        return DataPlugGetVehicleIdentificationNumberInteractor(
            manager,
            interactor,
            obtainLocationInteractor,
            utils,
            deleteParkingInteractor,
            getParkingInfoAsyncInteractor,
            showRememberInteractor,
            unsetAlertInteractor,
            preferences,
            getParkingInfoInteractor,
            initializeFlagsInteractor,
            loadIntInteractor,
            kpiManager,
            getUpdateWsInteractor,
            saveFileInteractor,
            saveIntInteractor,
            setAllUpdateNeededInteractor,
            tripsManager
        )
    }
}
