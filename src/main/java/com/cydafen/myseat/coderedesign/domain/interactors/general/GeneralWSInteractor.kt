/*
 * Runs a Retrofit call on a background coroutine and routes the outcome to one of two optional
 * callbacks. A successful response with a body goes through the subclass's mapper and then to the
 * data listener. A missing body, an HTTP error, an I/O failure, malformed JSON or any other
 * runtime exception is turned into a SeatError for the error listener instead. Both listeners are
 * called on that background thread, not the caller's thread, and a null listener quietly drops its
 * outcome.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.google.gson.JsonSyntaxException
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call

abstract class GeneralWSInteractor<Model, DtoObject> {
    fun interface LoadDataListener<in Model> {
        /**
         * Lets Java implementations throw IOException; callWebService catches it and reports it as
         * an unknown error.
         */
        @Throws(IOException::class)
        fun onLoadData(result : Model?)
    }

    fun interface LoadErrorListener {
        fun onError(error: SeatError)
    }

    /**
     * execute() blocks, so it runs inside the coroutine. A Call can only be executed once, and the
     * second execute throws IllegalStateException, which reaches the RuntimeException branch.
     */
    fun callWebService(call: Call<DtoObject>, listener: LoadDataListener<Model>?, listenerError: LoadErrorListener?) {
        GlobalScope.launch {
            async {
                try {
                    val request = call.execute()
                    if (request.isSuccessful) {
                        val response = request.body()
                        // A successful response can still have a null body, for example a 204.
                        if (response != null) {
                            // A null result from mapper is still passed on. If mapper or the
                            // listener throws, a catch below also calls onError, even after
                            // onLoadData has run.
                            listener?.onLoadData(mapper(response))
                        } else {
                            listenerError?.onError(
                                SeatError(
                                    SeatError.ID_UNKNOWN_ERROR,
                                    "Error desconegut"
                                )
                            )
                        }
                    }
                    else {
                        if (request.errorBody() != null) {
                            // Reports the HTTP status with the raw error-body text, so a 404 with
                            // body "not found" gives code 404 and that text.
                            listenerError?.onError(SeatError(request.code(), request.errorBody()?.string() ?: "Error desconegut"))
                        } else {
                            listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR, "Error desconegut"))
                        }
                    }
                } catch (e: IOException) {
                    listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR, "Error desconegut"))
                } catch (e: JsonSyntaxException) {
                    listenerError?.onError(SeatError(SeatError.JSONSYNTAXEXCEPTION, e.message ?: "Json syntax error"))
                } catch (e: RuntimeException) {
                    listenerError?.onError(SeatError(SeatError.ID_UNKNOWN_ERROR,"Error desconegut"))
                }
            }
        }
    }
    abstract fun doAction(listener: LoadDataListener<in Model>, listenerError: LoadErrorListener)
    abstract fun mapper(data: DtoObject): Model?
}
