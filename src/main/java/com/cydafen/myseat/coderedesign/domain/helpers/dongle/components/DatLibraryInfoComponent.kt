/*
 * Declares read-only queries for dongle firmware, hardware revision, serial number, and library
 * status and version.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

interface DatLibraryInfoComponent {

    fun getFirmwareStatus(): String

    fun getDongleHWRevision(): String

    fun getDongleSerialNumber(): String

    fun getLibraryStatus(): String

    fun getLibraryVersion(): String
}
