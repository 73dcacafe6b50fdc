/*
 * Converts any object to JSON with a new Gson each call, and parses JSON into the runtime class of
 * the object passed as destinationClass.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.google.gson.Gson

class GsonUtils {
    fun classToString (T: Any):String {
        val gson = Gson()
        return gson.toJson(T)
    }

    fun stringToClass(s: String?, destinationClass: Any): Any {
        val gson = Gson()
        return gson.fromJson(s, destinationClass::class.java)
    }
}
