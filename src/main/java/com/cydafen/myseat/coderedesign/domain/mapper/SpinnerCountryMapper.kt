package com.cydafen.myseat.coderedesign.domain.mapper

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.services.model.Country

import net.norlanex.localresmanager.ResourceManager
import java.util.Locale

/**
 * Class that allow us to map a spinner data from a country.
 */
class SpinnerCountryMapper(private val context: Context) : GeneralMapper<SpinnerData, Country>() {

    /**
     * Not implemented.
     */
    override fun map(value: SpinnerData): Country {
        TODO("not implemented")
    }

    /**
     * Method to map the country to spinner data, with its code as key and its localized name as value.
     */
    override fun reverseMap(value: Country): SpinnerData {
        val key = value.code
        // The resource key is the country code upper-cased, for example "es" becomes "ES". The
        // spinner key keeps the code exactly as given.
        val valueAux = ResourceManager.getInstance(context).getString(value.code.toUpperCase(Locale.ROOT))
        return SpinnerData(key, valueAux)
    }
}
