/*
 * Backs the home screen by turning database, backend and dongle data into LiveData that the screen
 * observes. getFavouriteCar posts the favourite vehicle first, and most other methods read its VIN
 * from favouriteUserVehicle, using an empty string or skipping the work until that value has been
 * delivered. The warning-light path runs as follows: requestWarningLights(vehicle, flag) calls
 * getConfigPDU, which fetches the ECU configuration and sends a PDU through dataPlugManager on a
 * background thread. The lights then come back through dataPlugManager's LiveData into
 * warningLightsLiveData, which stores them per VIN in shared preferences. The screen passes them
 * to mapWarnings and getMqbAlerts, which match stored alerts, create notifications and report the
 * alerts to the backend. Callbacks may arrive off the main thread, so results are posted with
 * postValue.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.PduParams
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.RemoveOldNotificationsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendAlertToBEInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.carmetrics.GetDashboardCarMetricsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.sendpdu.ConfigPDUInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserFavouriteVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleWithCarNameInDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.domain.model.AlertNotification
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetrics
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetricsParam
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_BACKEND_UNAVAILABLE
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemCriticality
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.NullableUtils
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsManager
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse
import com.cydafen.myseat.services.model.Alert
import com.cydafen.myseat.services.model.ConfigResponse
import com.cydafen.myseat.services.model.VIN
import com.cydafen.myseat.services.model.WarningMQB

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Several collaborators are var, and sendOrRemoveNotificationInteractor is public, so code outside
 * the class can replace it after construction.
 */
