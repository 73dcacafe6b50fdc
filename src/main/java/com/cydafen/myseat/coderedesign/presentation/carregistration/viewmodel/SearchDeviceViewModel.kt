/*
 * Looks up vehicle details for the VIN the user entered, which is kept in the shared
 * CarRegisterData. The result is reported through vinResponse, and failures through errorMutable.
 * A successful lookup is also stored back into CarRegisterData and sets the favourite vehicle
 * model, so later screens that share that object can read it through getCarObtained.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_BACKEND_UNAVAILABLE
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.VIN

class SearchDeviceViewModel(
    private var getVehicleByVinInteractor: GetVehicleByVinInteractor,
    var carRegisterData: CarRegisterData
) :
    GeneralViewModel() {

    var vinResponse = MutableLiveData<VIN>()

    fun getCarVIN(){

        // Without an entered VIN no request is made, and the generic backend error is posted.
        if (carRegisterData.vinCar == null){
            errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
        }else{
            getVehicleByVinInteractor.doAction(carRegisterData.vinCar!!, object :
                GeneralWSParamsInteractor.LoadDataListener<VIN?>{

                override fun onLoadData(result: VIN?) {
                    // A success callback with a null result is treated like an outage rather than
                    // as an empty answer.
                    if (result != null) {
                        carRegisterData.vin = result
                        ApplicationUtils.setFavouriteVehicleTma(result.tmaModel)
                        vinResponse.postValue(result)
                    }
                    else{
                        errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
                    }
                }
            }, object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // Only status 400 keeps the server's own error; every other code is shown as
                    // backend unavailable.
                    if(error.code == 400){
                        errorMutable.postValue(error)
                    } else {
                        errorMutable.postValue(SeatError.ERROR_BACKEND_UNAVAILABLE)
                    }
                }
            })
        }


    }

    /**
     * Gives an empty string when no VIN has been entered.
     */
    fun getVinIntroduced(): String {
        return if(carRegisterData.vinCar == null){
            ""
        } else{
            carRegisterData.vinCar!!
        }
    }

    /**
     * Null unless a successful lookup has stored its result in the shared data.
     */
    fun getCarObtained(): VIN? {
        return carRegisterData.vin
    }


}
