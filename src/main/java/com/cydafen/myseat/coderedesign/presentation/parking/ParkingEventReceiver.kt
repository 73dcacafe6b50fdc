/*
 * Reacts to parking broadcasts for either a ParkingFragment or a HomeActivity, depending on the
 * constructor used; the other target stays null and its calls are skipped. An UNSET_ALARM extra
 * triggers an alert state check. Any other intent refreshes parking info after one second and,
 * when a LOCATION_SAVED extra is present, updates the home parking bullet.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity

import java.util.Timer
import java.util.TimerTask

class ParkingEventReceiver : BroadcastReceiver {

    companion object {
        const val PARKING_RECEIVER = "com.myseat.app.CHANGE_PARKING"
        const val UNSET_ALARM = "com.myseat.app.UNSET_ALARM"
        const val LOCATION_SAVED = "com.myseat.app.LOCATION_SAVED"
    }

    private var parkingFragment: ParkingFragment? = null
    private var homeActivity: HomeActivity? = null

    constructor(fragment: ParkingFragment) : super() {
        this.parkingFragment = fragment
    }

    constructor(parentActivity: HomeActivity) : super() {
        this.homeActivity = parentActivity
    }

    /**
     * With no target both references are null, so onReceive has no visible effect beyond
     * scheduling the timer.
     */
    constructor() : super()


    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.hasExtra(UNSET_ALARM)) {
            parkingFragment?.parkingViewModel?.checkAlertState()
        } else {
            val timer = Timer()
            // The refresh runs on the Timer's own thread after 1000 ms and then cancels the timer,
            // which ends that thread. The fragment reference is read when the task runs, not when
            // the broadcast arrives.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    parkingFragment?.parkingViewModel?.getParkingInfo()
                    timer.cancel()
                }

            }, 1000)
            if (intent.hasExtra(LOCATION_SAVED)) {
                val value = intent.getBooleanExtra(LOCATION_SAVED, false)
                homeActivity?.let { it.showParkingBullet(value) }
            }
        }
    }
}
