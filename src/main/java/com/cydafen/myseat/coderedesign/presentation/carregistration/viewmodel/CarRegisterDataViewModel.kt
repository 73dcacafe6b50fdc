/*
 * Holds the registration data shared by the registration screens and republishes parts of it to
 * observers. The setters write straight into the injected CarRegisterData. Each get* method posts
 * the stored value to its LiveData, or posts a SeatError through errorMutable when the value is
 * missing, so a setter must run before its matching getter. Starting and stopping the service only
 * act in the data plug flow. getUserSettings turns the customer settings into the consentAccepted
 * flag.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DisconnectDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageShPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveIntInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterFlowEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRelationEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.endpoints.response.SettingsResponse
import com.cydafen.myseat.services.model.Settings
import com.cydafen.myseat.services.model.VIN

class CarRegisterDataViewModel(
    val carRegisterData: CarRegisterData,
    private val disconnectDataPlugInteractor: DisconnectDataPlugInteractor,
    private val startDongleServiceInteractor: StartDongleServiceInteractor,
    private val saveIntInSharedPrefInteractor: SaveIntInSharedPrefInteractor,
    private val getCostumerInteractor: GetCustomerSettingsInteractor
) : GeneralViewModel() {

    /**
     * Filled only by getCarRegisterVin through postValue, so observers receive it later on the
     * main thread.
     */
    var carRegisterVin = MutableLiveData<String>()
    var carRegisterFlow = MutableLiveData<CarRegisterFlowEnum>()
    var carRegisterVINInfo = MutableLiveData<VIN>()
    var consentAccepted = MutableLiveData<Boolean>()

    /**
     * There are two overloads. The String one sets vinCar, which the vin checks and pin saving
     * read. The VIN one sets the vin object that getCarRegisterVINInfo reads.
     */
    fun updateVin(vin: String?) {
        carRegisterData.vinCar = vin
    }

    fun updateVin(vin: VIN) {
        carRegisterData.vin = vin
    }

    fun setPin(pin: String) {
        carRegisterData.pin = pin
    }

    fun getPin(): String? {
        return carRegisterData.pin
    }

    fun initCarRegisterData() {
        carRegisterData.initData()
    }

    fun setCarRegisterFlow(carRegisterFlowEnum: CarRegisterFlowEnum) {
        carRegisterData.registerFlow = carRegisterFlowEnum
    }

    fun updateRelation(carRelation: CarRelationEnum) {
        carRegisterData.relationCar = carRelation
    }

    fun updateCarName(carName: String) {
        carRegisterData.carName = carName
    }

    fun getCarRegisterVin() {
        if (carRegisterData.vinCar == null) {
            // Posts SeatError with code 1 when no vin string was stored. Because it uses
            // postValue, this method can be called from any thread.
            errorMutable.postValue(SeatError(1, "No vin data"))
        } else {
            carRegisterVin.postValue(carRegisterData.vinCar)
        }
    }

    fun getCarRegisterFlow() {
        if (carRegisterData.registerFlow == null) {
            errorMutable.postValue(SeatError(1, "No vin data"))
        } else {
            carRegisterFlow.postValue(carRegisterData.registerFlow)
            // Stores the flow's ordinal under ADD_CAR_FLOW_TYPE, so reordering CarRegisterFlowEnum
            // changes what a saved int means. For example, the first constant saves 0.
            saveIntInSharedPrefInteractor.doAction(
                "ADD_CAR_FLOW_TYPE",
                carRegisterData.registerFlow!!.ordinal,
                object : GeneralStorageShPrefInteractor.ErrorListenerGeneralStorage {
                    // A failed save is only logged. The flow has already been posted, so observers
                    // are unaffected.
                    override fun onErrorSaving() {
                        Log.e(
                            "CarRegister",
                            "Unable to save ADD_CAR_FLOW_TYPE in shared preferences"
                        )
                    }
                })
        }
    }

    fun disconnectService() {
        // Only the data plug flow disconnects anything. Any other flow, or a null flow, does
        // nothing.
        if (carRegisterData.registerFlow == CarRegisterFlowEnum.DATA_PLUG_FLOW) {
            disconnectDataPlugInteractor.doAction()
        }
    }

    fun getCarRegisterVINInfo() {
        if (carRegisterData.vin == null) {
            errorMutable.postValue(SeatError(2, "No vin data"))
        } else {
            carRegisterVINInfo.postValue(carRegisterData.vin)
        }
    }

    fun startBackgroundService() {
        // Mirrors disconnectService: the dongle service starts only in the data plug flow.
        if (carRegisterData.registerFlow == CarRegisterFlowEnum.DATA_PLUG_FLOW) {
            startDongleServiceInteractor.doAction(true)
        }
    }

    fun saveCodeCar() {
        // Saves only when both vinCar and pin are set. The pin is keyed by the vin string, so
        // getCodeCarByVin can read it back.
        if (carRegisterData.vinCar != null && carRegisterData.pin != null) {
            SharedPreferencesManager.saveOldCarPin(carRegisterData.vinCar, carRegisterData.pin)
        }
    }

    fun getCodeCarByVin(vin: String?): String?{
        return SharedPreferencesManager.getOldCarPin(vin)
    }

    fun getUserSettings(){
        getCostumerInteractor.doAction(object : GeneralWSInteractor.LoadDataListener<SettingsResponse?> {
            override fun onLoadData(result: SettingsResponse?) {
                // A null result or null data makes this cast throw, because the target type is
                // non-null.
                val data = result?.data as Settings
                // Posts the warning_lights value when that key exists and false otherwise. The
                // loop only locates that single entry.
                if(data.additionalConsentList.containsKey("warning_lights")) {
                    for ((key, value) in data.additionalConsentList) {
                        if (key == "warning_lights") {
                            consentAccepted.postValue(value)
                        }
                    }
                }else{
                    consentAccepted.postValue(false)
                }
            }
        }, object : GeneralWSInteractor.LoadErrorListener{
            // Errors are ignored, so consentAccepted keeps its previous value when the request
            // fails.
            override fun onError(error: SeatError) {
            }
        })

    }
}
