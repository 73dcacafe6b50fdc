/*
 * Reads a boolean preference by key through ISeatSharedPreferences; false is the fallback unless
 * the caller passes another default.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.storage.shared

import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class LoadBooleanFromSharedPrefInteractor(var seatSharedPreferences: ISeatSharedPreferences) {

    fun doAction(key: String, default: Boolean = false) =
        seatSharedPreferences.getBooleanValue(key, default)
}
