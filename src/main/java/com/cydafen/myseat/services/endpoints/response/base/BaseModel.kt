/*
 * Generic reply envelope adding a typed payload and a Long timestamp to BaseError's fields.
 */
package com.cydafen.myseat.services.endpoints.response.base

import com.google.gson.annotations.SerializedName
import com.cydafen.myseat.services.endpoints.response.BaseError

open class BaseModel<T> : BaseError() {

    /**
     * Stays null when the reply JSON has no responseData key.
     */
    @SerializedName("responseData")
    var responseData: T? = null

    @SerializedName("responseDate")
    var responseDate: Long? = null
}
