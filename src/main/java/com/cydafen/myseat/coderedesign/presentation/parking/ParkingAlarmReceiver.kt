package com.cydafen.myseat.coderedesign.presentation.parking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.NotificationUtils

import net.norlanex.localresmanager.ResourceManager

class ParkingAlarmReceiver : BroadcastReceiver() {

    /**
     * Order: broadcast the cancel, overwrite the stored alert with -1, post the notification, then
     * wake the screen.
     */
    override fun onReceive(ctx: Context?, receivedIntent: Intent?) {
        // launch notification
        val intent = Intent()
        intent.action =
            "CANCEL_ALERT_INTENT_FILTER"
        ctx?.sendBroadcast(intent)
        SharedPreferencesManager.setLongValue("PARKING_ALERT_ENABLED", -1L)
        notifyUserPush(ctx)

        // briefly wake the screen
        val powerManager = ctx?.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_DIM_WAKE_LOCK,
            "mySeatApp:notificationLock"
        )
        // With a 3000 ms timeout the lock releases itself after three seconds, so no release call
        // is needed.
        // Called reflectively: with the build's -Xuse-old-class-files-reading, kotlinc sees no members
        // on PowerManager.WakeLock (an inner class of android-all 15), so acquire(long) can't be named.
        PowerManager.WakeLock::class.java.getMethod("acquire", Long::class.javaPrimitiveType).invoke(wakeLock, 3000L)
    }

    fun notifyUserPush( ctx: Context?) {
        val textReminder = ResourceManager.getInstance(ctx).getString("myseat_newci_parking_push_text_reminder")
        NotificationUtils.notifyUserFromParking(
            ctx!!,
            null,
            textReminder,
            HomeActivity.makeIntent(ctx, true),
            NotificationUtils.SEAT_NOTIF_PARKING_ALERT
        )
    }
}
