/*
 * Has the same call-and-dispatch pipeline as the listener-based web-service base class, except
 * that doAction also takes a Param. The coroutine starts directly with GlobalScope.async. The
 * error body is never read, so only the status code tells HTTP failures apart. A successful,
 * non-empty response is mapped and handed to the data listener. Every other outcome, including
 * thrown runtime exceptions, reaches the error listener as a SeatError.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.google.gson.JsonSyntaxException
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Call

abstract class GeneralWSParamsInteractor<Param ,Model, DtoObject> {
    fun interface LoadDataListener<in Model> {
        /**
         * Java implementations may throw IOException here, and the IOException catch below handles
         * it.
         */
        @Throws(IOException::class)
        fun onLoadData(result : Model?)
    }

    fun interface LoadErrorListener {
        fun onError(error: SeatError)
    }

    fun callWebService(call: Call<DtoObject>, listener: LoadDataListener<Model>?, listenerError: LoadErrorListener?) {
        // A root async in GlobalScope keeps an uncaught exception in a Deferred that nothing awaits,
        // so runtime failures are caught below and passed to the error listener.
        GlobalScope.async {
            try {
                val request = call.execute()
                if (request.isSuccessful) {
                    val response = request.body()
                    // A successful response may have no body, for example a 204, and that case is
                    // reported as an unknown error.
                    if (response != null) {
                        listener?.onLoadData(mapper(response))
                    } else {
                        listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR,"Error desconegut"))
                    }
                }
                else {
                    if (request.errorBody() != null) {
                        // Only the code carries the status. The message is this fixed text for any
                        // status, so a 500 gives code 500 with "Code 400".
                        listenerError?.onError(SeatError(request.code(),"Code 400"))
                    } else {
                        listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR,"Error desconegut"))
                    }
                }
            } catch (e: IOException) {
                listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR,"Error desconegut"))

            } catch (e: JsonSyntaxException) {
                listenerError?.onError(SeatError(SeatError.JSONSYNTAXEXCEPTION, e.message ?: "Json syntax error"))
            } catch (e: RuntimeException) {
                listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR,"Error desconegut"))
            }
        }
    }
    /**
     * Param is passed through unchanged to the subclass's implementation, together with both
     * listeners.
     */
    abstract fun doAction(param: Param, listener: LoadDataListener<in Model>, listenerError: LoadErrorListener)
    abstract fun mapper(data: DtoObject): Model?
}
