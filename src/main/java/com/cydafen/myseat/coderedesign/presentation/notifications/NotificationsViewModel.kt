/*
 * Keeps the notification list in a LiveData for the screen: getNotifications reads every
 * notification from NotificationsManager, sorts them with unread first and newest first within
 * each group, and posts the result. deleteNotification removes through the manager and then
 * reloads, so observers receive the shorter list. markAsRead only updates the manager, so the
 * posted list changes only on the next reload. Vehicle lookups go through VehiclesManager, falling
 * back from a VIN match to the favourite vehicle. The companion writes a single sample
 * notification straight through the database helper.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Date

class NotificationsViewModel(private val notificationsManager: NotificationsManager) : GeneralViewModel() {

    /**
     * Observed by the screen; it is replaced wholesale on every reload rather than edited in
     * place.
     */
    var listNotications = MutableLiveData<List<NotificationEntity>>()

    /**
     * Select item timestamp key, order by it
     * @param notificationEntity Item selected for search
     * @return timestamp value
     */
    fun selector(notificationEntity: NotificationEntity): Long {
        return notificationEntity.timestamp
    }

    /**
     * get all notifications
     */
    fun getNotifications() {
        // Copied into a mutable list because orderList takes and returns a MutableList.
        val notifications = notificationsManager.notifications.toMutableList()
        // postValue lets this run off the main thread; the observer gets the value later on the
        // main thread.
        listNotications.postValue(orderList(notifications))
    }

    fun markAsRead(notificationEntity: NotificationEntity) {
        // The LiveData is not refreshed here; call getNotifications to publish the new read state.
        notificationsManager.markNotificationAsRead(notificationEntity)
    }

    fun deleteNotification(notificationEntity: NotificationEntity) {
        notificationsManager.removeNotification(notificationEntity.id)
        getNotifications()
    }

    /**
     * order list by timestamp and read/unread state
     */
    private fun orderList(notifications: MutableList<NotificationEntity>): MutableList<NotificationEntity> {
        // Lists of zero or one item are returned unchanged. The sort by isRead is stable, so it
        // keeps the descending timestamp order inside each group: unread t=5, read t=9, unread t=7
        // becomes unread 7, unread 5, read 9.
        return if (notifications.size > 1) {
            notifications
                .sortedByDescending { selector(it) }
                .sortedBy { it.isRead }
                .toMutableList()
        } else notifications
    }

    fun getFavoriteVehicle () = VehiclesManager.getUserFavouriteVehicle()
    /**
     * If no vehicle matches the VIN, the favourite vehicle is returned, and that may be null as
     * well.
     */
    fun getVehicleByVinOrFavorite(vin: String):UserVehiclesEntity? {
        val vehicleByVin = VehiclesManager.getVehicleByVin(vin)
        return if (vehicleByVin != null)
            vehicleByVin
        else
            getFavoriteVehicle()
    }
    companion object {
        fun mockCreateNotifications() {
            try {
                // The text timestamp uses the yyyyMMdd_HHmmss pattern, while the epoch
                // milliseconds passed below are what selector sorts by.
                val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(Date())

                val databaseHelper = DatabaseHelper.getHelper()
                val notification = NotificationEntity(
                    43,
                    "title",
                    timestamp,
                    System.currentTimeMillis(),
                    false,
                    "TYPE_DONGLE_ALERT",
                    "TYPE_AIRSHIP"
                )
                // createOrUpdate writes the row through the notification DAO; a SQLException is
                // caught and nothing is reported.
                databaseHelper.notificationDao.createOrUpdate(notification)
            } catch (e: SQLException) {

            }
        }
    }
}
