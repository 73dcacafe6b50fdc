/*
 * Callback telling whether a connection attempt succeeded or failed.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners

interface DatLibraryConnectionHelperListener {
    fun onConnectionSuccessful()
    fun onConnectionFailed()
}
