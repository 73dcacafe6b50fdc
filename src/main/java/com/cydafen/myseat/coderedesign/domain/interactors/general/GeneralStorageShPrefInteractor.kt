/*
 * Saves a key-value pair through the injected preferences store, choosing the save method by the
 * value's runtime type.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

abstract class GeneralStorageShPrefInteractor<Model>(
        var seatSharedPreferences: ISeatSharedPreferences
) {
    interface LoadDataListener<Model>{
        fun onLoadData(result: Model)
    }

    interface ErrorListenerGeneralStorage{
        fun onErrorSaving()
    }

    /**
     * Only Boolean, Int, String and Long are stored; any other model, such as a Double, is not
     * saved and triggers onErrorSaving instead.
     */
    fun doAction(key: String, model: Model, errorListener : ErrorListenerGeneralStorage){
        when(model){
            is Boolean -> seatSharedPreferences.saveBooleanValue(key, model)
            is Int -> seatSharedPreferences.saveIntValue(key, model)
            is String -> seatSharedPreferences.saveStringValue(key, model)
            is Long -> seatSharedPreferences.saveLongValue(key, model)
            else -> errorListener.onErrorSaving()
        }

    }
}
