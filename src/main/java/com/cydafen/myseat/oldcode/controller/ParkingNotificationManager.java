/*
 * Drives parking reminders. It schedules or cancels the alarm through
 * ParkingNotificationEventReceiver and turns the current parking record into a stored
 * notification. A popup uses the parking timer and a push uses the alarm time to compute the
 * remaining time. Each notification clears the per-user "viewed" flag and broadcasts
 * CHANGE_NOTIFICATIONS_ICON.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.content.Intent;

import com.cydafen.myseat.coderedesign.presentation.notifications.AddNotificationsViewModel;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.ParkingEntity;
import com.cydafen.myseat.oldcode.receiver.ParkingNotificationEventReceiver;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.TimestampUtils;

import java.sql.SQLException;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class ParkingNotificationManager {

    public static final String CHANGE_NOTIFICATIONS_ICON = "CHANGE_NOTIFICATIONS_ICON";

    /**
     * A trigger time at or before now is ignored, so no alarm is set for a moment that has already
     * passed.
     */
    public static void setUpNextAlarm(Context context, long triggerTime) {
        if (triggerTime > System.currentTimeMillis()) {
            ParkingNotificationEventReceiver.setUpAlarm(context, triggerTime);
        }
    }

    public static void notifyUserPopup(Context context) {
        ParkingEntity parking = getParkingEntity();
        if (parking != null) {
            saveNotification(context, parking, TimestampUtils.getRemainingTime(parking.getTimer()));
        }
    }

    public static void notifyUserPush(Context context) {
        ParkingEntity parking = getParkingEntity();
        if (parking != null) {
            // The returned instance is discarded; only the call itself happens before the
            // notification is saved.
            ResourceManager.getInstance(context);
            saveNotification(context, parking, TimestampUtils.getRemainingTime(parking.getAlarmTime()));
        }
    }

    /**
     * The viewed flag's key joins the prefix, the user name and the app country; for example, user
     * "u1" and country "ES" give "MYSEAT_NOTIFICATIONS_VIEWEDu1ES". Setting it to false marks
     * notifications as unseen for that user and country before the broadcast goes out.
     */
    private static void saveNotification(Context context, ParkingEntity parking, long timestamp) {
        AddNotificationsViewModel addNotificationsViewModel = new AddNotificationsViewModel();
        addNotificationsViewModel.addNotificationParkingEntity(context, parking, timestamp);
        SharedPreferencesManager.setBooleanValue("MYSEAT_NOTIFICATIONS_VIEWED" +
                UserProfileManager.getUserName() + ApplicationUtils.getAppCountry(), false);
        Intent intent = new Intent();
        intent.setAction(CHANGE_NOTIFICATIONS_ICON);
        context.sendBroadcast(intent);
    }

    public static void cancelParkingNotification(Context context) {
        ParkingNotificationEventReceiver.cancelAlarm(context);
    }

    /**
     * Uses the first parking row. If there are no rows, or the query fails, it returns null, and
     * the notify methods then do nothing.
     */
    private static ParkingEntity getParkingEntity() {
        try {
            List<ParkingEntity> parkings = DatabaseHelper.getHelper().getParkingDao().queryForAll();
            if (parkings != null && parkings.size() > 0) {
                return parkings.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
