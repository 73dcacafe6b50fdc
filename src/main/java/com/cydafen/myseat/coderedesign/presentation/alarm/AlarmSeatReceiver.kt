package com.cydafen.myseat.coderedesign.presentation.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Receives the repeating broadcast scheduled by SchedulerUtils and starts the dongle service
 * through the injected ApplicationUtils.
 */
class AlarmSeatReceiver : BroadcastReceiver(), KoinComponent {
    private val applicationUtils by inject<ApplicationUtils>()

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("AlarmSeatReceiver", "onReceive")
        if (isFirstTime) {
            isFirstTime = false
        } else {
            // Nothing is started when the broadcast arrives with a null context.
            context?.let {
                applicationUtils.startDongleService()
            }
        }
    }

    companion object {
        // The repeating alarm is scheduled to start immediately, so SchedulerUtils.setAlarm sets
        // this and that first delivery is skipped. A new process starts with it false, so an
        // alarm that starts the process is not skipped. A manifest receiver is a new object for
        // every broadcast, so the flag is kept here.
        internal var isFirstTime = false
    }
}
