/*
 * Reads an integer preference by key through ISeatSharedPreferences, with -1 as the fallback when
 * the caller gives no default.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.storage.shared

import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class LoadIntFromSharedPrefInteractor(var seatSharedPreferences: ISeatSharedPreferences) {

    fun doAction(key: String, default: Int = -1) = seatSharedPreferences.getIntValue(key, default)
}
