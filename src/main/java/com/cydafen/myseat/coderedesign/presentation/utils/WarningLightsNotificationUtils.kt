/*
 * Sends push notifications for warning lights while the app is not in the foreground.
 * sendNotification loads all stored alerts once per call and maps each light to a code through
 * WarningLightsMapper. It then finds the stored alert with that code and hands it, with the
 * favourite VIN, to AlertsNotificationManager. Lights with no code or no matching alert are
 * skipped.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.app.ActivityManager
import android.content.Context
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.AlertsNotificationManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.WarningMQB

class WarningLightsNotificationUtils(
    private val context: Context,
    private val warningLightsMapper: WarningLightsMapper
) {

    fun sendNotification(warningLights: ArrayList<WarningMQB>) {
        val alertsFromDB = getAlertsFromDB()

        for (warningLight in warningLights) {
            // The foreground check runs again for each light, so if the app comes to the
            // foreground partway through, the remaining lights get no notification.
            if (isInBackground()) {
                val warningCode = warningLightsMapper.mapWarnings(warningLight)
                if (warningCode.isNotEmpty()) {
                    val alertEntity: AlertEntity? = getAlertEntity(warningCode, alertsFromDB)
                    alertEntity?.let {
                        AlertsNotificationManager.notifyUserPush(context, it, ApplicationUtils.getFavouriteVin())
                    }
                }
            }
        }
    }

    private fun getAlertsFromDB(): List<AlertEntity> {
        val alertsFromDB: List<AlertEntity> = AlarmsManager.getAllAlerts()
        return alertsFromDB.toList()
    }

    private fun getAlertEntity(warningLightCode: String, alertEntities: List<AlertEntity>): AlertEntity? {
        // The code is parsed with toInt, so it must be numeric; only non-empty codes from the
        // mapper reach here. Returns the first matching alert, or null.
        return alertEntities.find { it.code == warningLightCode.toInt() }
    }


    private fun isInBackground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Any importance other than IMPORTANCE_FOREGROUND counts as background, including a
        // process that is visible but not in the foreground.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