class HomeViewModel(
        private val getUserVehicleDBInteractor: GetUserFavouriteVehicleDBInteractor,
        private val userVehiclesEntityMapper: UserVehiclesEntityMapper,
        private val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor,
        private val storeVehicleWithCarNameInDBInteractor: StoreVehicleWithCarNameInDBInteractor,
        private val startDongleServiceInteractor: StartDongleServiceInteractor,
        private val getVehicleByVinInteractor: GetVehicleByVinInteractor,
        private val configPDUInteractor: ConfigPDUInteractor,
        private var getAlertsDBInteractor: GetAlertsDBInteractor,
        private var sendAlertToBEInteractor: SendAlertToBEInteractor,
        private var removeOldNotificationsInteractor: RemoveOldNotificationsInteractor,
        var sendOrRemoveNotificationInteractor: SendOrRemoveNotificationInteractor,
        private val applicationUtils: ApplicationUtils,
        private var dataPlugManager: DataPlugManager,
        private var getDashboardMetricsInteractor: GetDashboardCarMetricsInteractor,
        private var getHomeDataInteractor: GetHomeDataInteractor,
        private var warningLightsManager: WarningLightsManager
) : GeneralViewModel() {

    companion object {
        const val REQUEST_WARNING_LIGHTS_PERIOD = 180000L
        private const val TIMER_WARNING_LIGHTS_DELAY = 5L
    }

    /**
     * getMqbAlerts resets this to false at the end of every call, whether or not anything matched.
     */
    var hasBeenCalled: Boolean = false
    /**
     * Once true, later getMqbAlerts runs send matched alerts straight to the backend without
     * storing notifications again; nothing in this class sets it back to false.
     */
    var hasAlertBeenShown = false
    var isConnected: Boolean = false

    var requestWlTimer: TimerTask? = null

    /**
     * Assigned in setLiveData, called from the init block, so it is ready before any caller can
     * read it.
     */
    lateinit var warningLightsLiveData: LiveData<ArrayList<WarningMQB>>

    /**
     * Init blocks and property initializers run in declaration order, so this runs before
     * favouriteUserVehicle and gson below are set. It is safe only because the map lambda runs
     * once an observer is active, which happens after construction.
     */
    init {
        setLiveData()
        // Starts removing old notifications each time the ViewModel is built; the empty callback
        // ignores the outcome.
        removeOldNotificationsInteractor.doAction {}
    }

    /**
     * Holds null when the user has no favourite vehicle; VIN-dependent methods check this value.
     */
    var favouriteUserVehicle = MutableLiveData<UserVehiclesEntity?>()
    /**
     * Only ever receives false, posted when no favourite dealer is stored; when a dealer exists,
     * nothing is posted.
     */
    var existsFavDealer = MutableLiveData<Boolean>()
    var isTmaNotNull = MutableLiveData<Boolean>()
    /**
     * Receives the alerts matched by the latest getMqbAlerts run, or an empty list when none
     * matched.
     */
    var alertsMqb = MutableLiveData<List<AlertEntity>>()
    /**
     * Set to true when a warning-light round ends, or when requestWarningLights skips the round
     * for a PQ vehicle or a disconnected dongle.
     */
    var finishPdu = MutableLiveData<Boolean>()
    /**
     * Carries the pop-up type chosen by decodeToken: "PQ", "NO_CAR" or "MQB".
     */
    var showScopesPopup = MutableLiveData<String>()
    var showScopesWarningLights = MutableLiveData<Boolean>()

    /**
     * Fed by saveLightWarningsAlerts with each notification the interactor emits.
     */
    val alertNotificationLiveData = MutableLiveData<AlertNotification>()

    var carMetrics = MutableLiveData<DashboardMetrics>()
    var showError = MutableLiveData<ErrorState>()
    var showLoading = MutableLiveData<Boolean>()
    var hasBeenPaired = MutableLiveData<Boolean>()

    /**
     * The mapping returns each value unchanged and only adds the side effect of saving it; null
     * values pass through without being saved.
     */
    private fun setLiveData() {
        warningLightsLiveData = Transformations.map(dataPlugManager.getWarningLightsLiveData()) {
            it?.let {
                saveAlertsList(it)
            }
            it
        }
    }

    /**
     * Asks dataPlugManager to clear the warning-light data it holds when this ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        dataPlugManager.clearWarningLightsLiveData()
    }

    fun getFavouriteCar() {
        getUserVehicleDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserVehiclesEntity?> {
            override fun onLoadData(result: UserVehiclesEntity?) {
                // In mock mode a loaded vehicle is marked paired before it is posted; a null
                // result is posted as-is.
                if (MockConstants.isMockEnabled() && result != null) {
                    result.isPaired = true
                }
                favouriteUserVehicle.postValue(result)
            }
        })
    }

    /**
     * Runs the VIN lookup whenever a favourite vehicle is present, whatever its current TMA. With
     * no favourite it does nothing and posts nothing.
     */
    fun getTmaIfNull() {
        favouriteUserVehicle.value?.let {
            getVehicleByVinInteractor.doAction(it.vin, object : GeneralWSParamsInteractor.LoadDataListener<VIN?> {
                override fun onLoadData(result: VIN?) {
                    if (result != null) {
                        // Uses the old-code ApplicationUtils by its full name, because the
                        // imported ApplicationUtils is a different class.
                        com.cydafen.myseat.oldcode.utils.ApplicationUtils.setFavouriteVehicleTma(result.tmaModel)
                        isTmaNotNull.postValue(true)
                    } else {
                        isTmaNotNull.postValue(false)
                        // A successful call with a null body is reported as the generic
                        // backend-unavailable error.
                        errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // A 400 error is passed on as received; any other code is replaced by the
                    // generic backend-unavailable error.
                    if (error.code == 400) {
                        isTmaNotNull.postValue(false)
                        errorMutable.postValue(error)
                    } else {
                        isTmaNotNull.postValue(false)
                        errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
                    }
                }
            })
        }
    }

    /**
     * Each call makes its own one-shot Timer. The task runs on the timer's thread, so
     * getFavouriteCar's postValue is needed, and cancel() ends that thread after the single run.
     */
    fun getFavouriteCar(delay: Long) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                getFavouriteCar()
                timer.cancel()
            }
        }, delay)
    }

    /**
     * Returns null until a favourite vehicle has been delivered; otherwise it maps the current
     * value into its view form.
     */
    fun getUserVehicleEntityView(): UserVehiclesEntityView? {
        return if (favouriteUserVehicle.value == null) {
            null
        } else {
            userVehiclesEntityMapper.mapItem(favouriteUserVehicle.value!!)
        }
    }

    /**
     * The key defaults to true, so the first call returns true and stores false. Because the flag
     * lives in shared preferences, every later call returns false, even after the app restarts.
     */
    fun needShowMaintenanceModal(): Boolean {
        return if (SharedPreferencesManager.getBooleanValue("SHOW_MAINTENANCE_MODAL", true)) {
            saveMaintenanceState()
            true
        } else {
            false
        }
    }

    private fun saveMaintenanceState() {
        SharedPreferencesManager.setBooleanValue("SHOW_MAINTENANCE_MODAL", false)
    }

    /**
     * High outranks Medium because it is checked first: a list with "Medium" and "High" gives
     * HIGH. Null, empty or unknown values give SOFT. Both plain values and string-resource keys
     * are accepted.
     */
    fun getCriticality(list: List<AlertEntity>?): HomeItemCriticality {
        if (list.isNullOrEmpty()) return HomeItemCriticality.SOFT

        return when {
            list.any { it.criticality == "High" || it.criticality == "alert_subtitle_urgent" } -> HomeItemCriticality.HIGH
            list.any { it.criticality == "Medium" || it.criticality == "alert_subtitle_important" } -> HomeItemCriticality.MEDIUM
            else -> HomeItemCriticality.SOFT
        }
    }

    /**
     * Only the missing-dealer case posts, so observers react just to that case.
     */
    fun existsFavoriteDealer() {
        getFavoriteDealerDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<DealerEntity?> {
            override fun onLoadData(result: DealerEntity?) {
                if (result == null) {
                    existsFavDealer.postValue(false)
                }
            }
        })
    }

    fun startModalFavDealerDoesntExists(context: Context) {
        val intent = ModalParentActivity.makeIntent(context, ModalFlowEnum.FLOW_NO_FAV_DEALER)
        // NEW_TASK plus CLEAR_TASK removes the current task's activities, so the modal becomes the
        // only screen. NEW_TASK also lets this start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    fun saveCarName(userVehiclesEntity: UserVehiclesEntity, carNameDefault: String) {
        // The caller's entity is changed in place before it is stored; the empty listener ignores
        // the store result.
        userVehiclesEntity.carName = carNameDefault
        storeVehicleWithCarNameInDBInteractor.doAction(userVehiclesEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
            }
        })
    }

    fun checkNeedStartService() {
        startDongleServiceInteractor.doAction(false)
    }

    var count = 0

    /**
     * The in-progress flag stops overlapping runs and is set before the request. The error path,
     * a null result and a result with no qualifying ECU clear it. Otherwise it stays set until the
     * PDU run ends or resetWarningLightsProcess is called.
     */
    private fun getConfigPDU(vin: String) {
        if (!warningLightsManager.isRequestWarningLightsInProgress) {
            warningLightsManager.isRequestWarningLightsInProgress = true

            configPDUInteractor.doAction(vin, object : GeneralWSParamsInteractor.LoadDataListener<VcfBaseResponse<ConfigResponse>?> {
                override fun onLoadData(result: VcfBaseResponse<ConfigResponse>?) {
                    if (result == null) warningLightsManager.isRequestWarningLightsInProgress = false
                    result?.let {
                        // Every ECU from the config is kept in the manager, and the potential ECUs
                        // are chosen by matching against the gateway ECU ids.
                        val listOfEcus = result.data.tingleTour.ecus
                        warningLightsManager.allEcus = listOfEcus
                        warningLightsManager.potentialEcus = warningLightsManager
                                .filterPotentialEcus(listOfEcus, result.data.tingleTour.gatewayEcuIds)

                        if (warningLightsManager.potentialEcus.isNotEmpty()) {
                            // Only the first potential ECU starts a request; it stays in
                            // currentPotentialEcu for the rest of the run.
                            warningLightsManager.currentPotentialEcu = warningLightsManager.potentialEcus[0]
                            warningLightsManager.currentPotentialEcu?.let {
                                val params = warningLightsManager.prepareSendPduArgs(it.pduBatchRequests, false)

                                // This starts a background thread and returns at once, so the
                                // in-progress flag is still set when the callback ends.
                                requestWarningLights(params)
                            }
                        } else {
                            warningLightsManager.isRequestWarningLightsInProgress = false
                        }
                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    Log.d("warlight", error.message)
                    warningLightsManager.isRequestWarningLightsInProgress = false
                }
            })
        }
    }

    /**
     * Sends the alerts without waiting; both the result and any error are ignored.
     */
    private fun sendAlertsToBE(alerts: List<Alert>) {
        sendAlertToBEInteractor.doAction(alerts, object : GeneralWSParamsInteractor.LoadDataListener<Any?> {
            override fun onLoadData(result: Any?) {
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
            }
        })
    }

    /**
     * Matches each stored alert whose numeric code equals a code from mapWarnings. For example, a
     * stored alert coded 65538 and mqbAlerts ["65538"] give one match. A code listed twice adds
     * the same alert twice, and a non-numeric string makes toInt() throw NumberFormatException.
     */
    fun getMqbAlerts(alerts: List<AlertEntity>, mqbAlerts: ArrayList<String>) {
        val currentAlerts = arrayListOf<AlertEntity>()
        val alertsToSend = arrayListOf<Alert>()
        if (mqbAlerts.size > 0) {
            for (alert in alerts) {
                for (mqbAlert in mqbAlerts) {
                    if (alert.code == mqbAlert.toInt()) {
                        // Stamps each match with the favourite VIN, or with an empty string when
                        // no favourite is loaded.
                        alert.vinCar = favouriteUserVehicle.value?.vin ?: ""
                        currentAlerts.add(alert)
                        alertsToSend.add(Alert(alert.id))
                    }
                }
            }

            // With notifications still to store (below), the alerts are sent once they are stored, so
            // the backend's answer (sent, related offer) is written over the stored rows, not under them.
            if (alertsToSend.isNotEmpty() && hasAlertBeenShown) sendAlertsToBE(alertsToSend)

            // startPdu is set back to true only when some codes were given.
            startPdu = true

            if (currentAlerts.isNotEmpty() && !hasAlertBeenShown) {
                hasAlertBeenShown = true
                // Runs in GlobalScope, so it is not cancelled with the ViewModel. The backend call
                // starts only after all notifications are stored, because saveLightWarningsAlerts
                // suspends until each one is done.
                GlobalScope.launch {
                    saveLightWarningsAlerts(currentAlerts)
                    sendAlertsToBE(alertsToSend)
                }
            }
        }
        hasBeenCalled = false
        // Both values are posted on every call; with no codes, alertsMqb gets an empty list.
        finishPdu.postValue(true)
        alertsMqb.postValue(currentAlerts)
    }

    /**
     * Stores a notification for each warning-light alert and hands the popups the interactor
     * emits to the screen through alertNotificationLiveData.
     */
    private suspend fun saveLightWarningsAlerts(alerts: List<AlertEntity>) {
        alerts.forEach { alert ->
            // the light is on, so its alert is active
            alert.isValue = true
            // collect suspends until this alert's flow completes, so alerts are processed one at a
            // time and in order.
            sendOrRemoveNotificationInteractor.doAction(alert).collect { alertNotificationLiveData.postValue(it) }
        }
    }

    /**
     * A light is reported only when its status is exactly "on" or "active", which is
     * case-sensitive. Unknown names are skipped and input order is kept. For example,
     * [absWarningLight on, coolantLight off] gives ["65538"].
     */
    fun mapWarnings(list: ArrayList<WarningMQB>): ArrayList<String> {
        val alerts = arrayListOf<String>()
        if (list.isNotEmpty()) {
            list.forEach { warning ->
                when (warning.name) {
                    "brakePadWearLight" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65536")
                    }
                    "absWarningLight" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65538")
                    }
                    "tirePressureWarningLight" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65539")
                    }
                    "engineLightStatus" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65540")
                    }
                    "espTcsWarningLight" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65552")
                    }
                    "brakeFluidLight" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65566")
                    }
                    "coolantLight" -> {
                        if (warning.status == "on" || warning.status == "active") alerts.add("65567")
                    }
                }
            }
        }

        return alerts
    }

    fun getAlertsFromDB(): List<AlertEntity> {
        // Reads the alerts from the manager and returns them as a new List.
        val alertsList = AlarmsManager.getAllAlerts()

        return alertsList.toList()
    }

    /**
     * Merges newly received lights into the ones stored for the current VIN and writes the result
     * back. Locking on the class object serializes the read-merge-write across all instances, so
     * two concurrent saves cannot lose each other's additions.
     */
    private fun saveAlertsList(warnings: ArrayList<WarningMQB>) {
        GlobalScope.launch {
          synchronized(HomeViewModel::class.java) {
            val vin = favouriteUserVehicle.value?.vin ?: ""
            var alerts: ArrayList<WarningMQB>
            // The map starts empty and only the current VIN is added, so each save writes a map
            // holding at most this VIN's entry.
            val alertsHashMap = HashMap<String, ArrayList<WarningMQB>>()

            alerts = getSavedWarnings(vin)

            if (warnings.size > 0) {
                warnings.forEach { new ->
                    when {
                        // contains uses WarningMQB equality, so a warning equal to a stored one is
                        // not added twice. No code path here removes a stored warning.
                        alerts.contains(new) -> { /*ignore*/ }
                        else -> alerts.add(new)
                    }
                }
            }

            saveAlertsIntoSharedPreferences(alerts, alertsHashMap, vin)
          }
        }
    }

    private fun saveAlertsIntoSharedPreferences(alerts: ArrayList<WarningMQB>, alertsHashMap: HashMap<String, ArrayList<WarningMQB>>, vin: String) {
        // With no warnings the map stays empty and the stored JSON is "{}".
        if (alerts.size > 0) {
            alertsHashMap[vin] = alerts
        }
        SharedPreferencesManager.setStringValue("ALERTS PDU", gson.toJson(alertsHashMap).toString())
    }

    private var gson: Gson = Gson()
    var startPdu = true

    /**
     * Returns an empty list when the key is absent or the VIN has no entry. The TypeToken keeps
     * the map's generic type, which Gson needs because generics are erased at runtime.
     */
    fun getSavedWarnings(vin: String): ArrayList<WarningMQB> {
        return when {
            SharedPreferencesManager.getStringValue("ALERTS PDU") != null -> {
                val type = object : TypeToken<HashMap<String, ArrayList<WarningMQB>>>() {}.type
                val listFromPreferences = gson.fromJson<Any?>(SharedPreferencesManager.getStringValue("ALERTS PDU"), type) as HashMap<String, ArrayList<WarningMQB>>
                listFromPreferences[vin] ?: arrayListOf()
            }
            else -> {
                arrayListOf()
            }
        }
    }

    /**
     * Each call starts a new raw thread that is not tied to the ViewModel's lifecycle. If the
     * first send throws or returns 0, nothing more happens. Any other result makes it resend every
     * 10 seconds until a send returns 0. A send that throws during this loop counts as a retry.
     * For example, 3 followed by 0 means two sends.
     */
    fun requestWarningLights(pduParams: PduParams) {
        thread(start = true) {
            val wayup: Int? = try {
                dataPlugManager.sendPDU(pduParams)
            } catch (e: Exception) {
                null
            }

            // On a non-zero result, repeat every 10 seconds until the request returns 0
            val keepRetrying = wayup != null && wayup != 0
            if (keepRetrying) {
                while (true) {
                    // Sleep for 10 seconds
                    Thread.sleep(10000)

                    val shouldRetry = try {
                        dataPlugManager.sendPDU(pduParams) != 0
                    } catch (e: Exception) {
                        true
                    }

                    if (shouldRetry) continue

                    break
                }
            }
        }
    }

    /**
     * decodeTokenScopes is treated as text: the overload contains(x, true) below needs a
     * CharSequence, so each check is a substring match. This check is case-sensitive. The scope
     * wins over the vehicle checks, and an empty type means no pop-up.
     */
    fun decodeToken(isFirstLogin: Boolean = false) {
        val popUpType = when {
            applicationUtils.decodeTokenScopes().contains("cars dealers") -> ""
            favouriteUserVehicle.value != null && favouriteUserVehicle.value!!.isVinPq -> "PQ"
            favouriteUserVehicle.value == null -> "NO_CAR"
            else -> "MQB"
        }
        when {
            // Outside the first login a non-empty type is shown. On the first login it is not
            // shown; the current time is stored under DATE_SCOPES_CANCELLED instead.
            !isFirstLogin && popUpType.isNotEmpty() -> showScopesPopup.postValue(popUpType)
            popUpType.isNotEmpty() -> SharedPreferencesManager.setLongValue("DATE_SCOPES_CANCELLED", System.currentTimeMillis())
        }
    }

    fun checkWarningLights() {
        // Posts true only when a favourite exists, the scopes are non-empty, they lack the
        // warning-light scope (case-sensitive here, unlike hasAccessTokenScopeWarningLights) and
        // the vehicle is not PQ.
        if (favouriteUserVehicle.value != null && applicationUtils.decodeTokenScopes().isNotEmpty()
                && !applicationUtils.decodeTokenScopes().contains(ApplicationUtils.DECODE_TOKEN_SCOPE_WARNING_LIGHTS)
                && !favouriteUserVehicle.value!!.isVinPq) {
            showScopesWarningLights.postValue(true)
        } else {
            showScopesWarningLights.postValue(false)
        }
    }

    fun hasAccessTokenScopeWarningLights(): Boolean {
        // Here the scope match ignores case.
        return applicationUtils.decodeTokenScopes().contains(ApplicationUtils.DECODE_TOKEN_SCOPE_WARNING_LIGHTS, true)
    }

    fun requestWarningLights(favouriteVehicle: UserVehiclesEntity, isConnectedAndAuthenticated: Boolean) {
        val isVinPq   = favouriteVehicle.isVinPq

        val vin   = favouriteVehicle.vin

        // Non-PQ vehicles with a connected, authenticated dongle fetch the PDU config; any other
        // case ends the round straight away through finishPdu.
        NullableUtils.ifNotNull(isVinPq, vin) { isVin: Boolean, vinId: String ->
            if (!isVin && isConnectedAndAuthenticated) {
                getConfigPDU(vinId)
            } else {
                finishPdu.postValue(true)
            }
        }
    }

    /**
     * Clears the flag that getConfigPDU checks, so the next call can start a new request.
     */
    fun resetWarningLightsProcess() {
        warningLightsManager.isRequestWarningLightsInProgress = false
    }

    fun getPqAlertsFromDB() {
        getAlertsDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<List<AlertEntity>?> {
            override fun onLoadData(result: List<AlertEntity>?) {
                // A null result posts nothing; otherwise a mutable copy of the list goes to the
                // manager's subscription LiveData.
                result?.let {
                    dataPlugManager.subscriptionReceivedDataObject.subscriptionAlerts
                        .postValue(it.toMutableList())
                }
            }
        })
    }

    fun getDashboardMetrics() {
        // setValue must run on the main thread, so this method has to be called from there; the
        // reset below uses postValue because it runs on the IO dispatcher.
        showLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The date is taken in UTC, so the month does not depend on the device time zone.
                // Calendar.MONTH starts at 0, hence the +1: March gives 2 and is sent as 3.
                val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                getDashboardMetricsInteractor.getData(DashboardMetricsParam(favouriteUserVehicle.value?.vin ?: "",
                        today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1)).collect { resource ->
                    when (resource.status) {
                        Resource.Status.SUCCESS -> carMetrics.postValue(resource.data)
                        Resource.Status.ERROR -> errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
                        else -> {}
                    }
                }
            } catch (e: IllegalStateException) {
                errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
            } finally {
                // The loading reset runs whether the metrics call succeeded or threw. Only
                // IllegalStateException is turned into an error; other exceptions propagate.
                showLoading.postValue(false)
            }
        }
    }

    fun hasVehicleBeenPaired(vin: String) {
        getHomeDataInteractor.doAction(vin, object : GeneralWSParamsInteractor.LoadDataListener<GetHomeDataResponse?> {
            override fun onLoadData(result: GetHomeDataResponse?) {
                with(hasBeenPaired) {
                    result?.let {
                        result.data?.totalDistance?.let {
                            // Any positive distance counts as paired. A zero or missing distance,
                            // a null result or an error falls back to the locally stored pairing
                            // state for the favourite VIN, which gives false when no favourite is
                            // loaded.
                            if (it > 0) {
                                postValue(true)
                                // The if-branch posts true and returns at once; every other path
                                // posts exactly one fallback value.
                                return
                            } else {
                                postValue(favouriteUserVehicle.value?.let { vehicle -> VehiclesManager.isCarPaired(vehicle.vin) } ?: false)
                            }
                        } ?: run { postValue(favouriteUserVehicle.value?.let { vehicle -> VehiclesManager.isCarPaired(vehicle.vin) } ?: false) }
                    } ?: run { postValue(favouriteUserVehicle.value?.let { vehicle -> VehiclesManager.isCarPaired(vehicle.vin) } ?: false) }
                }
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) { hasBeenPaired.postValue(favouriteUserVehicle.value?.let { vehicle -> VehiclesManager.isCarPaired(vehicle.vin) } ?: false)}
        })
    }
}
