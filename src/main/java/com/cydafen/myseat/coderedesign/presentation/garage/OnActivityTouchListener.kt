package com.cydafen.myseat.coderedesign.presentation.garage

import android.view.MotionEvent

/**
 * Listener that receives the activity's touch events to capture the touch position.
 */
interface OnActivityTouchListener {
    /**
     * Receives a touch event so its coordinates can be read.
     *
     * @param ev the touch motion event
     */
    fun getTouchCoordinates(ev: MotionEvent)
}
