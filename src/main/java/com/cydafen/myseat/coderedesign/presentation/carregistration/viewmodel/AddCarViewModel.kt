/*
 * Sends a car registration and publishes each Resource that the interactor emits into
 * registerState, which starts idle. The emissions are collected on the IO dispatcher.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import androidx.lifecycle.ViewModel
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.AddVehicleInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AddCarViewModel(val addVehicleInteractor: AddVehicleInteractor) : ViewModel() {

    var registerState = MutableStateFlow<Resource<Boolean>>(Resource.idle())

    fun register(carRegisterData: CarRegisterData){
        GlobalScope.launch (Dispatchers.IO) {
            addVehicleInteractor.registerVehicle(carRegisterData).collect {
                // Each emission overwrites the last, so collectors of registerState see only the
                // latest state. A value equal to the current one is not emitted again.
                registerState.value = it
            }
        }
    }

}
