/*
 * Loads every country together with its languages once, exposes the countries as spinner data and,
 * on request, posts the languages of one chosen country. The raw Country list from
 * downloadLanguagesAndCountries is kept in listCountriesWithLanguages, so getLanguagesByCountry
 * can only find a country after that load has produced a result.
 */
package com.cydafen.myseat.coderedesign.presentation.selectcountry

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryAndLanguageInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerCountryMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerLanguageMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.services.model.Country

class SelectCountryGetDataViewModel constructor(private val getCountryAndLanguageInteractor: GetCountryAndLanguageInteractor,
                                                private val spinnerCountryMapper: SpinnerCountryMapper,
                                                private val spinnerLanguageMapper: SpinnerLanguageMapper) : GeneralViewModel() {

    var listCountriesWithLanguages: List<Country>? = null
    var listCountries = MutableLiveData<MutableList<SpinnerData>>()
    var listLanguages = MutableLiveData<MutableList<SpinnerData>>()

    fun downloadLanguagesAndCountries() {
        getCountryAndLanguageInteractor.doAction(object : GeneralWSInteractor.LoadDataListener<List<Country>> {
            override fun onLoadData(result: List<Country>?) {
                // A null result clears the stored list and posts no countries.
                listCountriesWithLanguages = result
                listCountriesWithLanguages?.let {
                    // postValue hands the mapped list to observers on the main thread, whichever
                    // thread this callback runs on.
                    listCountries.postValue(spinnerCountryMapper.reverseMapList(it).toMutableList())
                }
            }
        }, getErrorListener())
    }

    fun getLanguagesByCountry(spinnerData: SpinnerData) {
        val country = getCountryFromList(spinnerData)
        country?.let {
            listLanguages.postValue(spinnerLanguageMapper.map(it).toMutableList())
        }
    }

    private fun getCountryFromList(spinnerData: SpinnerData): Country? {
        // Matches by comparing the country's code with the spinner id, so id "ES" finds the
        // Country whose code is "ES"; no match or no loaded list gives null, and then no languages
        // are posted.
        return listCountriesWithLanguages?.find { it.code.contentEquals(spinnerData.id) }
    }


}
