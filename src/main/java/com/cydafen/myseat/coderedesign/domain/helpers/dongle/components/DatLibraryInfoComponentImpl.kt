/*
 * Reads dongle and library details from the shared connection, one property per method. If a read
 * throws an Exception, the method logs it and returns an empty string, so an empty result can mean
 * either a failure or a genuinely empty value. Two methods read firmwareStatus: one returns its
 * dbVersion field, the other its whole text form.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import android.util.Log

import com.mivanix.datlib.Connection

class DatLibraryInfoComponentImpl(
    private val connection: Connection
) : DatLibraryInfoComponent {

    override fun getFirmwareStatus(): String {
        var status: String = try {
            // A null firmwareStatus makes this field access throw, and the method then returns an
            // empty string.
            connection.firmwareStatus.dbVersion
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "FirmwareStatus error")
            ""
        }
        return status
    }

    override fun getDongleHWRevision(): String {
        var dongleHWRevision: String = try {
            connection.dongleHWRevision
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "DongleHWRevision error")
            ""
        }
        return dongleHWRevision
    }

    override fun getDongleSerialNumber(): String {
        var status: String = try {
            connection.dongleSerialNumber
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "DongleSerialNumber error")
            ""
        }
        return status
    }


    override fun getLibraryStatus(): String {
        var status = try {
            // Returns the full status object's text rather than one field, so its format depends
            // on the library's toString.
            connection.firmwareStatus.toString()
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "LibraryStatus error")
            ""
        }
        return status
    }


    override fun getLibraryVersion(): String {
        var status: String = try {
            connection.libraryVersion
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "LibraryVersion error")
            ""
        }
        return status
    }
}
