/*
 * Stores app notifications in the local database: every method builds a NotificationEntity stamped
 * with System.currentTimeMillis() and marked unread, then passes it to the notification DAO's
 * createOrUpdate. The methods differ only in where the title, description, type and linking fields
 * come from: caller strings, resource keys resolved through ResourceManager, an alert or parking
 * entity, or the favourite VIN from ApplicationUtils. The methods are independent and need no call
 * order. A SQLException is caught, so the caller never sees it, and only debug builds report it.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

import android.content.Context
import com.cydafen.myseat.BuildConfig
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import java.sql.SQLException
import net.norlanex.localresmanager.ResourceManager

class AddNotificationsViewModel: GeneralViewModel(){

    /**
     * Records a cost-monitor notification from caller-supplied text, of type TYPE_DONGLE_ALERT,
     * with TYPE_AIRSHIP as its final argument.
     */
    fun addNotificationCostMonitor(title: String, description: String) {
        try {
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(
                NotificationEntity(
                    43,
                    title,
                    description,
                    System.currentTimeMillis(),
                    false,
                    "TYPE_DONGLE_ALERT",
                    "TYPE_AIRSHIP"
                )
            )
        } catch (e: SQLException) {
            // Release builds drop the failure silently, so a failed write leaves no trace. The
            // comparison ignores case, so "Debug" also matches.
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Links the notification to a dongle metrics record. A null metrics id is stored as -1, and
     * vinCar is null when the caller omits it.
     */
    fun addNotificationDongleDataEntity(dongleMetricsEntity: DongleMetricsEntity, title: String, description:String, vinCar:String? = null) {
        try {
            val n = NotificationEntity(
                43,
                title,
                description,
                System.currentTimeMillis(),
                false,
                "TYPE_DONGLE_ALERT",
                dongleMetricsEntity.id ?: -1,
                vinCar
            )
            // Sets the VIN through the property only when one was given, so a null argument leaves
            // the field as the constructor set it.
            vinCar?.let {
                n.vinCar = it
            }
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate( n )
        } catch (e: SQLException) {
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                Log.d("AddNotificationsViewModel", e.message)
            }
        }
    }

    /**
     * Stores a TYPE_TRIP_FINISHED notification that carries the caller's id string along with the
     * caller's title and description.
     */
    fun addNotificationStartTrip(context: Context, id: String, title: String, description: String) {
        try {
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(
                NotificationEntity(
                    -1,
                    title,
                    description,
                    System.currentTimeMillis(),
                    false,
                    "TYPE_TRIP_FINISHED",
                    id
                ))
        } catch (e: SQLException) {
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                Log.d("AddNotificationsViewModel", e.message)
            }
        }
    }

    /**
     * The alert's name is used as a resource key and resolved to localised text for the title,
     * while its description is stored unchanged. The alert code and the current favourite VIN are
     * stored with it.
     */
    fun addNotificationAlert(context: Context, alertEntity: AlertEntity) {
        try {
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(
                NotificationEntity(
                    -1,
                    ResourceManager.getInstance(context).getString(alertEntity.name),
                    alertEntity.description,
                    System.currentTimeMillis(),
                    false,
                    "TYPE_DONGLE_ALERT",
                    alertEntity.code,
                    ApplicationUtils.getFavouriteVin()
                )
            )
        } catch (e: SQLException) {
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                Log.d("AddNotificationsViewModel", e.message)
            }
        }
    }


    /**
     * The trip id is the first argument, and both texts come from fixed resource keys, so every
     * trip gets the same message.
     */
    fun addAirshipTrip2Hours(tripId: Int, context: Context) {
        try {
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(
                NotificationEntity(
                    tripId,
                    ResourceManager.getInstance(context).getString("myseat_alarmpush_text_title"),
                    ResourceManager.getInstance(context).getString("myseat_alarmpush_text_tripsaved"),
                    System.currentTimeMillis(),
                    false,
                    "TYPE_TRIP_2_HOUR",
                    ApplicationUtils.getFavouriteVin()
                )
            )
        } catch (e: SQLException) {
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                Log.d("AddNotificationsViewModel", e.message)
            }
        }
    }


    /**
     * Unlike the other methods, this fills a no-argument entity through setters. The notification
     * id reuses the parking id. If the parking has no id, !! throws a NullPointerException, which
     * the SQLException catch does not handle, so it reaches the caller.
     */
    fun addNotificationParkingEntity(context: Context, parkingEntity: ParkingEntity, timestamp: Long) {
        try {
            val resourceManager = ResourceManager.getInstance(context)
            val notificationEntity = NotificationEntity()
            notificationEntity.notificationId = parkingEntity.id!!
            notificationEntity.title = resourceManager.getString("myseat_parkingutility_alert_push_timereminder_title")
            // TimestampUtils builds the description from the reminder timestamp, with the overtime
            // text passed in alongside it.
            notificationEntity.description = TimestampUtils.getRemainingMinutesAsString(timestamp,
                resourceManager.getString("myseat_parkingutility_alert_push_timereminder_overtime"))
            notificationEntity.timestamp = System.currentTimeMillis()
            // The code is fixed at -1 for parking reminders.
            notificationEntity.code = -1
            notificationEntity.isRead = false
            notificationEntity.type = "TYPE_PARKING"
            notificationEntity.vinCar = ApplicationUtils.getFavouriteVin()
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(notificationEntity)
        } catch (e: SQLException) {
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                Log.d("AddNotificationsViewModel", e.message)
            }
        }
    }



}
