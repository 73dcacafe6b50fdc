/*
 * Resets the data plug manager and then clears the PIN held in the car registration data.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData

class DataPlugResetConnectionInteractor (var dataPlugManager: DataPlugManager, private var carRegisterData: CarRegisterData) {

    fun doAction(){
        dataPlugManager.reset()
        carRegisterData.pin = null
    }
}
