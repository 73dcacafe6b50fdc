package com.cydafen.myseat.coderedesign.domain.helpers

import com.cydafen.myseat.coderedesign.domain.ErrorState

/**
 * Pairs a Status with optional data and an ErrorState. The private constructor forces use of the
 * factories. Only error sets the error field. success and error may carry data, loading may carry
 * earlier data, and idle carries neither.
 */
class Resource<out T> private constructor(
    val status: Status,
    val data: T?,
    val error: ErrorState?
) {

    enum class Status {
        IDLE,
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(errorState: ErrorState, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, errorState)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> idle(): Resource<T> {
            return Resource(Status.IDLE, null, null)
        }
    }
}
