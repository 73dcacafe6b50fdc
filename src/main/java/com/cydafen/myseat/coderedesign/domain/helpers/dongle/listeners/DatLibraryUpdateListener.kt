/*
 * Callback with the outcome of a dongle update, success or failure, without details.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners

interface DatLibraryUpdateListener {
    fun onUpdateOk()
    fun onUpdateFailed()
}
