/*
 * Holds the state of a user personal-data form as LiveData for a view to observe, filled either
 * from user input or from stored profile and country data. The form object is created once at
 * construction. Every setter reads it, changes one field in place and posts the same instance
 * back, so edits accumulate. getPersonalDataInfo and getTreatments load through interactor
 * callbacks and post their results, so observers see them on the main thread after the load
 * finishes.
 */
package com.cydafen.myseat.coderedesign.presentation.userdataform

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.TreatmentsMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.domain.viewentity.userdataform.UserDataForm
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.database.entities.manual.TreatmentEntity
import com.cydafen.myseat.services.model.Treatment

class UserDataFormViewModel(
    private val getUserProfileInteractor: GetUserProfileInteractor,
    private val userDataFormsArray: UserDataFormsArray,
    private val getCountryInformationDBInteractor: GetCountryInformationDBInteractor,
    private val treatmentsMapper: TreatmentsMapper) : GeneralViewModel() {

    var userDataForm: MutableLiveData<UserDataForm> = MutableLiveData()
    /**
     * Becomes true once a stored profile has been copied into the form, telling the view to
     * refresh its inputs; nothing here sets it back to false.
     */
    var updateUI: MutableLiveData<Boolean> = MutableLiveData()
    var treatments: MutableLiveData<List<Treatment>> = MutableLiveData()
    var countryInfo:MutableLiveData<CountryEntity> = MutableLiveData()

    /**
     * Seeding the form with four nulls keeps userDataForm.value non-null, so the in-place updates
     * in the setters have an object to change.
     */
    init {
        userDataForm.value = UserDataForm(null, null, null, null)
        updateUI.value = false
    }

    fun setTitleThreatment(spinnerData:SpinnerData) {
        val userDataFormToUpdate = userDataForm.value
        userDataFormToUpdate?.spinnerData = spinnerData
        userDataForm.postValue(userDataFormToUpdate)
    }

    fun setName(name: String) {
        val userDataFormToUpdate = userDataForm.value
        userDataFormToUpdate?.name = name
        userDataForm.postValue(userDataFormToUpdate)
    }

    fun setSurname1(surname: String) {
        val userDataFormToUpdate = userDataForm.value
        userDataFormToUpdate?.surname1 = surname
        userDataForm.postValue(userDataFormToUpdate)
    }

    fun getPersonalDataInfo() {
        getUserProfileInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserEntity> {
            // A null profile is ignored: the form keeps its fields and updateUI stays false. A
            // treatment string outside the three known titles, such as "Dr", maps to null and
            // clears any spinner value already chosen.
            override fun onLoadData(result: UserEntity?) {
                result?.let {
                    val userDataFormToUpdate = userDataForm.value
                    userDataFormToUpdate?.name = it.name1
                    userDataFormToUpdate?.surname1 = it.surname1
                    userDataFormToUpdate?.spinnerData = userDataFormsArray.getTreatmentByString(it.treatment)
                    userDataForm.postValue(userDataFormToUpdate)
                    updateUI.postValue(true)
                }
            }
        })
    }

    fun getTreatments() {
        getCountryInformationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<CountryEntity?>{
            override fun onLoadData(result: CountryEntity?) {
                // Each stored treatment is mapped in its original order. A country with no
                // treatments still posts an empty list, while a null country posts nothing at all.
                result?.let {
                    countryInfo.postValue(it)
                    val treatmentList = mutableListOf<Treatment>()
                    for (treatmentEntity: TreatmentEntity in it.treatments) {
                        treatmentList.add(treatmentsMapper.map(treatmentEntity))
                    }
                    treatments.postValue(treatmentList)
                }
            }
        })
    }

    fun setPhoneNumber(number: String) {
        val userDataFormToUpdate = userDataForm.value
        userDataFormToUpdate?.phoneNumber = number
        userDataForm.postValue(userDataFormToUpdate)
    }
}
