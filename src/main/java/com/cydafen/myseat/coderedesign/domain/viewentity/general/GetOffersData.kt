/*
 * Request parameters for fetching offers; both the country and the language code are required.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

data class GetOffersData( var countryCode: String, var languageCode: String)
