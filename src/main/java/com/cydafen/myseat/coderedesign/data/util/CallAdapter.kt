/*
 * Runs a Retrofit call inside a cold flow and reports its outcome as Resource values produced by
 * the supplied mapper.
 */
package com.cydafen.myseat.coderedesign.data.util

import com.google.gson.JsonSyntaxException
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import java.io.IOException

abstract class CallAdapter<Model, Response>(val mapper: GeneralMapperOneWay<Response, Model?>) {

    /**
     * Each collection emits loading, then one success or error. A null body or an IOException
     * gives UNKNOWN, a JsonSyntaxException gives INCORRECT_DATA, and a non-2xx code such as 404
     * goes through ErrorState.getErrorState.
     */
    fun callWebService(call: Call<Response>): Flow<Resource<Model>> = flow {
        try {
            emit(Resource.loading())
            // The call is cloned because a Retrofit Call runs only once, so collecting again still
            // works, and execute blocks the collecting thread.
            val response = call.clone().execute()
            if (response.isSuccessful) {
                if (response.body() != null) {
                    emit(Resource.success(mapper.mapTo(response.body()!!)))
                } else {
                    emit(Resource.error<Model>(ErrorState.UNKNOWN))
                }
            } else {
                emit(Resource.error(ErrorState.getErrorState(response.code())))
            }
        } catch (e: IOException) {
            emit(Resource.error<Model>(ErrorState.UNKNOWN))
        } catch (je: JsonSyntaxException) {
            emit(Resource.error<Model>(ErrorState.INCORRECT_DATA))
        }
    }
}
