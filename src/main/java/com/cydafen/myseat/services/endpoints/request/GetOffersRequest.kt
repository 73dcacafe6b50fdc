package com.cydafen.myseat.services.endpoints.request

import com.google.gson.annotations.SerializedName

class GetOffersRequest(
        @SerializedName("vin")
        var countryCode: String,
        @SerializedName("name")
        var languageCode: String) {
}
