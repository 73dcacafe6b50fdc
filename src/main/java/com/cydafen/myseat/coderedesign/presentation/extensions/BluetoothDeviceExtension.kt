package com.cydafen.myseat.coderedesign.presentation.extensions

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.oldcode.utils.Log

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.util.UUID

/** The UUID of the SPP profile*/
private const val btUUID = "00001101-0000-1000-8000-00805F9B34FB"

/**
 * To initialize one Bluetooth Socket.
 * There are different methods to initialize, it will be catch to log if there was some issue.
 * if opening a bluetooth socket or the streams (see createStreamsFromBluetoothSockets()) fails,
 * this socket must be explicitly closed!
 *
 * @receiver BluetoothDevice - the devise that shall be reached via this socket
 * @return BluetoothSocket - the bluetooth socket to the desired device
 */
fun BluetoothDevice.initializeBluetoothSockets(): BluetoothSocket? {
    // If a socket was created but every attempt failed, it is returned closed rather than null.
    // Callers must still check whether it is connected.
    var out: BluetoothSocket? = null
    val uuid = UUID.fromString(btUUID)

    try {
        /**
        * Insecure RFCOMM socket
        */
        out = createInsecureRfcommSocketToServiceRecord(uuid)
        out.connect()
    } catch (e: IOException) {
        try { out?.close() } catch (ignored: IOException) { }
        try {
            /**
            * Fallback: secure RFCOMM socket
            */
            out = createRfcommSocketToServiceRecord(uuid)
            out.connect()
        } catch (e1: IOException) {
            try { out?.close() } catch (ignored: IOException) { }
            try {
                /**
                * Fallback: hidden createRfcommSocket(channel) called via reflection on channel 15
                */
                val m = this.javaClass.getMethod("createRfcommSocket", Int::class.javaPrimitiveType)
                m!!.isAccessible = true
                out = m.invoke(this, 15) as BluetoothSocket
                out!!.connect()
            } catch (e2: Exception) {
                out?.close()
                // %S uppercases the address and message. The text names the first failure, and e2
                // is logged as the throwable.
                val exception = String.format("Attempt establishing bluetooth connection to %S failed with exception %S", address, e.toString())
                Log.e(DataPlugBluetoothHelper.TAG, exception, e2)
                // Only reflection and I/O failures are swallowed. Any other exception is rethrown
                // after the socket is closed.
                if (e2 !is NoSuchMethodException && e2 !is InvocationTargetException && e2 !is IllegalAccessException && e2 !is IOException) {
                    throw e2
                }
            }
        }
    }

    return out
}

/**
 * Opens the input and output streams of the socket.
 * On failure the socket is closed and null is returned.
 */
fun BluetoothSocket.createStreamsFromBluetoothSockets(): Pair<InputStream, OutputStream>? {
    // The stream getters can throw. The socket is closed here, so callers have nothing to close
    // when null comes back.
    try {
        return Pair(inputStream, outputStream)
    } catch (e: Exception) {
        val exception = String.format("Opening I/O Streams failed with exception %S", e.toString())
        Log.e(DataPlugBluetoothHelper.TAG, exception, e)
        close()
        return null
    }
}
