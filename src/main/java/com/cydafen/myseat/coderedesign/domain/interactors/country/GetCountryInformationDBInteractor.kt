package com.cydafen.myseat.coderedesign.domain.interactors.country

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager

/**
 * The stored information of the app's country, or null before it has been downloaded.
 */
class GetCountryInformationDBInteractor : GeneralStorageDBInteractor<CountryEntity>() {

    override fun taskToExecuteInBackground(): CountryEntity? {
        return CountriesInformationManager.getCountryInformation()
    }
}
