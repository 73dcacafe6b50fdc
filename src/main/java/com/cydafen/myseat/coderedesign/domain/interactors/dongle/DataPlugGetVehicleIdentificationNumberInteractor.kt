/*
 * Watches the status stream of a paired DataPlug and turns each status into work: finding the
 * vehicle's VIN, handling connect and disconnect, or running an update of the DataPlug.
 * doAction(listener, context) must be called first; it clears the cached VIN and subscribes, and
 * every later step runs from that subscription's callbacks. Finding the VIN goes through
 * getVinFromDataPlug, which runs the retry loop inherited from GeneralRetryAsync; that loop calls
 * functionToExecute to read the VIN. The callbacks share currentConnectionVIN, isConnected,
 * isLastTry and inOperation, and later statuses act on the values earlier ones left behind.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import android.content.Context
import android.content.Intent
import android.util.Log

import com.mivanix.datlib.DiagnosticStatus
import com.mivanix.datlib.IDongleStatus
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryStatusListener
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryUpdateListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugUpdateManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.TripsManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnRetryListener
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.StoreDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.UpdateDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralRetryAsync
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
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
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_VIN_NOT_AVAILABLE
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.parking.trackEvent
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

/**
 * The retried operation returns the VIN as a nullable String, so null stands for "not read yet".
 */
