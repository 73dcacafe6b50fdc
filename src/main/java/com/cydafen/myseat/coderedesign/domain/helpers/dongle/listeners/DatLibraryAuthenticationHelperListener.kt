/*
 * Callback carrying whether an authentication attempt succeeded.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners

interface DatLibraryAuthenticationHelperListener {
    fun onAuthenticateResult(authenticateSuccessful:Boolean)
}
