/*
 * Contract for subscribing to signal ids, reading one signal's data object and listing the
 * available ids.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import com.mivanix.datlib.DataObject

interface DatLibrarySubscriptionComponent {
    fun subscribeSignal(signal: Int): Boolean
    fun readSignal(signal: String, safeCall: Boolean = true): DataObject?
    fun getSignalsAvailable(): List<Int>?
}
