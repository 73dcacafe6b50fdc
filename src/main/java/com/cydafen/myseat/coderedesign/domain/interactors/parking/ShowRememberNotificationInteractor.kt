/*
 * Shows a parking reminder no more often than dateUtils allows, and records it in the notification
 * table. doAction reads the last-shown timestamp from shared preferences, which defaults to 0 when
 * none was saved. Only when the date check passes does it call showRememberNotification and then
 * store the current time. That method shows a push or an in-app popup depending on whether the app
 * is in the background, logs a matching analytics screen, and always ends by saving a
 * NotificationEntity.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.kpis.KpiManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import com.cydafen.myseat.oldcode.controller.AlertsNotificationManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager

import net.norlanex.localresmanager.ResourceManager

/**
 * Interactor to show the parking reminder notification and store it.
 */
class ShowRememberNotificationInteractor(
    private val seatSharedPreferences: ISeatSharedPreferences,
    private val dateUtils: DateUtils,
    private val applicationUtils: ApplicationUtils,
    private val kpiManager: KpiManager
) {

    fun doAction(context: Context) {
        val lastNotification = seatSharedPreferences.getLongValue("PARKING_TS_LAST_NOTIFICATION_SHOWED", 0L)
        // The timestamp is written after the show step even when the reminder option is off, so
        // the next check counts from this attempt.
        if (dateUtils.needShowNotification(lastNotification)) {
            showRememberNotification(context)
            seatSharedPreferences.saveLongValue("PARKING_TS_LAST_NOTIFICATION_SHOWED", System.currentTimeMillis())
        }
    }

    private fun hasParkingOptionSelected(): Boolean {
        return com.cydafen.myseat.oldcode.utils.ApplicationUtils.isParkingReminderNotificationActive()
    }

    private fun showRememberNotification(context: Context) {
        if (hasParkingOptionSelected()) {
            // In the background a system push is posted; in the foreground a popup for
            // FLOW_PARKING_REMINDER is opened instead.
            if (applicationUtils.isInBackground()) {
                AlertsNotificationManager.notifyUserPushParkingRemember(context)
                try {
                    // Tracking exceptions are caught and dropped, so the record below is still
                    // saved.
                    kpiManager.trackScreen(SeatAnalyticsScreen("Push_ParkingUpdate", "level1"))
                } catch (e: Exception) { }
            } else {
                AlertsNotificationManager.notifyUserPopup(context, ModalFlowEnum.FLOW_PARKING_REMINDER)
                try {
                    kpiManager.trackScreen(SeatAnalyticsScreen("InAppMessage_ParkingUpdate", "level1"))
                } catch (e: Exception) { }
            }
        }

        // Runs whether or not a reminder was shown, so a record is stored each time the date check
        // passes.
        saveNotification(context)
    }

    private fun saveNotification(context: Context) {
        try {
            val databaseHelper = DatabaseHelper.getHelper()
            val notificationDao = databaseHelper.notificationDao
            val title = ResourceManager.getInstance(context).getString("myseat_newci_parking_notification_title")
            val description = ResourceManager.getInstance(context).getString("myseat_newci_parking_notification_text")
            val currentTimeStamp = System.currentTimeMillis()
            val userFavouriteVehicle = VehiclesManager.getUserFavouriteVehicle()
            // With no favourite vehicle, the entity gets an empty VIN.
            val vin = userFavouriteVehicle?.vin ?: ""

            // Any database or resource exception in this block is caught, and no record is stored.
            notificationDao.createOrUpdate(NotificationEntity(-1, title, description, currentTimeStamp, false, "TYPE_PARKING", vin))
        } catch (e: Exception) { }
    }

    companion object {
        const val NUMBER_DAYS_TO_SHOW = 60
    }
}
