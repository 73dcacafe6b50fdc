/*
 * Schedules a repeating wake-up alarm that broadcasts to AlarmSeatReceiver every TOTAL_HOURS, with
 * the first trigger now, and cancels it. setAlarm keeps the PendingIntent in this instance, and
 * cancelAlarm can only cancel that kept one, so both calls must go to the same object, setAlarm
 * first.
 */
package com.cydafen.myseat.coderedesign.presentation.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils
import java.util.Calendar

class SchedulerUtils(
    private val context: Context
) : ISchedulerUtils {

    /**
     * Null until setAlarm runs on this instance; while null, cancelAlarm does nothing.
     */
    private var pendingIntent: PendingIntent? = null

    override fun setAlarm() {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmSeatReceiver::class.java)
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and
        // intent before making a new one.
        pendingIntent =
            PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val calendar = Calendar.getInstance()
        // The first trigger is now and then every TOTAL_HOURS; RTC_WAKEUP wakes the device. The
        // receiver skips that first trigger.
        AlarmSeatReceiver.isFirstTime = true
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, TOTAL_HOURS, pendingIntent)
    }

    override fun cancelAlarm() {
        if (pendingIntent != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.cancel(pendingIntent)
        }
    }

    companion object {
        const val ALARM_REQUEST_CODE = 1
        private const val NUMBER_HOURS = 12
        /**
         * 12 × 3,600,000 ms = 43,200,000 ms. This fits in an Int and is then widened to Long for
         * setRepeating.
         */
        const val TOTAL_HOURS = (NUMBER_HOURS * 3600000).toLong()
        private const val ONE_HOUR = 3600000
    }
}
