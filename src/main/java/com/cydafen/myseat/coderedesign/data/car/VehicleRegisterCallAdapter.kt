/*
 * Sets up the generic CallAdapter for vehicle registration with the Boolean and ResponseBody type
 * arguments and the registration response mapper.
 */
package com.cydafen.myseat.coderedesign.data.car

import com.cydafen.myseat.coderedesign.data.mapper.VehicleRegisterResponseMapper
import com.cydafen.myseat.coderedesign.data.util.CallAdapter

import okhttp3.ResponseBody

class VehicleRegisterCallAdapter(
        vehicleRegisterResponseMapper: VehicleRegisterResponseMapper
) : CallAdapter<Boolean, ResponseBody>(vehicleRegisterResponseMapper)
