/*
 * Alerts the user about a cost-monitor expense reminder in two ways. notifyUserPopup opens the
 * utility dialog activity in a new task, and notifyUserPush posts a status-bar notification that
 * opens the cost monitor screen. Both fill the localized expense-reminder template with the
 * reminder's description, and all strings come from ResourceManager.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.content.Intent;

import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity;
import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.oldcode.ui.dialog.CostMonitorUtilityDialog;
import com.cydafen.myseat.oldcode.utils.NotificationUtils;
import com.cydafen.myseat.oldcode.utils.StringUtils;

import net.norlanex.localresmanager.ResourceManager;

public class CostAddNotificationManager
{
	/**
	 * A null reminder does nothing; otherwise its VIN is passed to the dialog.
	 */
	public static void notifyUserPopup(Context context, ReminderEntity reminderEntity)
	{
		if(reminderEntity!=null)
		{
			ResourceManager res = ResourceManager.getInstance(context);
			String notificationMessage = res.getString("myseat_newci_costmonitor_notification_description_renew");
			notificationMessage = StringUtils.format(res.getString("myseat_costmonitordetail_alert_push_expensereminder_description"), reminderEntity.getDescription());

			Intent notifyIntent = CostMonitorUtilityDialog.makeIntent(context,
					res.getString("myseat_alarmpush_text_title"), 
					notificationMessage, reminderEntity.getVin());
			// A new-task flag is needed for startActivity when the context may not be an Activity.
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(notifyIntent);
		}
	}

	/**
	 * Reads the description with no null check, so reminderEntity must be non-null. It uses the
	 * same notification id as CostMonitorNotificationManager.
	 */
	public static void notifyUserPush(Context context, ReminderEntity reminderEntity)
	{
		ResourceManager res = ResourceManager.getInstance(context);
		String notificationMessage = res.getString("myseat_newci_costmonitor_notification_description_renew");
		notificationMessage = StringUtils.format(res.getString("myseat_costmonitordetail_alert_push_expensereminder_description"), reminderEntity.getDescription());

		
		// Send a notification to the status bar
        NotificationUtils.notifyUser(
        		context,
        		res.getString("myseat_alarmpush_text_title"), 
        		notificationMessage, 
        		CostMonitorActivity.Companion.makeIntent(context, null), 
        		NotificationUtils.SEAT_NOTIF_COST_MONITOR_ID);
	}
}
