/*
 * Runs as a foreground lifecycle service that manages the data plug connection and records trip
 * locations, steered by the action of each start intent. onStartCommand first reads the
 * only-alerts flag from the intent, then dispatches on the action. Start, reset and any
 * unrecognised action observe data and, when conditions allow, call searchBluetooth; only start
 * also registers a Bluetooth broadcast receiver. Trip actions route location updates from
 * DomainLocationManager back into onLocationChanged, which appends points to the current trip in
 * TripsManager. onDestroy resets the manager and removes observers, signals, the location callback
 * and the receiver.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DomainLocationListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.Position
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.DomainLocationManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByTokenInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugReadSignalInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSearchInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSubscribeSignalInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.SaveSubscriptionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.DeleteParkingLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.IObtainLocationAndStoreParkingDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.ShowRememberNotificationInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.ServiceUtils
import com.cydafen.myseat.database.entities.TripPointEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.LocationUtils
import org.koin.android.ext.android.inject

/**
 * Implements DomainLocationListener so the service itself can be passed as the listener to
 * requestLocation.
 */
class DataPlugService : LifecycleService(), DomainLocationListener {

    private val serviceUtils: ServiceUtils by inject()
    val applicationUtils: ApplicationUtils by inject()
    val dataPlugSearchInteractor: DataPlugSearchInteractor by inject()
    val dongleReadSignalInteractor: DataPlugReadSignalInteractor by inject()
    val dongleSubscribeSignalInteractor: DataPlugSubscribeSignalInteractor by inject()
    val dataPlugAuthenticationByTokenInteractor: DataPlugAuthenticationByTokenInteractor by inject()
    val dataPlugGetVehicleIdentificationNumberInteractor: DataPlugGetVehicleIdentificationNumberInteractor by inject()
    val saveSubscriptionInteractor: SaveSubscriptionInteractor by inject()
    val dataPlugManager: DataPlugManager by inject()
    val checkDPUpdateInteractor: CheckDPUpdateInteractor by inject()
    val obtainLocationAndStoreParkingDBInteractor: IObtainLocationAndStoreParkingDBInteractor by inject()
    val deleteParkingLocationDBInteractor: DeleteParkingLocationDBInteractor by inject()
    val showRememberNotificationInteractor: ShowRememberNotificationInteractor by inject()
    private val domainLocationManager: DomainLocationManager by inject()
    private val tripsManager: TripsManager by inject()
    /**
     * STOPPED until a start action arrives. REQUESTING_TRIPS blocks repeated trip requests until
     * the stop-trip action sets it back to RUNNING.
     */
    private var status = Status.STOPPED
    val TIMEOUT_TO_SEARCH_BLUETOOTH = 30 * 60
    /**
     * Overwritten from every incoming intent, defaulting to false, before the action is
     * dispatched. When true, the Bluetooth search in initData and reInitData is skipped.
     */
    var onlySubscribeToAlerts: Boolean = false
    var isDataObserved: Boolean = false
    var isSubscribedToSignals: Boolean = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Repeated on every command as well as in onCreate, so each startForegroundService call on
        // Android O or later is followed by startForeground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            startForeground(serviceUtils.NOTIFICATION_SERVICE_ID, serviceUtils.createNotificationWhenServiceIsRunning())
        }

        // A null intent dispatches nothing, but the service still stays in the foreground.
        intent?.let {
            onlySubscribeToAlerts = intent.getBooleanExtra(EXTRA_ONLY_SUBSCRIPTION_ALERTS, false)
            when(intent.action){
                ACTION_SERVICE_START -> {
                    status = Status.RUNNING
                    initData()
                }
                ACTION_SERVICE_STOP -> stopForegroundService()
                ACTION_SERVICE_RESET -> {
                    reInitData()
                }
                ACTION_REQUEST_TRIP_LOCATIONS -> {
                    // Ignores a second request while one is active, so duplicate location
                    // callbacks are not registered.
                    if (status != Status.REQUESTING_TRIPS) {
                        status = Status.REQUESTING_TRIPS
                        Log.d("[Trip]Start:", "START")
                        // Without extras no location request is made. If extras exist but lack the
                        // key, getLong returns 0 as the interval.
                        intent.extras?.let { extras ->
                            val minMillis = extras.getLong(EXTRA_TRIP_LOCATIONS_INTERVAL)
                            requestTripLocations(minMillis)
                        }
                    }
                }
                ACTION_STOP_TRIP_LOCATIONS -> {
                    stopTripLocations()
                }
                else -> reInitData()
            }
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so its action runs again.
        return START_REDELIVER_INTENT
    }

    /**
     * Binding is not supported; the service is controlled only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForeground(serviceUtils.NOTIFICATION_SERVICE_ID, serviceUtils.createNotificationWhenServiceIsRunning())
        }
    }

    private fun initData() {
        Log.d("DataPlugService", "SERVICE STARTED!")
        observeData()

        if(!onlySubscribeToAlerts) {
            Log.d("DP_SEARCH_DEVICE", "VALIDATE")
            // A search starts only if all four hold: Bluetooth on, location enabled in settings,
            // no plug already connected and a favourite vehicle paired.
            if (applicationUtils.isBluetoothEnabled()
                && LocationUtils.isLocationEnabledInSettings(applicationContext)
                && !dataPlugManager.isConnected()
                && VehiclesManager.isFavVehiclePaired()
            ) {
                Log.d("DP_SEARCH_DEVICE", "SEARCHING")
                searchBluetooth(true)
            }
        }
        // Cleared after use, though the next intent sets it again from its extra.
        onlySubscribeToAlerts = false
        addBluetoothReceiver()
    }

    private var bluetoothReceiver: DataPlugBluetoothBroadcastReceiver? = null
    /**
     * Any receiver registered earlier is unregistered first, so repeated start actions leave only
     * one registration. The filter covers device-found and adapter state-change broadcasts.
     */
    private fun addBluetoothReceiver() {
        bluetoothReceiver?.let {
            unregisterReceiver(it)
        }
        bluetoothReceiver = DataPlugBluetoothBroadcastReceiver()
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From Android 13 the export flag is required; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching this receiver.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(bluetoothReceiver, filter, RECEIVER_NOT_EXPORTED)
        else registerReceiver(bluetoothReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataPlugManager.reset()
        unsubscribeObserveData()
        unsubscribeAllSignals()
        domainLocationManager.removeLocationCallback()
        // The receiver is registered only by initData, so it is null here if only reset or other
        // actions were received.
        bluetoothReceiver?.let {
            unregisterReceiver(it)
        }

    }

    /**
     * Unlike initData, this calls startScan first and does not re-register the Bluetooth receiver.
     */
    private fun reInitData() {
        dataPlugManager.startScan()
        observeData()
        if (!onlySubscribeToAlerts) {
            Log.d("DP_SEARCH_DEVICE", "VALIDATE")
            if (applicationUtils.isBluetoothEnabled()
                && LocationUtils.isLocationEnabledInSettings(applicationContext)
                && !dataPlugManager.isConnected()
                && VehiclesManager.isFavVehiclePaired()
            ) {
                Log.d("DP_SEARCH_DEVICE", "SEARCHING")
                searchBluetooth(true)
            }
        }
        onlySubscribeToAlerts = false
    }

    /**
     * stopForeground(true) removes the notification, and stopSelf then leads to onDestroy, which
     * does the cleanup.
     */
    private fun stopForegroundService() {
        status = Status.STOPPED
        stopForeground(true)
        stopSelf()
    }

    /**
     * The interval from the intent extras is passed as the minimum time between updates, and each
     * update arrives in onLocationChanged.
     */
    private fun requestTripLocations(minTime: Long) {
        domainLocationManager.requestLocation(minTime, this)
    }

    /**
     * Setting RUNNING lets the next trip request through the guard in onStartCommand.
     */
    private fun stopTripLocations() {
        status = Status.RUNNING
        domainLocationManager.removeLocationCallback()
    }

    /**
     * Each callback adds exactly one point, attached to the current trip entity. A null position
     * is stored as latitude 0.0 and longitude 0.0.
     */
    override fun onLocationChanged(position: Position?) {
        Log.d("[Trip]Position", "${position?.latitude}, ${position?.longitude}")
        position?.let { pos ->
            val tAux = TripPointEntity()
            tAux.latitude = pos.latitude
            tAux.longitude = pos.longitude
            tAux.tripEntity = tripsManager.getTripEntity()
            tripsManager.addPositionToCurrentTrip(tAux)
        } ?: run {
            val tAux = TripPointEntity()
            tAux.latitude = 0.0
            tAux.longitude = 0.0
            tAux.tripEntity = tripsManager.getTripEntity()
            tripsManager.addPositionToCurrentTrip(tAux)
        }
    }

    /**
     * Tracks only what the service is doing; it is held in memory and not persisted.
     */
    enum class Status {
        RUNNING,
        STOPPED,
        REQUESTING_TRIPS
    }

    /**
     * Action and extra keys that callers put in the intents sent to this service.
     * EXTRA_TRIP_LOCATIONS_INTERVAL holds a Long in milliseconds.
     */
    companion object {
        const val ACTION_SERVICE_START = "ACTION_SERVICE_START"
        const val ACTION_SERVICE_STOP = "ACTION_SERVICE_STOP"
        const val ACTION_SERVICE_RESET = "ACTION_SERVICE_RESET"
        const val ACTION_REQUEST_TRIP_LOCATIONS = "ACTION_REQUEST_TRIP_LOCATIONS"
        const val ACTION_STOP_TRIP_LOCATIONS = "ACTION_STOP_TRIP_LOCATIONS"
        const val EXTRA_TRIP_LOCATIONS_INTERVAL = "EXTRA_TRIP_LOCATIONS_INTERVAL"
        var EXTRA_ONLY_SUBSCRIPTION_ALERTS = "EXTRA_ONLY_SUBSCRIPTION_ALERTS"
            private set
    }
}
