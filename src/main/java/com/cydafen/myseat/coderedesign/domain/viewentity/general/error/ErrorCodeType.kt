package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

/**
 * Error code categories, one for each endpoint call.
 * Format: E-category-error
 * Eg.: E-001-400
 *
 */

enum class ErrorCodeType(val value: String) {

    /**
     * The value is the middle field of the code: CREATE_CUSTOMER with 400 gives E-001-400, and a
     * null code gives E-001-0.
     */
    CREATE_CUSTOMER("001"),
    UPDATE_CUSTOMER("002"),
    GET_CUSTOMER("003"),
    GET_SETTINGS("004"),
    UPDATE_SETTINGS("005"),
    GET_PERMISSIONS("006")

    ;


    companion object {

        // Empty when there is no category
        fun getErrorCode(errorType: ErrorCodeType?, errorCode: Int?): String = errorType?.let { "E" + "-" + it.value + "-" + (errorCode
                ?: 0) } ?: ""

    }
}
