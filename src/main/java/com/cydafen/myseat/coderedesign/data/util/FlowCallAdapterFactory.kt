/*
 * Retrofit asks this factory about each service method's return type, and only Flow<Resource<X>>
 * gets an adapter; X then tells the converter what to parse. Each collection of the flow clones
 * the call and runs it blocking on the IO dispatcher. HTTP failures, I/O failures and malformed
 * JSON become error states instead of exceptions.
 */
package com.cydafen.myseat.coderedesign.data.util

import com.google.gson.JsonSyntaxException
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Call
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets the Retrofit services of data/api return Flow<Resource<T?>>: the call runs when the flow is
 * collected and emits loading, then one success with the body or one error.
 */
class FlowCallAdapterFactory : retrofit2.CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): retrofit2.CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory. A raw Flow without type
        // arguments is refused as well.
        if (getRawType(returnType) != Flow::class.java || returnType !is ParameterizedType) return null
        val resourceType = getParameterUpperBound(0, returnType)
        if (getRawType(resourceType) != Resource::class.java || resourceType !is ParameterizedType) return null
        // For a method returning Flow<Resource<Foo>>, the body type handed on is Foo.
        return FlowResourceCallAdapter<Any>(getParameterUpperBound(0, resourceType))
    }

    private class FlowResourceCallAdapter<T>(private val bodyType: Type) :
        retrofit2.CallAdapter<T, Flow<Resource<T?>>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Flow<Resource<T?>> = flow {
            emit(Resource.loading())
            val resource: Resource<T?> = try {
                // A Retrofit call can be executed only once, so cloning it lets the same flow be
                // collected again.
                val response = call.clone().execute()
                if (response.isSuccessful) {
                    // A successful response may have a null body, for example a 204; it passes on
                    // as a success with null data.
                    Resource.success(response.body())
                } else {
                    // The HTTP status code picks the error state.
                    Resource.error(ErrorState.getErrorState(response.code()))
                }
            } catch (e: IOException) {
                // Only IOException and JsonSyntaxException are caught; any other exception ends
                // the flow with that exception.
                Resource.error(ErrorState.NETWORK)
            } catch (je: JsonSyntaxException) {
                Resource.error(ErrorState.INCORRECT_DATA)
            }
            emit(resource)
        }.flowOn(Dispatchers.IO)
    }
}
