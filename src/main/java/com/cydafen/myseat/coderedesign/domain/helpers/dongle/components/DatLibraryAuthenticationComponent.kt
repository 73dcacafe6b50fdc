/*
 * Declares PIN and token authentication for the dongle connection, plus checks of each
 * authentication state.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

interface DatLibraryAuthenticationComponent {

    fun authenticateByPin(pin: String)

    fun authenticateByToken()

    fun isAuthenticatedByPin(): Boolean

    fun isAuthenticatedByToken(): Boolean
}
