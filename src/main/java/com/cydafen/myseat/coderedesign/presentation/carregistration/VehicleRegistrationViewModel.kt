/*
 * Runs a vehicle registration call for a request injected at construction and reports the outcome
 * through two LiveData fields. The success listener posts the interactor's Boolean? result to
 * onCarRegistrationOk, and the error listener posts the SeatError to errorCarRegistration.
 * Observers must watch both fields to see every outcome.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest

class VehicleRegistrationViewModel(private val vehicleRegistrationInteractor: VehicleRegistrationInteractor,
                                   private val vehicleRegistrationRequest: VehicleRegistrationRequest
) : GeneralViewModel() {

    /**
     * postValue lets the listeners run off the main thread; observers receive values on the main
     * thread, and values posted in quick succession may reach them as only the latest.
     */
    var onCarRegistrationOk = MutableLiveData<Boolean>()
    var errorCarRegistration = MutableLiveData<SeatError>()


    fun vehicleRegistration()
    {
        // Each call sends the same injected request object, so repeated calls send the same data.
        vehicleRegistrationInteractor.doAction(vehicleRegistrationRequest, object: GeneralWSParamsInteractor.LoadDataListener<Boolean?>
        {
            override fun onLoadData(result: Boolean?) {
                onCarRegistrationOk.postValue(result)
            }
        }, object: GeneralWSParamsInteractor.LoadErrorListener
        {
            override fun onError(error: SeatError) {
                errorCarRegistration.postValue(error)
            }
        })
    }
}
