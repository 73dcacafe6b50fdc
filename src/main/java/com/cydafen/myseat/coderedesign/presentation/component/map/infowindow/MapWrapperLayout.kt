package com.cydafen.myseat.coderedesign.presentation.component.map.infowindow

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Layout around a map that hands touches to the info window of the marker shown, so the info
 * window's buttons can be pressed (the map draws info windows as still images).
 */
class MapWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var map: GoogleMap? = null
    /** Pixels between the marker's anchor point and the bottom of its info window. */
    private var bottomOffsetPixels = 0
    private var marker: Marker? = null
    private var infoWindow: View? = null

    fun init(map: GoogleMap, bottomOffsetPixels: Int) {
        this.map = map
        this.bottomOffsetPixels = bottomOffsetPixels
    }

    fun setMarkerWithInfoWindow(marker: Marker?, infoWindow: View?) {
        this.marker = marker
        this.infoWindow = infoWindow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var handled = false
        val shownMarker = marker
        val window = infoWindow
        val googleMap = map
        if (shownMarker != null && shownMarker.isInfoWindowShown && googleMap != null && window != null) {
            val point: Point = googleMap.projection.toScreenLocation(shownMarker.position)
            val copy = MotionEvent.obtain(ev)
            copy.offsetLocation(
                (-point.x + window.width / 2).toFloat(),
                (-point.y + window.height + bottomOffsetPixels).toFloat()
            )
            handled = window.dispatchTouchEvent(copy)
            copy.recycle()
        }
        return handled || super.dispatchTouchEvent(ev)
    }
}
