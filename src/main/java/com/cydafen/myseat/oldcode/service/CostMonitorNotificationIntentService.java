/*
 * Shows the cost monitor notification for a reminder on the IntentService worker thread. from
 * builds the start intent that carries the reminder, and onHandleIntent unpacks it. Two stored
 * preference flags then choose between a push and a popup notification. The wake lock is released
 * in a finally block whatever the outcome.
 */
package com.cydafen.myseat.oldcode.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.oldcode.controller.CostMonitorNotificationManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;

/**
 * An {@link IntentService} subclass that shows the cost monitor notification
 * for a reminder on a separate handler thread.
 */
public class CostMonitorNotificationIntentService extends IntentService
{
	private static final String TAG = "NotiCostMonitorfIntentService";
	private static final String ACTION_START = "actionStart";
	private static final String REMINDER = "REMINDER";

	public CostMonitorNotificationIntentService()
	{
		super("NotiCostMonitorfIntentService");
	}

	/**
	 * The action and extra key set here are the ones onHandleIntent checks, so an intent without
	 * this action is ignored.
	 */
	public static Intent from(final Context context, final ReminderEntity reminderEntity)
	{
		final Intent from = new Intent(context, CostMonitorNotificationIntentService.class);
		from.setAction(ACTION_START);
		from.putExtra(REMINDER, reminderEntity);
		return from;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// The action match ignores case; any other action skips processing but still reaches
			// the finally block.
			if (ACTION_START.equalsIgnoreCase(intent.getAction())) {
				final ReminderEntity item = intent.getParcelableExtra(REMINDER);
				processStartNotification(item);
			}
		} finally {
			// Release the wake lock provided by the WakefulBroadcastReceiver.
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * Build and show Cost monitor notification
	 */
	private void processStartNotification(ReminderEntity reminderEntity)
	{
		// While START_FLOW is true, no notification is shown at all.
		boolean startFlow = SharedPreferencesManager.getBooleanValue("START_FLOW");
		if (!startFlow) {
			boolean isFromBackground = SharedPreferencesManager.getBooleanValue("FROM_BACKGROUND");
			// A true FROM_BACKGROUND flag gives a push notification, and false gives a popup.
			if (isFromBackground)
				CostMonitorNotificationManager.notifyUserPush(getApplicationContext(), reminderEntity);
			else CostMonitorNotificationManager.notifyUserPopup(getApplicationContext(), reminderEntity);
		}
	}
}
