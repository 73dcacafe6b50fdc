/*
 * Implements ISeatSharedPreferences on the default SharedPreferences inherited from
 * GeneralSharedPreferences, with one shared instance handed out by newInstance. Each getter
 * returns the stored value, or the default when the key is absent. Each save opens an editor and
 * calls apply(), which updates the in-memory values at once and writes to disk in the background.
 * The overrides keep the interface's default arguments, so omitted defaults are false, null, -1
 * and 0.
 */
package com.cydafen.myseat.database.sharedpreferences

import android.content.Context

import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class SeatSharedPreferences(context: Context) :
    GeneralSharedPreferences(
        context
    ), ISeatSharedPreferences {

    override fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun saveBooleanValue(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun getStringValue(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    override fun saveStringValue(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun getIntValue(key: String, defaultValue: Int): Int {
        // A key stored with a different type makes the SharedPreferences getter throw
        // ClassCastException rather than return the default.
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun saveIntValue(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    override fun getLongValue(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    override fun saveLongValue(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * remove deletes the key whatever type it was saved with, not only Long values.
     */
    override fun removeLongValue(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    companion object {
        internal var singleton: SeatSharedPreferences? = null
        /**
         * The first caller's context builds the instance; later calls return that same object and
         * ignore their own context.
         */
        fun newInstance(context: Context): SeatSharedPreferences? {
            if (singleton == null) {
                singleton = SeatSharedPreferences(context)
            }
            return singleton
        }

        /**
         * These equal the interface's own defaults for Boolean, Int and Long.
         */
        const val DEFAULT_BOOLEAN = false
        const val DEFAULT_INT = -1
        const val DEFAULT_LONG: Long = 0L
    }
}
