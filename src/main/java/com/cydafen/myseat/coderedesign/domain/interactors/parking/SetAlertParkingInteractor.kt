/*
 * Schedules the parking alert by recording the alert time in shared preferences and setting an
 * exact wake-up alarm that broadcasts to ParkingAlarmReceiver at that time.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cydafen.myseat.coderedesign.domain.extensions.lazyInit
import com.cydafen.myseat.coderedesign.presentation.parking.ParkingAlarmReceiver
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import java.util.Calendar

class SetAlertParkingInteractor {

    /**
     * Kept between calls and passed through lazyInit each time an alarm is set.
     */
    private var alarmMgr: AlarmManager? = null

    fun doAction(context: Context?, calendar: Calendar) {
        // A null context skips everything, including the stored alert time.
        context?.let {
            setAlarm(context, calendar)
        }
    }

    private fun setAlarm(context: Context, calendar: Calendar) {

        // Saved before the alarm is set, so trackAutoParking can compute the minutes left from
        // this same key.
        SharedPreferencesManager.setLongValue("PARKING_ALERT_ENABLED", calendar.timeInMillis)

        alarmMgr = alarmMgr.lazyInit(context)

        // Request code 0 with the same receiver intent on each call yields a matching
        // PendingIntent, so a new alert replaces any earlier alarm.
        val alarmIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent(context, ParkingAlarmReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

        // RTC_WAKEUP uses wall-clock time and wakes the device, and setExactAndAllowWhileIdle lets
        // the alarm fire during Doze idle.
        alarmMgr!!.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
    }

}
