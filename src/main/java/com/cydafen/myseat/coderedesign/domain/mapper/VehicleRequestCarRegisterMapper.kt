/*
 * Converts between car registration form data and the vehicle registration request in both
 * directions. The relation enum becomes the text DRIVER or OWNER and is read back from it. The
 * VIN, model, model year, render URL and car name are copied across.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRelationEnum
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest

class VehicleRequestCarRegisterMapper : GeneralMapper<CarRegisterData, VehicleRegistrationRequest>() {
    override fun map(value: CarRegisterData): VehicleRegistrationRequest {
        val result = VehicleRegistrationRequest()
        value.let {
            // Enum constants are singletons, so the identity comparison matches correctly; any
            // other relation leaves carRelationship as the request was constructed.
            if (it.relationCar === CarRelationEnum.DRIVER) {
                result.carRelationship = "DRIVER"
            } else if (it.relationCar === CarRelationEnum.OWNER) {
                result.carRelationship = "OWNER"
            }
            result.vin = it.vinCar
            result.model = it.vin?.model
            result.modelYear = it.vin?.modelYear
            result.renderUrl = it.vin?.renderUrl
            result.carName = it.carName
        }
        return result
    }

    override fun reverseMap(value: VehicleRegistrationRequest): CarRegisterData {
        val result = CarRegisterData()
        value.let {
            // The match is case-sensitive, and any text other than exactly OWNER or DRIVER leaves
            // relationCar as CarRegisterData was constructed.
            if (it.carRelationship == "OWNER") {
                result.relationCar = CarRelationEnum.OWNER
            } else if (it.carRelationship == "DRIVER") {
                result.relationCar = CarRelationEnum.DRIVER
            }
            result.vinCar = it.vin
            result.vin?.model = it.model
            result.vin?.modelYear = it.modelYear
            result.vin?.renderUrl = it.renderUrl
            result.carName = it.carName
        }
        return result
    }
}
