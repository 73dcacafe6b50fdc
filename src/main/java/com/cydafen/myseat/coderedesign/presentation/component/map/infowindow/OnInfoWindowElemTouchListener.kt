package com.cydafen.myseat.coderedesign.presentation.component.map.infowindow

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.Marker

/**
 * Touch listener for a view inside a map info window: shows the pressed background while pressed
 * and reports a click with the marker whose window it is.
 */
abstract class OnInfoWindowElemTouchListener(
    private val view: View?,
    private val bgDrawableNormal: Drawable?,
    private val bgDrawablePressed: Drawable?
) : View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())
    private var marker: Marker? = null
    private var pressed = false

    fun setMarker(marker: Marker?) {
        this.marker = marker
    }

    override fun onTouch(touchedView: View, event: MotionEvent): Boolean {
        if (0 <= event.x && event.x <= touchedView.width && 0 <= event.y && event.y <= touchedView.height) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startPress()
                // The map redraws the window after a short delay, so the press ends a little later.
                MotionEvent.ACTION_UP -> handler.postDelayed(confirmClickRunnable, 150)
                MotionEvent.ACTION_CANCEL -> endPress()
            }
        } else {
            endPress()
        }
        return false
    }

    private fun startPress() {
        if (!pressed) {
            pressed = true
            handler.removeCallbacks(confirmClickRunnable)
            view?.background = bgDrawablePressed
            marker?.showInfoWindow()
        }
    }

    private fun endPress(): Boolean {
        if (pressed) {
            pressed = false
            handler.removeCallbacks(confirmClickRunnable)
            view?.background = bgDrawableNormal
            marker?.showInfoWindow()
            return true
        }
        return false
    }

    private val confirmClickRunnable = Runnable {
        if (endPress()) {
            view?.let { onClickConfirmed(it, marker) }
        }
    }

    protected abstract fun onClickConfirmed(v: View, marker: Marker?)
}
