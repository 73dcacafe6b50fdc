package com.cydafen.myseat.oldcode.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.oldcode.controller.CostAddNotificationManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.utils.Log;

/**
 * It launches the notification that warns the user about an expense that is beginning at the moment.
 */
public class CostAddNotificationEventReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = CostAddNotificationEventReceiver.class.getSimpleName();

    public static final int REQUEST_CODE = 0;

    /**
     * Extra keys shared by getStartPendingIntent and onReceive. Renaming a key on only one side
     * makes onReceive read a default value.
     */
    private static final String REMINDER_ID = "REMINDER_ID";
    private static final String REMINDER_VIN = "REMINDER_VIN";
    private static final String REMINDER_TIMESTAMP = "REMINDER_TIMESTAMP";
    private static final String REMINDER_DESCRIPTION = "REMINDER_DESCRIPTION";

    /**
     * onReceive ignores any other action. The comparison ignores case.
     */
    private static final String START_NOTIFICATION_SERVICE_EXPENSES_REMINDER
                                                    = "startNotificationServiceExpensesReminder";
    public static final String REMINDER = "REMINDER";


    /**
     * Sets the alarm with date equal to the reminder's timestamp
     * @param context the context
     * @param reminder the expense which the reminder set the notification for
     */
    public static void setUpAlarm(Context context, ReminderEntity reminder){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = getStartPendingIntent(context, reminder);

        // Fires at the reminder's own timestamp in epoch milliseconds and wakes the device if it
        // is asleep. Scheduling again with an equal PendingIntent replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getReminderTimestamp(), pendingIntent);
    }

    /**
     * Builds the pending intent used to launch the notification
     * @param context the context
     * @param reminder the expense which the reminder set the notification for
     * @return the pending intent used to launch the notification
     */
    private static PendingIntent getStartPendingIntent(Context context, ReminderEntity reminder) {
        Intent intent = new Intent(context, CostAddNotificationEventReceiver.class);
        intent.putExtra(REMINDER_ID, reminder.getId());
        intent.putExtra(REMINDER_VIN, reminder.getVin());
        intent.putExtra(REMINDER_TIMESTAMP, reminder.getReminderTimestamp());
        intent.putExtra(REMINDER_DESCRIPTION, reminder.getDescription());
        intent.setAction(START_NOTIFICATION_SERVICE_EXPENSES_REMINDER);
        // The reminder id is the request code, so each reminder gets its own PendingIntent and
        // alarm. FLAG_CANCEL_CURRENT discards any earlier PendingIntent for that id, so the new
        // extras are used. Apps targeting Android 12 or later must declare a mutability flag.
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
        Intent intent = new Intent(context, CostAddNotificationEventReceiver.class);
        // The action must match the scheduled intent so the pending alarm is found
        intent.setAction(START_NOTIFICATION_SERVICE_EXPENSES_REMINDER);
        // id must be the reminder id used as the request code when scheduling. Extras are ignored
        // when intents are matched, so none are set here.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent , PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive");
        if(START_NOTIFICATION_SERVICE_EXPENSES_REMINDER.equalsIgnoreCase(intent.getAction())) {
            final ReminderEntity reminder = new ReminderEntity();
            // If an extra is missing, the id and timestamp read as 0 and the strings read as null.
            reminder.setId(intent.getIntExtra(REMINDER_ID, 0));
            reminder.setVin(intent.getStringExtra(REMINDER_VIN));
            reminder.setReminderTimestamp(intent.getLongExtra(REMINDER_TIMESTAMP, 0));
            reminder.setDescription(intent.getStringExtra(REMINDER_DESCRIPTION));

            // Nothing is shown while START_FLOW is set. Otherwise FROM_BACKGROUND chooses a push
            // notification over a popup.
            if(!SharedPreferencesManager.getBooleanValue("START_FLOW")) {
                if (SharedPreferencesManager.getBooleanValue("FROM_BACKGROUND")) {
                    CostAddNotificationManager.notifyUserPush(context, reminder);
                } else {
                    CostAddNotificationManager.notifyUserPopup(context, reminder);
                }
            }
        }
    }
}
