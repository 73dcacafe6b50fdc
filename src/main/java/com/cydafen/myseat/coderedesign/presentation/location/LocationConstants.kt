/*
 * Holds one request code constant, readable without an instance.
 */
package com.cydafen.myseat.coderedesign.presentation.location

class LocationConstants {
    companion object {
        const val GPS_REQUEST: Int = 20217
    }
}
