/*
 * doAction runs taskToExecuteInBackground with the given param in a GlobalScope coroutine and
 * hands the result to the LoadDataListener on a background thread.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

abstract class GeneralStorageDBWithParamsInteractor <Param, Model> {

    interface LoadDataListener<Model> {
        fun onLoadData(result: Model?)
    }

    interface LoadErrorListener {
        fun onErrorData(seatError: SeatError?)
    }

    fun doAction(param: Param, listener: LoadDataListener<in Model>) {
        GlobalScope.async {
            // A thrown Exception is swallowed and reported as a null result, not through
            // LoadErrorListener.
            val result = try {
                taskToExecuteInBackground(param)
            } catch (e: Exception) {
                null
            }
            listener.onLoadData(result)
        }
    }

    abstract fun taskToExecuteInBackground(param: Param): Model?
}
