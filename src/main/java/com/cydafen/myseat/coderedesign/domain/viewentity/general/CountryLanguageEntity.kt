/*
 * A plain pair of country and language strings that gets value equality from the data class.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

data class CountryLanguageEntity (
    var country: String,
    var language: String
)
