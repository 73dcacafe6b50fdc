/*
 * Runs the dongle steps of adding a car: PIN authentication, reading the VIN from the plug, and
 * fetching the vehicle record for that VIN into carRegisterData. authenticateByPin starts
 * authentication and then at once the VIN read. A successful read calls getCarVIN, which stores
 * the returned VIN record. Results reach the screen through the Boolean LiveData fields and the
 * inherited errorMutable. Two shared-preference flags, one for the VIN lookup and one for
 * configured and connected, are read and cleared together by isPreparedToGoDetailCarScreen.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByPinInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugResetConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLE_AUTHENTICATION_BY_PIN
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDataPlugViewModel
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.VIN

/**
 * carRegisterData must hold a non-null pin before authenticateByPin is called; this class fills in
 * its vinCar and vin.
 */
class DataPlugAuthenticationAndGetVehicleInformationViewModel (
    private val context: Context,
    private val dataPlugAuthenticationByPinInteractor: DataPlugAuthenticationByPinInteractor,
    private val dataPlugGetVehicleIdentificationNumberInteractor: DataPlugGetVehicleIdentificationNumberInteractor,
    private val dataPlugResetConnectionInteractor: DataPlugResetConnectionInteractor,
    private val getVehicleByVinInteractor: GetVehicleByVinInteractor,
    var carRegisterData: CarRegisterData,
    dataPlugManager: DataPlugManager) : GeneralDataPlugViewModel(dataPlugManager) {

    var isAuthenticatedByPINOk = MutableLiveData<Boolean>()
    var isVehicleIdentificationNumberReady = MutableLiveData<Boolean>()
    var carRegistrationResponse = MutableLiveData<Boolean>()
    var configuredAndConnected = MutableLiveData<Boolean>()
    var tryToConnect = MutableLiveData<Boolean>()

    fun authenticateByPin(vinCarSelectedInGarage : String?) {
        // The `!!` throws a NullPointerException if no PIN has been set.
        dataPlugAuthenticationByPinInteractor
            .doAction(carRegisterData.pin!!, object : DataPlugAuthenticationByPinInteractor.OnDataPlugAuthenticationByPINListener {
                override fun noConnected() {
                    tryToConnect.postValue(true)
                }

                override fun onAuthenticationSuccess() {
                    Log.d("DataPlugObtainVin", "onAuthenticationSuccess")
                    isAuthenticatedByPINOk.postValue(true)
                }

                override fun onAuthenticationFailed(seatError: SeatError) {
                    isAuthenticatedByPINOk.postValue(false)
                }
            })

        // The VIN read is requested right after the authentication call returns, not from
        // onAuthenticationSuccess, so it is started whatever the PIN outcome.
        getVehicleNumberIdentification(vinCarSelectedInGarage)
    }

    private fun getVehicleNumberIdentification(vinCarSelectedInGarage : String?) {
        dataPlugGetVehicleIdentificationNumberInteractor.doAction(object : DataPlugGetVehicleIdentificationNumberInteractor.OnDataplugGetVehicleIdentificationNumberListener {
            override fun onGetVinSuccess(vehicleIdentificationNumber: String) {
                Log.d("DataPlugObtainVin", "VIN Successfully obtained: $vehicleIdentificationNumber")
                // With a garage VIN, the plug's VIN must match it exactly, or the PIN error is
                // posted and nothing is stored. For example, "ABC" against "ABD" fails. A null
                // garage VIN accepts any plug VIN.
                vinCarSelectedInGarage?.let {
                    if (!vinCarSelectedInGarage.contentEquals(vehicleIdentificationNumber)) {
                        errorMutable.postValue(SeatError.ERROR_CODE_DONGLE_AUTHENTICATION_BY_PIN)
                        // Because let is inline, this returns from onGetVinSuccess itself, so
                        // vinCar keeps its previous value and getCarVIN is not called.
                        return
                    }
                }

                carRegisterData.vinCar = vehicleIdentificationNumber
                getCarVIN()
            }
            override fun onGetVinError(seatError: SeatError) {
                // The flag is cleared on error, so isPreparedToGoDetailCarScreen returns false
                // until a later onConfiguredAndConnected.
                SharedPreferencesManager.setBooleanValue("ADD_CAR_CONFIGURED_AND_CONNECTED", false)
                errorMutable.postValue(seatError)
            }
            override fun onConfiguredAndConnected() {
                SharedPreferencesManager.setBooleanValue("ADD_CAR_CONFIGURED_AND_CONNECTED", true)
                configuredAndConnected.postValue(true)
            }

            override fun onConnectionReset() {
                errorMutable.postValue(SeatError(1, "Connection Reset"))
            }
        }, context)
    }

    /**
     * Also public, so it can be called on its own. It depends on vinCar having been set first,
     * otherwise it posts "No vin data".
     */
    fun getCarVIN() {
        if(carRegisterData.vinCar == null) {
            errorMutable.postValue(SeatError(1, "No vin data"))
        } else {
            getVehicleByVinInteractor.doAction(carRegisterData.vinCar!!, object : GeneralWSParamsInteractor.LoadDataListener<VIN> {
                override fun onLoadData(result: VIN?) {
                    Log.d("DataPlugObtainVin", "Car received: ${result?.model}")
                    // A null result is reported with the same error as a missing VIN.
                    result?.also {
                        // The flag is stored before carRegistrationResponse is posted, so an
                        // observer reacting to the response already finds it set.
                        SharedPreferencesManager.setBooleanValue("ADD_CAR_GET_VIN", true)
                        carRegisterData.vin = result
                        ApplicationUtils.setFavouriteVehicleTma(result.tmaModel)
                        carRegistrationResponse.postValue(true)
                    }  ?: kotlin.run {
                        errorMutable.postValue(SeatError(1, "No vin data"))
                    }
                }
            }, object: GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            })
        }
    }

    /**
     * Returns true only when both flags are true, and then clears both. A second call therefore
     * returns false until the VIN lookup and the connection each set their flag again.
     */
    fun isPreparedToGoDetailCarScreen(): Boolean {
        if(SharedPreferencesManager.getBooleanValue("ADD_CAR_GET_VIN", false) &&
            SharedPreferencesManager.getBooleanValue("ADD_CAR_CONFIGURED_AND_CONNECTED",false)) {
            SharedPreferencesManager.setBooleanValue("ADD_CAR_CONFIGURED_AND_CONNECTED", false)
            SharedPreferencesManager.setBooleanValue("ADD_CAR_GET_VIN", false)

            return true
        }
        return false
    }

    fun cancelConnection() {
        // Only resets the connection; no LiveData is posted.
        dataPlugResetConnectionInteractor.doAction()
    }
}
