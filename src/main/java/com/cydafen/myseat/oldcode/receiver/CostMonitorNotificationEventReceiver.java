package com.cydafen.myseat.oldcode.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.NotificationEntity;
import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.oldcode.controller.CostMonitorNotificationManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;

import java.sql.SQLException;

import net.norlanex.localresmanager.ResourceManager;

/**
 * When receiving the alarm event, CostMonitorNotificationEventReceiver launches the notification service.
 */
public class CostMonitorNotificationEventReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = CostMonitorNotificationEventReceiver.class.getSimpleName();

    public static final int REQUEST_CODE = 0;

    private static final String REMINDER_ID = "REMINDER_ID";
    private static final String REMINDER_VIN = "REMINDER_VIN";
    private static final String REMINDER_TIMESTAMP = "REMINDER_TIMESTAMP";
    private static final String REMINDER_DESCRIPTION = "REMINDER_DESCRIPTION";

    private static final String START_NOTIFICATION_SERVICE_EXPENSES_REMINDER
                                                    = "startNotificationServiceExpensesReminder";
    public static final String REMINDER = "REMINDER";

    /**
     * Sets the alarm with date one hour before the reminder's timestamp
     * @param context the context
     * @param reminder the expense which the reminder set the notification for
     */
    public static void setUpAlarm(Context context, ReminderEntity reminder){
        // 3600000 ms is 60 × 60 × 1000, so a reminder at 10:00 fires at 09:00. The extras still
        // carry the original timestamp, not this earlier one.
        long startTimestamp = reminder.getReminderTimestamp() - DateUtils.HOUR_IN_MILLIS; // 1 hour before

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = getStartPendingIntent(context, reminder);

        alarmManager.set(AlarmManager.RTC_WAKEUP, startTimestamp, pendingIntent);
    }

    /**
     * Builds the pending intent used to launch the notification event
     * @param context the context
     * @param reminder the expense which the reminder set the notification for
     * @return the pending intent used to launch the notification event
     */
    private static PendingIntent getStartPendingIntent(Context context, ReminderEntity reminder) {
        Intent intent = new Intent(context, CostMonitorNotificationEventReceiver.class);
        intent.putExtra(REMINDER_ID, reminder.getId());
        intent.putExtra(REMINDER_VIN, reminder.getVin());
        intent.putExtra(REMINDER_TIMESTAMP, reminder.getReminderTimestamp());
        intent.putExtra(REMINDER_DESCRIPTION, reminder.getDescription());
        intent.setAction(START_NOTIFICATION_SERVICE_EXPENSES_REMINDER);
        // The action and request-code scheme match CostAddNotificationEventReceiver. The target
        // class differs, so the two receivers' PendingIntents never match each other.
        return PendingIntent.getBroadcast(context, reminder.getId() , intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Cancel the alarm by expense id
     * @param context the context
     * @param id Id of the expense
     */
    public static void cancelAlarm(Context context, int id) {
        Log.v(TAG, "Canceling alarm");
        Intent intent = new Intent(context, CostMonitorNotificationEventReceiver.class);
        // The action must match the scheduled intent so the pending alarm is found
        intent.setAction(START_NOTIFICATION_SERVICE_EXPENSES_REMINDER);
        // id must be the reminder id used as the request code in getStartPendingIntent. Extras do
        // not take part in the match.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent , PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        if(START_NOTIFICATION_SERVICE_EXPENSES_REMINDER.equalsIgnoreCase(intent.getAction())) {
            final ReminderEntity reminder = new ReminderEntity();
            reminder.setId(intent.getIntExtra(REMINDER_ID, 0));
            reminder.setVin(intent.getStringExtra(REMINDER_VIN));
            reminder.setReminderTimestamp(intent.getLongExtra(REMINDER_TIMESTAMP, 0));
            reminder.setDescription(intent.getStringExtra(REMINDER_DESCRIPTION));

            // The notification is shown on a new thread, so onReceive continues without waiting
            // for it. The database write below runs alongside it on the receiver's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(context != null) {
                        processStartNotification(context, reminder);
                    }
                }
            }).start();

            try {
                // Adds an entry to the stored notification list, timestamped now. It stores the
                // reminder's own VIN.
                DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(new NotificationEntity(47, ResourceManager.getInstance(context).getString("myseat_newci_accountsettings_text_expenses"), reminder.getDescription(), System.currentTimeMillis(), false, "TYPE_AIRSHIP", reminder.getId(), reminder.getVin()));
            } catch (SQLException e) {
                Log.i(TAG, "Could not store notification entry: " + e.getMessage());
            }
        }
    }

    /**
     * Unlike CostAddNotificationEventReceiver, this path does not check START_FLOW.
     * FROM_BACKGROUND alone chooses push or popup.
     */
    private void processStartNotification(final Context context, ReminderEntity reminder) {
        if(SharedPreferencesManager.getBooleanValue("FROM_BACKGROUND")) {
            CostMonitorNotificationManager.notifyUserPush(context, reminder);
        } else {
            CostMonitorNotificationManager.notifyUserPopup(context, reminder);
        }
    }
}
