package com.cydafen.myseat.coderedesign.presentation.component

import android.os.SystemClock
import android.view.View

/**
 * Clicks within defaultInterval milliseconds of the last accepted click are dropped.
 */
class SafeClickListener(private var defaultInterval: Int = 1000, private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        // Ignore clicks that arrive within defaultInterval ms of the last accepted one
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // The time is recorded only for accepted clicks, so a burst of taps is timed from its
        // first tap.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
