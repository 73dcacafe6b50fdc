/*
 * Extracts the keys of granted additional consents from a settings response.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.services.endpoints.response.SettingsResponse

class SettingsResponseMapper {

    /**
     * Returns null when the response, its data or its consent list is null. Otherwise it returns
     * the keys whose value is true, in iteration order. For example, A=true and B=false gives [A],
     * and all false gives an empty list.
     */
    fun convertSettingsResponseToConsentEntityList(result: SettingsResponse?): ArrayList<String>? {

        if (result == null) {
            return null
        }
        var consentList : ArrayList<String>? = null
        val dataSetting = result.getData()
        if (dataSetting != null) {
            val consentArray = dataSetting.getAdditionalConsentList()
            if( consentArray != null ) {
                consentList = ArrayList()
                for ((key, value) in consentArray) {
                    if (value) {
                        consentList.add(key)
                    }
                }
            }
        }

        return consentList
    }
}
