/*
 * Updates the isVinPq flag of a stored vehicle from the data plug's supported-signal data, then
 * emits one Resource that carries the mapped view of that vehicle. The work runs inside a cold
 * flow, so nothing is read or stored until a collector subscribes. Paired vehicles are stored
 * again on every path, success or failure. Unpaired ones are emitted as they are.
 */
package com.cydafen.myseat.coderedesign.data.car

import com.mivanix.datlib.CymlibException
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.domain.repository.car.UpdatePqMqbTypeCarRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.VinUtils

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdatePqMqbTypeCarRepositoryImpl(
        private val vehicleMapper: UserVehiclesEntityMapper,
        private val dataPlugManager: DataPlugManager
) : UpdatePqMqbTypeCarRepository {

    override fun updatePqMqbTypeCar(carRegisterData: CarRegisterData): Flow<Resource<UserVehiclesEntityView>> {
        return flow {
            val userVehicle = VehiclesManager.getVehicleByVin(carRegisterData.vinCar)
            val userVehicleView = vehicleMapper.mapItem(userVehicle)

            // Only paired vehicles are checked against the dongle, and an unpaired vehicle is
            // reported as success with no change and no store.
            if (userVehicle.isPaired) {
                try {
                    val dongleCodeCar = VinUtils.getDongleCodeCar(dataPlugManager.supportedSignalsDataPlug)
                    // A dongle code of exactly 1 marks the vehicle as PQ, and any other code
                    // stores false.
                    userVehicle.isVinPq = dongleCodeCar == 1
                    VehiclesManager.storeUserVehicle(userVehicle)
                    emit(Resource.success(userVehicleView))
                } catch (e: IOException) {
                    // On either failure the flag is reset to false and saved before the error is
                    // emitted. An IOException maps to INCORRECT_DATA and a CymlibException maps to
                    // DATA_PLUG, and both errors still carry the view.
                    userVehicle.isVinPq = false
                    VehiclesManager.storeUserVehicle(userVehicle)
                    emit(Resource.error(ErrorState.INCORRECT_DATA, userVehicleView))
                } catch (e: CymlibException) {
                    userVehicle.isVinPq = false
                    VehiclesManager.storeUserVehicle(userVehicle)
                    emit(Resource.error(ErrorState.DATA_PLUG, userVehicleView))
                }
            } else {
                emit(Resource.success(userVehicleView))
            }
        }
    }
}
