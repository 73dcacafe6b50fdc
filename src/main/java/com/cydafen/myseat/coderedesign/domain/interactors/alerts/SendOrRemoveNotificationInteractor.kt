/*
 * Turns an active alert for the paired car into a stored notification and then either a system
 * push or an in-app modal. doAction first resolves the car, falling back to a mock car in mock
 * mode. It then saves a NotificationEntity, stamps the alert with the same timestamp and persists
 * it. Finally it checks both notification settings and picks push or modal depending on process
 * importance. The returned flow emits at most one AlertNotification and completes empty when there
 * is no car, the alert is not set, settings are off, or the app is in the background.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import android.app.ActivityManager
import android.content.Context

import com.cydafen.myseat.coderedesign.domain.model.AlertNotification
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.AlertsNotificationManager
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import net.norlanex.localresmanager.ResourceManager

class SendOrRemoveNotificationInteractor(
    private var context: Context,
    private val notificationsManager: NotificationsManager
) {
    fun doAction(alertEntity: AlertEntity, isMockMode: Boolean = false): Flow<AlertNotification> = flow {

        var pairedCar = VehiclesManager.getPairedCar()
        // The mock car is only substituted when no real car is paired, so a real paired car still
        // wins in mock mode.
        if (isMockMode && pairedCar == null) {
            pairedCar = VehiclesManager.getMockCarPaired()
        }

        pairedCar?.let { currentCar ->
            val vinCar = currentCar.vin

            // When isValue is false this method does nothing: no notification is stored and
            // nothing is emitted.
            if (alertEntity.isValue) {

                val currentTimestamp = System.currentTimeMillis()
                val alertMessage =
                    ResourceManager.getInstance(context).getString(alertEntity.name)
                val alertDescription = alertEntity.description
                val code = alertEntity.code

                // The stored text is the string resolved from the alert's name, not the name
                // itself, and the entry is tagged with the alert code and the car VIN.
                notificationsManager.createUniqueNotification(
                    NotificationEntity(
                        -1,
                        alertMessage,
                        alertDescription,
                        currentTimestamp,
                        false,
                        "TYPE_DONGLE_ALERT",
                        code,
                        vinCar
                    )
                )

                // Reusing currentTimestamp keeps the alert's notificationTimestamp identical to
                // the stored notification's time.
                alertEntity.notificationTimestamp = currentTimestamp
                AlarmsManager.updateAlertEntity(alertEntity)

                // The stored notification above is created regardless of these settings; only the
                // push or modal depends on them.
                if (isEnabledCarStatusNotifications()) {
                    // In the background the push is sent directly and the flow emits nothing, so
                    // collectors only ever receive MODAL items.
                    if (isInBackground) {
                        AlertsNotificationManager.notifyUserPush(context, alertEntity, vinCar)
                    } else {
                        emit(
                            AlertNotification(
                                AlertNotification.NotificationType.MODAL,
                                context,
                                alertEntity,
                                vinCar
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * This is recomputed on every access. Any importance other than IMPORTANCE_FOREGROUND counts
     * as background.
     */
    private val isInBackground: Boolean
        get() {
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

    private fun isEnabledCarStatusNotifications() =
        ApplicationUtils.isNotificationActive() && ApplicationUtils.isCarStatusNotificationActive()

}
