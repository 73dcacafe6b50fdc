/*
 * Offers the same popup and status-bar paths for cost-monitor reminders, but always with the fixed
 * renew message rather than a text built from the reminder. It also lets callers cancel the
 * parking alarm through ParkingNotificationEventReceiver.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.content.Intent;

import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity;
import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.oldcode.receiver.ParkingNotificationEventReceiver;
import com.cydafen.myseat.oldcode.ui.dialog.CostMonitorUtilityDialog;
import com.cydafen.myseat.oldcode.utils.NotificationUtils;

import net.norlanex.localresmanager.ResourceManager;

public class CostMonitorNotificationManager 
{
	/**
	 * A null reminder does nothing; the reminder is used only for its VIN.
	 */
	public static void notifyUserPopup(Context context, ReminderEntity reminderEntity)
	{
		if(reminderEntity!=null)
		{
			ResourceManager res = ResourceManager.getInstance(context);
			String notificationMessage = res.getString("myseat_newci_costmonitor_notification_description_renew");

			Intent notifyIntent = CostMonitorUtilityDialog.makeIntent(context,
					res.getString("myseat_alarmpush_text_title"), 
					notificationMessage, reminderEntity.getVin());
			
			// A new-task flag is needed so startActivity works from a context that may not be an
			// Activity.
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(notifyIntent);
		}
	}

	/**
	 * The reminder is never read here, so null is accepted; the notification opens the cost
	 * monitor screen with a null extra argument.
	 */
	public static void notifyUserPush(Context context, ReminderEntity reminderEntity)
	{
		ResourceManager res = ResourceManager.getInstance(context);
		String notificationMessage = res.getString("myseat_newci_costmonitor_notification_description_renew");
		
		// Send a notification to the status bar
        NotificationUtils.notifyUser(
        		context,
        		res.getString("myseat_alarmpush_text_title"), 
        		notificationMessage, 
        		CostMonitorActivity.Companion.makeIntent(context, null), 
				NotificationUtils.SEAT_NOTIF_COST_MONITOR_ID);
	}

	/**
	 * Delegates directly to ParkingNotificationEventReceiver.cancelAlarm.
	 */
	public static void cancelParkingNotification(Context context) 
	{
		ParkingNotificationEventReceiver.cancelAlarm(context);
	}
}
