package com.cydafen.myseat.coderedesign.domain.mapper

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.services.model.Country

import net.norlanex.localresmanager.ResourceManager
import java.util.Locale

/**
 * Class that allow us to map a spinner data from the languages in the country presented.
 */
class SpinnerLanguageMapper(private val context: Context) :
    GeneralMapper<Country, List<SpinnerData>>() {
    /**
     * Method to get the languages from the country.
     */
    override fun map(country: Country): List<SpinnerData> {
        // Entries follow the order of country.languages. A country with no languages yields an
        // empty list.
        val list = mutableListOf<SpinnerData>()
        // Iteration of the languages to get all of them for the country
        country.languages.forEach { language ->
            // Get the value of the key in the string files
            val modifiedValue =
                ResourceManager.getInstance(context)
                    .getString((language.toLowerCase(Locale.ROOT)) + "_" + country.code.toUpperCase(Locale.ROOT))
            // Assign the language data to the spinner class
            list.add(SpinnerData(language, modifiedValue))
        }
        return list
    }
    /**
     * Not implemented.
     */
    override fun reverseMap(value: List<SpinnerData>): Country {
        TODO("not implemented")
    }
}
