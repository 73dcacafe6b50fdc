/*
 * Gson request body carrying the country and language codes sent when requesting offers.
 */
package com.cydafen.myseat.services.endpoints.request

import com.google.gson.annotations.SerializedName

class GetOffersRequest(
        @SerializedName("countryCode")
        var countryCode: String,
        @SerializedName("languageCode")
        var languageCode: String) {
}
