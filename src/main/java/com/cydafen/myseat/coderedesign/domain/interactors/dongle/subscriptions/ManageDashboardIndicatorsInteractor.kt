/*
 * Handles a batch of dongle signal values. Each warning signal whose boolean value differs from
 * the stored alert state gets a delayed raise or clear. The background task first stores a
 * last-connection timestamp, then walks the DataObject elements. Rises go to manageAlertUp: after
 * 10 s it rechecks the signal, saves the alert, and, unless a notification went out in the last
 * day, uploads it and notifies the user. Falls go to manageAlertDown: it sets the intermittent
 * filter at once, and after 10 s stores the current value and refreshes the notification. Both
 * paths use a one-shot java.util.Timer, and GlobalScope coroutines that switch to the main
 * dispatcher to show notifications.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import com.mivanix.datlib.CymlibExceptionValueType
import com.mivanix.datlib.DataElement
import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendAlertToBEInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendWarningsReceivedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.coderedesign.domain.model.AlertNotification
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.AlertsNotificationManager
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.endpoints.response.UploadedAlertsResponse
import com.cydafen.myseat.services.model.Alert
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs as a background task that takes a DataObject and reports a Boolean to its listener.
 */
class ManageDashboardIndicatorsInteractor(var dataPlugManager: DataPlugManager, var sendAlertToBEInteractor: SendAlertToBEInteractor,
                                          var sendOrRemoveNotificationInteractor: SendOrRemoveNotificationInteractor, var sendWarningsReceivedInteractor: SendWarningsReceivedInteractor,
                                          var dateInfoMapper: DateInfoMapper, var seatSharedPreferences: ISeatSharedPreferences): GeneralTaskWithParamsInteractor<Boolean, DataObject>() {

    /**
     * Comes from setCurrentTimeInMillis or the wall clock on the first run and is never cleared,
     * so every later run of this instance reuses the same value.
     */
    private var currentTimeInMillis: Long? = null
    /**
     * Both delays are 10 000 ms. A signal must still differ from the stored state when its timer
     * fires before the change is applied.
     */
    private val DELAY_UP_ALERT_MILLIS = TimeUnit.SECONDS.toMillis(10)
    private val DELAY_DOWN_ALERT_MILLIS = TimeUnit.SECONDS.toMillis(10)
    private val ALERT_NOTIFICATION_DELAY = TimeUnit.DAYS.toMillis(1)

    /**
     * Fixes the timestamp used for the stored alert time, the last-connection date and alert
     * updates, in place of the wall clock.
     */
    fun setCurrentTimeInMillis(currentTimeMillis: Long) {
        this.currentTimeInMillis = currentTimeMillis
    }

    override fun taskToExecuteInBackground(dataObject: DataObject, listener: LoadDataListener<Boolean>) {
        if(currentTimeInMillis == null)
            currentTimeInMillis = System.currentTimeMillis()

        // Driving time is read in seconds and defaults to 0. With 45 s and mock off, the whole
        // batch is skipped and only the listener is called.
        val drivingTime = SharedPreferencesManager.getIntValue("MY_SEAT_TIME_DRIVING_TIME", 0)
        Log.d(TAG_METRICS, "drivingTime: $drivingTime")
        if(drivingTime > MIN_DRIVING_TIME_SECONDS || dataPlugManager.isMockEnabled()){
            Log.d(TAG_METRICS, "drivingTime > MIN_DRIVING_TIME_SECONDS")

            // The timestamp key ends with a VIN: the favourite VIN when MockConstants reports mock
            // mode, otherwise the VIN of the connected car.
            if(MockConstants.isMockEnabled()){
                seatSharedPreferences.saveLongValue("MY_SEAT_TIMESTAMP_ALERTS" + ApplicationUtils.getFavouriteVin(), currentTimeInMillis!!)
            }else{
                seatSharedPreferences.saveLongValue("MY_SEAT_TIMESTAMP_ALERTS" + dataPlugManager.getDataPlugView().vinCarConnected.value, currentTimeInMillis!!)
            }
            // Posts the mapped date so observers can show when alerts were last received.
            dataPlugManager.subscriptionReceivedDataObject.timestampLastConnectionAlerts.postValue(dateInfoMapper.map(currentTimeInMillis))

            for(i in 0 until dataObject.size()){
                val dataElement = dataObject.getElement(i)

                // Only elements with state 0 are handled, and only if their url, parsed as a Long,
                // names a known warning. A url that isn't numeric makes toLong throw and ends the
                // run before the listener is called.
                if(dataElement.state == 0 && DongleSignalsManager.getInstance().isWarning(dataElement.url.toLong())){
                    val alertEntity = AlarmsManager.getMappingTableAlertEntity(dataElement.url)
                    if(alertEntity != null) {
                        alertEntity.vinCar = ApplicationUtils.getFavouriteVin()
                        val currentValue = dataElement.valueAsBoolean
                        // A true reading clears the intermittent filter that manageAlertDown sets,
                        // and saves the entity at once, without waiting for any delay.
                        if(currentValue && alertEntity.isIntermittentAlertFilter){
                            alertEntity.setIntermittentAlertFilter(false)
                            AlarmsManager.updateAlertEntity(alertEntity)
                        }

                        // Only a change from the stored active state is acted on. In mock mode,
                        // every mapped warning is handled even when its value is unchanged.
                        if(dataElement.valueAsBoolean != AlarmsManager.isAlertActive(alertEntity.code) || dataPlugManager.isMockEnabled()) {
                            if(dataElement.valueAsBoolean) {
                                manageAlertUp(currentTimeInMillis!!, dataElement, alertEntity)
                            }else{
                                manageAlertDown(dataElement, alertEntity)
                            }
                        }
                    }
                }
            }
        }
        // Reports true whether or not any element was processed.
        listener.onLoadData(true)
    }

    /**
     * Counts whole seconds since the last notification. If the entity was notified 3600 s ago,
     * 3600 < 86400 and this returns true. A timestamp of 0 or less always returns false.
     */
    internal fun isIntermitent(alertEntity: AlertEntity): Boolean{
        if(alertEntity.notificationTimestamp > 0){
            val seconds = (System.currentTimeMillis() - alertEntity.notificationTimestamp) / 1000

            Log.d(TAG_METRICS, "seconds: $seconds")

            if(seconds < INTERMITENT_TIMER)
                return true
        }
        return false
    }

    //Tras el retardo, si el warning sigue cambiado, se guarda, se envía al BE y se notifica
    private fun manageAlertUp(currentTimeInMillis: Long, dataElement: DataElement, alertEntity: AlertEntity){
        // A new Timer, and so a new thread, is made for each rise. Cancelling it inside run ends
        // that thread after this single task.
        val timer = Timer()
        timer.schedule(object : TimerTask(){
            override fun run() {
                timer.cancel()
                try {
                    //Comprobamos que se sigue recibiendo el warning ahora que se activa después de 10", si es así hay que activar
                    val booleanWarning: Boolean = dataElement.valueAsBoolean
                    //Filtramos en el caso en que al principio nos engañen
                    if(booleanWarning != AlarmsManager.isAlertActive(alertEntity.code) &&
                            dataPlugManager.isConnectedAndAuthenticated()){

                        // This key has no VIN suffix, unlike the one written in
                        // taskToExecuteInBackground.
                        SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_ALERTS", currentTimeInMillis)
                        // The alert is saved as unsent with the batch timestamp before any upload
                        // is tried.
                        alertEntity.setValue(booleanWarning)
                        alertEntity.setSent(false)
                        alertEntity.setUpdatedTimestamp(currentTimeInMillis)
                        AlarmsManager.updateAlertEntity(alertEntity)

                        // The backend upload takes a list. Here it holds only this alert's id.
                        val alerts = ArrayList<Alert>()
                        alerts.add(Alert(alertEntity.id))

                        //Solo se envía si no se ha notificado en las últimas 24h
                        if(!isIntermitent(alertEntity)){
                            // The upload result and any error are only logged. The sent flag is
                            // not changed here.
                            sendAlertToBEInteractor.doAction(alerts, object : GeneralWSParamsInteractor.LoadDataListener<UploadedAlertsResponse>{
                                override fun onLoadData(result: UploadedAlertsResponse?) {
                                    Log.e("ManageDashboardIndicator", alertEntity.code.toString() + " " + alertEntity.isValue)
                                }
                            }, object :GeneralWSParamsInteractor.LoadErrorListener{
                                override fun onError(error: SeatError) {
                                    Log.e("ManageDashboardIndicatorError", alertEntity.code.toString() + " " + alertEntity.isValue)
                                }
                            })

                            // The returned flow is collected in GlobalScope. Each emitted
                            // AlertNotification is shown on the main thread, as a push or a popup
                            // according to its type.
                            var alertWithNotification = sendOrRemoveNotificationInteractor.doAction(alertEntity, dataPlugManager.isMockEnabled())
                            GlobalScope.launch {
                                alertWithNotification.collect {
                                    withContext(Dispatchers.Main){
                                        when(it.type){
                                            AlertNotification.NotificationType.NOTIFICATION ->
                                                AlertsNotificationManager.notifyUserPush(it.context, it.alertEntity, it.vin)
                                            AlertNotification.NotificationType.MODAL ->
                                                AlertsNotificationManager.notifyUserPopup(it.context, it.alertEntity, it.vin)
                                        }
                                    }
                                }
                            }

                            // Forwards the raw signal element after the notification has been
                            // scheduled.
                            sendWarningsReceivedInteractor.doAction(dataElement)
                        }
                    }

                } catch (e: CymlibExceptionValueType) {
                    // If the signal can't be read as a boolean, nothing is stored or sent for this
                    // rise.
                    e.printStackTrace()
                }
            }
        }, DELAY_UP_ALERT_MILLIS)
    }

    //Se marca el filtro intermitente y tras el retardo se actualiza el valor y la notificación
    @Throws(CymlibExceptionValueType::class)
    private fun manageAlertDown(dataElement: DataElement, alertEntity: AlertEntity){
        // The filter and the new value are saved at once, before the delay. The entity is already
        // inactive while the timer runs.
        alertEntity.setIntermittentAlertFilter(true)
        alertEntity.setValue(dataElement.valueAsBoolean)
        AlarmsManager.updateAlertEntity(alertEntity)

        val timerDeactivate = Timer()
        timerDeactivate.schedule(object : TimerTask(){
            override fun run() {
                timerDeactivate.cancel()

                // After the delay, the filter is cleared and the signal is read again. This value
                // may be true again if the warning came back in the meantime.
                alertEntity.setIntermittentAlertFilter(false)
                //Tras el retardo se toma el valor actual de la señal
                try {
                    alertEntity.setValue(dataElement.valueAsBoolean)
                } catch (e: CymlibExceptionValueType) {
                    // On a read failure, the value saved before the delay is kept, and the entity
                    // is still saved and notified.
                    e.printStackTrace()
                }
                AlarmsManager.updateAlertEntity(alertEntity)

                // Unlike the rise path, this path notifies and reports without checking the
                // connection or isIntermitent.
                var alertWithNotification = sendOrRemoveNotificationInteractor.doAction(alertEntity, dataPlugManager.isMockEnabled())
                GlobalScope.launch {
                    alertWithNotification.collect {
                        withContext(Dispatchers.Main){
                            when(it.type){
                                AlertNotification.NotificationType.NOTIFICATION ->
                                    AlertsNotificationManager.notifyUserPush(it.context, it.alertEntity, it.vin)
                                AlertNotification.NotificationType.MODAL ->
                                    AlertsNotificationManager.notifyUserPopup(it.context, it.alertEntity, it.vin)
                            }
                        }
                    }
                }

                sendWarningsReceivedInteractor.doAction(dataElement)

                Log.e("TAG_NOTIFICATION", alertEntity.code.toString() + " " + alertEntity.isValue)

            }
        }, DELAY_DOWN_ALERT_MILLIS)
    }

    companion object {
        const val DONGLE_WARNING_RECEIVED = "DONGLE_WARNING_RECEIVED"
        const val TAG_METRICS = "TAG_METRICS"
        /**
         * Compared with the driving-time preference, which is read in seconds.
         */
        const val MIN_DRIVING_TIME_SECONDS = 60	//Segundos
        /**
         * 86400 s is 24 × 3600, one day. It is the window isIntermitent uses to suppress repeat
         * uploads and notifications.
         */
        const val INTERMITENT_TIMER = 86400	//Segundos,24h
    }
}
