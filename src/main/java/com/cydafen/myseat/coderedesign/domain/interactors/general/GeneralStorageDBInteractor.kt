/*
 * doAction runs taskToExecuteInBackground in a GlobalScope coroutine and reports the result to the
 * listener off the caller's thread.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

abstract class GeneralStorageDBInteractor <Model>{

    fun interface LoadDataListener<Model> {
        fun onLoadData(result: Model?)
    }

    fun doAction(listener: LoadDataListener<in Model>) {
        GlobalScope.async {
            // Any Exception becomes null, so the listener sees a failure the same as a null
            // result.
            val result = try {
                taskToExecuteInBackground()
            } catch (e: Exception) {
                null
            }
            listener.onLoadData(result)
        }
    }

    abstract fun taskToExecuteInBackground(): Model?
}
