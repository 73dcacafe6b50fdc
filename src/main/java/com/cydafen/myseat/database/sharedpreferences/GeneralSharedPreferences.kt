/*
 * Turns any Serializable into a Base64 text string and back, so objects can be kept where only
 * strings fit, and gives subclasses the context's default SharedPreferences. The two conversions
 * are inverses: objectToString Java-serializes and then Base64-encodes, while stringToObject
 * Base64-decodes and then deserializes.
 */
package com.cydafen.myseat.database.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Base64InputStream
import android.util.Base64OutputStream

import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

open class GeneralSharedPreferences(var context: Context) {
    var sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun objectToString(obj: Serializable): String {
        //Obtain bytes of the object
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        oos.writeObject(obj)
        val byteArray = baos.toByteArray()
        baos.close()

        //Encode bytes to String
        val base64OutputStream = ByteArrayOutputStream()
        val output64 = Base64OutputStream(base64OutputStream, Base64.DEFAULT)
        output64.write(byteArray)
        // Closing the Base64 stream flushes its last partial group and padding, so it must happen
        // before base64OutputStream is read below.
        output64.close()
        base64OutputStream.close()

        // Base64 output is plain ASCII, so building the String here and calling toByteArray in
        // stringToObject round-trip the same bytes.
        return String(base64OutputStream.toByteArray())
    }

    /**
     * Nothing is caught here: malformed text, an unknown class or a stream error reaches the
     * caller, and the returned Any must be cast to the expected type.
     */
    fun stringToObject(encodedObject: String): Any {
        //Decode bytes from encodedString
        val byteInputStream = encodedObject.toByteArray().inputStream()
        val input64 = Base64InputStream(byteInputStream, Base64.DEFAULT)

        //Obtain Object from bytes
        val ois = ObjectInputStream(input64)
        val anyObj = ois.readObject()
        ois.close()
        return anyObj
    }

}
