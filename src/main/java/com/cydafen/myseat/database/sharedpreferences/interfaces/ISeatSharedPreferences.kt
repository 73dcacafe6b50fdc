/*
 * Declares typed get, save and remove operations on keyed preferences, where getters fall back to
 * the given default for a missing key. Implementations inherit these default arguments: false,
 * null, -1 and 0.
 */
package com.cydafen.myseat.database.sharedpreferences.interfaces

interface ISeatSharedPreferences {
    fun getBooleanValue(key: String, defaultValue: Boolean = false): Boolean

    fun saveBooleanValue(key: String, value: Boolean)

    fun getStringValue(key: String, defaultValue: String? = null): String?

    fun saveStringValue(key: String, value: String)

    fun getIntValue(key: String, defaultValue: Int = -1): Int

    fun saveIntValue(key: String, value: Int)

    //Long Shared Preferences
    fun getLongValue(key: String, defaultValue: Long = 0): Long

    fun saveLongValue(key: String, value: Long)

    fun removeLongValue(key: String)

}
