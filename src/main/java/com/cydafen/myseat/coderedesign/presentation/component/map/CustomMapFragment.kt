/*
 * Extends the Maps SupportMapFragment by laying a transparent, full-size TouchableWrapper over the
 * map view, so touch-down and touch-up events can be reported to an OnTouchListener given through
 * setListener. The wrapper only watches events and passes them on, so the map keeps its own
 * gestures.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.maps.SupportMapFragment

/**
 * Custom SupportMapFragment to capture the maps touch listener
 */
class CustomMapFragment : SupportMapFragment() {

    private var mListener: OnTouchListener? = null

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?,
                              savedInstance: Bundle?): View {
        val view: View = super.onCreateView(layoutInflater, viewGroup, savedInstance)

        // The !! throws if the fragment is not attached to an activity. Added last, the wrapper
        // sits on top and gets touches first.
        val frameLayout = TouchableWrapper(activity!!)
        frameLayout.setBackgroundColor(resources.getColor(android.R.color.transparent))
        (view as ViewGroup?)!!.addView(frameLayout,
            ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        )

        return view
    }

    fun setListener(listener: OnTouchListener?) {
        this.mListener = listener
    }

    interface OnTouchListener {
        fun onTouch()
    }

    inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mListener?.onTouch()
                MotionEvent.ACTION_UP -> mListener?.onTouch()
            }
            // A childless, unclickable FrameLayout does not consume the event, so it falls through
            // to the map view beneath.
            return super.dispatchTouchEvent(event)
        }
    }
}
