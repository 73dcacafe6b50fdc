/*
 * Checks the VIN and data plug code typed during car registration, posting each outcome to its own
 * LiveData so the screen can react per field. The rules themselves live in VinUtils and
 * VehiclesManager.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.VinUtils

class ValidationViewModel(
    private var carRegisterData: CarRegisterData
) : GeneralViewModel() {

    companion object{
        /**
         * Minimum length, not exact length, for a data plug code: 8 characters passes and 7 fails.
         */
        const val CODE_LENGTH: Int = 8
    }

    var isValidVIn = MutableLiveData<Boolean>()

    var isValidCode = MutableLiveData<Boolean>()

    var isValidVinLength = MutableLiveData<Boolean>()

    var isVinNotAlreadyUsed = MutableLiveData<Boolean>()

    fun validateVin(value:String?){
        val response = VinUtils.validateVIN(value)
        isValidVIn.postValue(response)
    }

    fun validateDataPlugCode(value: String?) {
        // A null value throws here instead of posting false.
        val codeCapitalize = value!!.toUpperCase()
        isValidCode.postValue(codeCapitalize.length >= CODE_LENGTH)
    }

    fun validateVinLength(value:String?) {
        val response = VinUtils.checkVinLength(value)
        isValidVinLength.postValue(response)
    }

    fun validateVinNotAlreadyUsed(){
        // Checks the VIN held in the shared registration data rather than a passed value, so that
        // VIN must be set before this call.
        val response = VinUtils.hasVINNotRepeat(carRegisterData.vinCar)
        isVinNotAlreadyUsed.postValue(response)
    }

    /**
     * Answers synchronously instead of through LiveData.
     */
    fun existsVinInYourVehicles(vinCode:String): Boolean {
        return VehiclesManager.getVehicleByVin(vinCode) != null
    }

}
