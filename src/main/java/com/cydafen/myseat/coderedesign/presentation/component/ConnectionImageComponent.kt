/*
 * Shows a car connection icon driven by a ConnectionState. Each setConnectionState call stores the
 * state and swaps the drawable, and the two query methods read that stored state back. Every
 * constructor starts at UNPAIRED, so the unpaired icon shows before any caller sets a state.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionState.PAIRED_CONNECTED
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionState.PAIRED_DISCONNECTED
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionState.UNPAIRED

class ConnectionImageComponent : AppCompatImageView {

    /**
     * Last state passed to setConnectionState. The queries read only this field, never the
     * drawable.
     */
    private var state: ConnectionState = ConnectionState.UNPAIRED

    constructor(context: Context) : super(context) {
        state = ConnectionState.UNPAIRED
        setConnectionState(state)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        state = ConnectionState.UNPAIRED
        setConnectionState(state)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        state = ConnectionState.UNPAIRED
        setConnectionState(state)
    }

    fun setConnectionState(connectionState: ConnectionState) {
        state = connectionState
        when (connectionState) {
            UNPAIRED -> setImageResource(R.drawable.ic_unpaired)
            PAIRED_CONNECTED -> setImageResource(R.drawable.ic_connected)
            PAIRED_DISCONNECTED -> setImageResource(R.drawable.ic_disconnected)
        }
    }

    fun isCarConnected(): Boolean {
        return state == PAIRED_CONNECTED
    }

    fun isCarPaired(): Boolean {
        // Paired covers both connected and disconnected, so only UNPAIRED returns false.
        return state == PAIRED_DISCONNECTED || state == PAIRED_CONNECTED
    }
}
