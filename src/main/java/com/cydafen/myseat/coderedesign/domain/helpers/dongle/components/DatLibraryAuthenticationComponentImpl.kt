/*
 * Forwards PIN and token authentication to the shared library connection, logging and swallowing
 * any Exception the connection throws. Because failures are not reported to callers, they learn
 * the outcome only through the isAuthenticated queries.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import android.util.Log

import com.mivanix.datlib.Connection

class DatLibraryAuthenticationComponentImpl(
    private val connection: Connection
) : DatLibraryAuthenticationComponent {

    override fun authenticateByPin(pin: String) {
        try {
            connection.authenticateByPIN(pin)
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "Authentication error")
        }
    }

    override fun authenticateByToken() {
        try {
            connection.authenticateByToken()
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "Authentication error")
        }
    }

    /**
     * Reads the flag from the connection itself, so it reflects the connection's state rather than
     * whether the last call here threw.
     */
    override fun isAuthenticatedByPin(): Boolean {
        return connection.isAuthenticatedByPIN
    }

    override fun isAuthenticatedByToken(): Boolean {
        return connection.isAuthenticatedByToken
    }
}
