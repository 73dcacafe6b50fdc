/*
 * Turns off the parking alarm and tells listening views about it. With a non-null context,
 * doAction marks the alert as disabled in shared preferences and cancels the alarm, then
 * broadcasts a change event that carries an unset flag. A null context does nothing.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.cydafen.myseat.coderedesign.domain.extensions.lazyInit
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingAlarmReceiver
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

/**
 * Handler to cancel the parking alarm and notify the view
 */
class UnsetAlertParkingInteractor {
    private var alarmMgr: AlarmManager? = null

    fun doAction(context: Context?) {
        context?.run {
            cancelAlarm(this)
            sendEventToView(this)
        }
    }

    private fun cancelAlarm(context: Context) {
        SharedPreferencesManager.setLongValue("PARKING_ALERT_ENABLED", -1L)
        alarmMgr = alarmMgr.lazyInit(context)
        // AlarmManager.cancel removes alarms whose PendingIntent matches this one, so the receiver
        // class and request code 0 must equal those used when the alarm was set.
        val alarmIntent = Intent(context, ParkingAlarmReceiver::class.java).let { intent ->
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }
        alarmMgr!!.cancel(alarmIntent)
    }

    private fun sendEventToView(context: Context) {
        val intent = Intent("com.myseat.app.CHANGE_PARKING")
        intent.putExtra("com.myseat.app.UNSET_ALARM", true)
        context.sendBroadcast(intent)
    }


}
