/*
 * Two states, ON and OFF, for whether the Bluetooth adapter is on.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

enum class BluetoothAdapterStateConstants {

    ON,
    OFF
}
