/*
 * Schedules, cancels and handles a single parking alarm. setUpAlarm registers a broadcast to this
 * receiver at an absolute wall-clock time that wakes the device. Because the request code and
 * action are fixed and FLAG_UPDATE_CURRENT is used, a new call replaces any pending alarm instead
 * of adding another. When the alarm fires, onReceive shows a push notification or a popup through
 * ParkingNotificationManager, chosen by stored preference flags.
 */
package com.cydafen.myseat.oldcode.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cydafen.myseat.oldcode.controller.ParkingNotificationManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.utils.Log;

import java.util.Calendar;

/**
 * When receiving the alarm event, ParkingNotificationEventReceiver starts the parking notifications
 * logic.
 */
public class ParkingNotificationEventReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = ParkingNotificationEventReceiver.class.getSimpleName();

    private static final int REQUEST_CODE = 0;

    private static final String START_NOTIFICATION_SERVICE = "startNotificationService";


    /**
     * startTimestamp is in epoch milliseconds for RTC_WAKEUP; a time already in the past fires as
     * soon as possible.
     */
    public static void setUpAlarm(Context context, long startTimestamp){

        Log.i(TAG, "Setting up alarm");
        Log.i(TAG, "Will trigger " + " at " + startTimestamp + ". Current timestamp: " + Calendar.getInstance().getTimeInMillis());

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = getStartPendingIntent(context);

        alarmManager.set(AlarmManager.RTC_WAKEUP, startTimestamp, pendingIntent);

    }

    /**
     * Request code 0 and the action together identify this alarm, so cancelAlarm must build an
     * intent that matches both for the cancel to find it.
     */
    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, ParkingNotificationEventReceiver.class);
        intent.setAction(START_NOTIFICATION_SERVICE);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelAlarm(Context context) {
        Log.v(TAG, "Canceling alarm");
        Intent intent = new Intent(context, ParkingNotificationEventReceiver.class);
        // The action must match the scheduled intent so the pending alarm is found
        intent.setAction(START_NOTIFICATION_SERVICE);
        PendingIntent sender = PendingIntent.getBroadcast(context, REQUEST_CODE, intent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        // Other actions are ignored, and nothing is shown while START_FLOW is set. Otherwise
        // FROM_BACKGROUND chooses a push notification when true or a popup when false.
        if(START_NOTIFICATION_SERVICE.equalsIgnoreCase(intent.getAction()) && !SharedPreferencesManager.getBooleanValue("START_FLOW")) {
            if(SharedPreferencesManager.getBooleanValue("FROM_BACKGROUND")) {
                Log.v(TAG, "Processing start notification.");
                ParkingNotificationManager.notifyUserPush(context);
            } else {
                Log.v(TAG, "Processing start popup.");
                ParkingNotificationManager.notifyUserPopup(context);
            }
        }
    }

}