class DataPlugGetVehicleIdentificationNumberInteractor(var dataPlugManager: DataPlugManager,
                                                       var storeDataPlugInfoInteractor: StoreDataPlugInfoInteractor,
                                                       private var obtainLocationAndStoreParkingDBInteractor: IObtainLocationAndStoreParkingDBInteractor,
                                                       private val permissionUtils: PermissionUtils,
                                                       private var deleteParkingLocationDBInteractor: DeleteParkingLocationDBInteractor,
                                                       private var getParkingInfoAsyncDBInteractor: GetParkingInfoAsyncDBInteractor,
                                                       private var showRememberNotificationInteractor: ShowRememberNotificationInteractor,
                                                       private var unsetAlertParkingInteractor: UnsetAlertParkingInteractor,
                                                       private var seatSharedPreferences: ISeatSharedPreferences,
                                                       private val getParkingInfoDBInteractor: GetParkingInfoDBInteractor,
                                                       private val initializeFlagsDataPlugInfoInteractor: InitializeFlagsDataPlugInfoInteractor,
                                                       private val loadIntFromSharedPrefInteractor: LoadIntFromSharedPrefInteractor,
                                                       var kpiManager: KpiManager,
                                                       private val getDataPlugUpdateWSInteractor: GetDataPlugUpdateWSInteractor,
                                                       private val saveFileInteractor: SaveFileInteractor,
                                                       private val saveIntInSharedPrefInteractor: SaveIntInSharedPrefInteractor,
                                                       private val setAllUpdateNeededDBInteractor: SetAllUpdateNeededDBInteractor,
                                                       private val tripsManager: TripsManager) : GeneralRetryAsync<String?>() {


    companion object {
        /**
         * Passed to executeRetryMode as the retry count, together with DELAY_IN_SECONDS as the
         * delay.
         */
        const val NUMBER_OF_RETRIES = 10
        const val DELAY_IN_SECONDS = 5
    }

    // Set true only in the connected branch once a VIN is known, and cleared on reset. Because of
    // this flag, a run of CONNECTIONRESET statuses closes the trip and stores the parking spot
    // only once per connection.
    private var isConnected: Boolean = false
    // Read when the retries run out, not when they start, so the status that arrives last decides
    // whether running out is reported as an error.
    internal var isLastTry: Boolean = false

    // Written in the retry callback and read in the status callbacks; volatile makes each new
    // value visible to the other callback.
    @Volatile
    internal var currentConnectionVIN: String? = null

    // True while a retry run started here is active. getVinFromDataPlug uses it to stop an old run
    // before it starts a new one.
    internal var inOperation = false


    // Only the VIN and inOperation are reset here. isConnected keeps its value from any earlier
    // subscription.
    fun doAction(listener: OnDataplugGetVehicleIdentificationNumberListener, context: Context){
        //The currentVin is initalized to null
        currentConnectionVIN = null
        inOperation = false
        Log.d("DP_VALIDATION", "SUBSCRIBE TO DEVICE STATUS")

        //Suscribe to the different statuses in the DataPlug
        dataPlugManager.subscribeToDeviceStatus(object : DatLibraryStatusListener {
            override fun onDeviceStatus(status: IDongleStatus?) {
                // A null status matches no branch and falls into else, so it is ignored.
                when(status?.diagnosticStatus){
                    //Configuration verification in progress -> The DataPlug is paired but the VIN hasnt been found
                    DiagnosticStatus.CONFIGURATIONVERIFYINPROGRESS ->{
                        // This branch starts a search even if one is already running.
                        // getVinFromDataPlug then either reports the cached VIN or restarts the
                        // retries.
                        isLastTry = false
                        getVinFromDataPlug(listener)
                    }
                    //DataPlug paired and not connected
                    DiagnosticStatus.CONFIGUREDANDNOTCONNECTED -> {
                        // Once a VIN is cached, repeats of this status do nothing.
                        if (currentConnectionVIN == null) {
                            isLastTry = false
                            getVinFromDataPlug(listener)
                        }
                    }
                    //DataPlug paired and connected
                    DiagnosticStatus.CONFIGUREDANDCONNECTED -> {
                        if (currentConnectionVIN == null) {
                            // Connected is the state in which the VIN should be readable, so only
                            // here does running out of retries report ERROR_VIN_NOT_AVAILABLE.
                            isLastTry = true
                            getVinFromDataPlug(listener)
                        } else {
                            // Reached only when this status arrives after the VIN is known. A VIN
                            // found by the retry run itself triggers only onGetVinSuccess, and the
                            // connect steps wait for the next CONFIGUREDANDCONNECTED.
                            dataPlugManager.dataPlugView.vinCarConnected.postValue(currentConnectionVIN)
                            storeDataPlugInfoInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<Unit> {
                                override fun onLoadData(result: Unit?) {}
                            })
                            tripsManager.removeBadTripsFromDb()
                            isConnected = true
                            deleteCurrentParkingLocation(context)
                            unsetAlertParkingInteractor.doAction(context)
                            trackAction()
                            listener.onConfiguredAndConnected()
                        }

                    }
                    //DataPlug loses connection
                    DiagnosticStatus.CONNECTIONRESET -> {
                        // RESET is posted on every reset. The trip and parking handling below runs
                        // only if a connection was marked first.
                        dataPlugManager.dataPlugView.stateConnection.postValue(DataPlugStateConstants.RESET)
                        if (isConnected) {
                            tripsManager.closeTrip()
                            obtainLocationAndStoreParkingDBInteractor.doAction(context)
                            showRememberNotificationInteractor.doAction(context)
                            // Cleared after the parking steps so that a repeated reset does not
                            // store a second parking location.
                            isConnected = false
                            listener.onConnectionReset()
                        }
                    }

                    DiagnosticStatus.NOTCONFIGUREDANDEOBDCOMMUNICATION -> { //Fetch the latest DataPlug update and apply it
                        // A new update manager is built on each occurrence of this status. The
                        // next call goes to the UpdateListener overload of doAction in this class,
                        // not to the subscribing one.
                        DataPlugUpdateManager(getDataPlugUpdateWSInteractor, saveFileInteractor, saveIntInSharedPrefInteractor, setAllUpdateNeededDBInteractor).onNewDataPlugUpdate()
                        doAction(object: UpdateDataPlugInteractor.UpdateListener{
                            override fun onUpdateOk() {
                                com.cydafen.myseat.oldcode.utils.Log.d("DATAPLUG UPDATE", "UPDATED_CORRECTLY")
                            }

                            override fun onUpdateError() {
                                com.cydafen.myseat.oldcode.utils.Log.d("DATAPLUG UPDATE", "UPDATE_FAIL")
                            }
                        })
                    }
                    else -> {}
                }
            }

            // Close errors set the same RESET state, but they neither close the trip nor notify
            // the listener.
            override fun onConnectionCloseError(e: Exception) {
                dataPlugManager.dataPlugView.stateConnection.postValue(DataPlugStateConstants.RESET)
            }
        })
    }

    // The function the retry loop calls on each try. A null result lets retries continue, and a
    // non-null one is handled in resultRetry.
    override fun functionToExecute(): String? {
        return dataPlugManager.vINfromDataPlug
    }

    // For example, CONFIGUREDANDNOTCONNECTED starts a run with isLastTry false. If
    // CONFIGUREDANDCONNECTED then arrives while the VIN is still null, the first run is stopped
    // and a new one starts with isLastTry true. If that run is exhausted, it reports the error.
    internal fun getVinFromDataPlug(listener: OnDataplugGetVehicleIdentificationNumberListener) {
        if(currentConnectionVIN != null){
            listener.onGetVinSuccess(currentConnectionVIN!!)
        }
        else {
            // Stopping first keeps two retry runs from calling the listener for the same
            // connection.
            if(inOperation){
                stopTask()
            }
            inOperation = true
            executeRetryMode(NUMBER_OF_RETRIES, DELAY_IN_SECONDS, object : OnRetryListener<String?> {
                override fun resultRetry(result: String?) {
                    // Null tries are ignored, so the loop keeps going until it reaches a VIN or
                    // NUMBER_OF_RETRIES.
                    if (result != null) {
                        // The VIN is cached before the listener is notified, so status callbacks
                        // raised meanwhile already see it.
                        currentConnectionVIN = result
                        listener.onGetVinSuccess(result)
                        stopTask()
                        inOperation = false
                    }
                }

                override fun finishNumberRetries() {
                    inOperation = false
                    // When isLastTry is false, running out of retries is silent, and a later
                    // status can start the search again.
                    if(isLastTry) {
                        listener.onGetVinError(SeatError.ERROR_VIN_NOT_AVAILABLE)
                    }
                }
            })
        }
    }

    // Callbacks that doAction(listener, context) drives as statuses arrive.
    interface OnDataplugGetVehicleIdentificationNumberListener {
        fun onConnectionReset()
        fun onConfiguredAndConnected()
        fun onGetVinError(seatError: SeatError)
        fun onGetVinSuccess(vehicleIdentificationNumber: String)
    }

    fun doAction(listener: UpdateDataPlugInteractor.UpdateListener) {
        // The serial number is read before the update starts, so the flags are set up for the
        // DataPlug that was asked to update.
        val dataPlugSerialNumber: String? = dataPlugManager.dongleSerialNumber
        dataPlugManager.updateDataPlug(object : DatLibraryUpdateListener {
            // The caller is told about success before the flags are set up. The flags are set up
            // only when the serial number was non-null, using the int stored under
            // "DATABASE_VERSION".
            override fun onUpdateOk() {
                listener.onUpdateOk()
                if (dataPlugSerialNumber != null) {
                    initializeFlagsDataPlugInfoInteractor.doAction(dataPlugSerialNumber, loadIntFromSharedPrefInteractor.doAction("DATABASE_VERSION"))
                }
            }
            // On failure nothing is set up; only the error is passed on.
            override fun onUpdateFailed() {
                listener.onUpdateError()
            }
        })
    }

    // Runs once the delete callback fires, whatever the Boolean result is, even null. It clears
    // the parking-menu flag and broadcasts CHANGE_PARKING with LOCATION_SAVED false.
    private fun deleteCurrentParkingLocation(context: Context) {
        deleteParkingLocationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<Boolean> {
            override fun onLoadData(result: Boolean?) {
                seatSharedPreferences.saveBooleanValue("PARKING_MENU_NOTIFICATION_SHOW", false)
                val changeParkingIntent :  Intent = Intent("com.myseat.app.CHANGE_PARKING")
                changeParkingIntent.putExtra("com.myseat.app.LOCATION_SAVED", false)
                context.sendBroadcast(changeParkingIntent)
            }
        })
    }
    // Reads the stored parking info and tracks the "alertAutoUnset" event only when an entity
    // exists. If no parking entry is found, nothing is tracked.
    private fun trackAction() {
        getParkingInfoDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<ParkingEntity> {
            override fun onLoadData(result: ParkingEntity?) {
                if (result != null) {
                    this@DataPlugGetVehicleIdentificationNumberInteractor.trackEvent(result, "alertAutoUnset")
                }
            }
        })
    }
}
