/*
 * Callback with no data, called when a timer finishes.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners

interface OnTimerListener {
    fun onTimerFinished()
}
