/*
 * Stands in for ISeatSharedPreferences without any Android storage: every getter returns the
 * default passed in, and every save or remove does nothing. Each read therefore behaves as if the
 * key had never been stored.
 */
package com.cydafen.myseat.database.sharedpreferences

import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class TestSeatSharedPreferences : ISeatSharedPreferences {
    override fun getBooleanValue(key: String, defaultValue: Boolean): Boolean {
        return defaultValue
    }

    override fun saveBooleanValue(key: String, value: Boolean) {

    }

    override fun getStringValue(key: String, defaultValue: String?): String? {
        return defaultValue
    }

    override fun saveStringValue(key: String, value: String) {

    }

    override fun getIntValue(key: String, defaultValue: Int): Int {
        return defaultValue
    }

    override fun saveIntValue(key: String, value: Int) {

    }

    override fun getLongValue(key: String, defaultValue: Long): Long {
        return defaultValue
    }

    override fun saveLongValue(key: String, value: Long) {

    }

    override fun removeLongValue(key: String) {

    }
}
