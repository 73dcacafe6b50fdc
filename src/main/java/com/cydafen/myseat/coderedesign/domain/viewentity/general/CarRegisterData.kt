/*
 * Collects the choices made while registering a car: the flow kind, the VIN text and parsed VIN,
 * the relation to the car, its name and a PIN.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

import com.cydafen.myseat.services.model.VIN

data class CarRegisterData (
    var registerFlow: CarRegisterFlowEnum? = null,
    var vinCar: String? = null,
    var vin: VIN? = null,
    var relationCar: CarRelationEnum? = null,
    var carName: String? = null,
    var pin: String? = null
): BaseItem() {

    /**
     * Sets every field to null except vin, which keeps its previous value.
     */
    fun initData(){
        registerFlow = null
        vinCar  = null
        relationCar = null
        carName = null
        pin = null
    }
}
