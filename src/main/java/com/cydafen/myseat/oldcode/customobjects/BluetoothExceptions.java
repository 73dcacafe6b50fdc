/*
 * Groups two private unchecked exception types with fixed messages: one for Bluetooth being
 * switched off and one for a Bluetooth device that cannot be found.
 */
package com.cydafen.myseat.oldcode.customobjects;

class BluetoothExceptions {

    private static class BluetoothDisabledException extends IllegalStateException {

        public BluetoothDisabledException() {
            super("Bluetooth is disabled");
        }
    }

    private static class BluetoothNotFoundException extends UnsupportedOperationException {

        public BluetoothNotFoundException() {
            super("Cannot find the bluetooth device");
        }
    }
}
