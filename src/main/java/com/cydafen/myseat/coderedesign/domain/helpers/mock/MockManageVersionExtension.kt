/*
 * Extension functions on MockDongleStompManager that link the mock dongle to the user's favourite
 * vehicle through VehiclesManager. They check whether a dongle record is complete and store the
 * serial, encrypted, as the vehicle's pinDongle. Later they decrypt that serial to re-initialise
 * the flags and reset the mock mapper.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.mock

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.InitializeFlagsDataPlugInfoInteractor
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager

/**
 * True only when the entity is non-null and its serial number, database version and software
 * version are all set.
 */
fun MockDongleStompManager.hasAllInfoDataPlug (dongleInfoEntity: DongleInfoEntity?): Boolean {
    return if (dongleInfoEntity == null) {
        false
    } else dongleInfoEntity.dongleSerialNumber != null && dongleInfoEntity.databaseVersion != null && dongleInfoEntity.softwareVersion != null
}

/**
 * Overwrites the favourite vehicle's pinDongle with the encrypted serial, persists the vehicle and
 * returns that same entity.
 */
fun MockDongleStompManager.savePinDongleInVehicle(dongleSerialNumber: String?) : UserVehiclesEntity {
    val userVehicle = VehiclesManager.getUserFavouriteVehicle()
    userVehicle.pinDongle = CryptoUtils.getInstance().encrypt(dongleSerialNumber)
    VehiclesManager.storeUserVehicle(userVehicle)

    return userVehicle
}

fun MockDongleStompManager.checkUpdateState(vehicle: UserVehiclesEntity, needUpdate: Boolean) {
    checkDPUpdateInteractor.doAction(false, vehicle, needUpdate)
}

fun MockDongleStompManager.resetFlagsFavVehicle() {
    val userVehicle = VehiclesManager.getUserFavouriteVehicle()
    // Nothing happens when pinDongle is null or empty, so decrypt is only called on a stored
    // value.
    if (!(userVehicle.pinDongle == null || userVehicle.pinDongle.contentEquals(""))) {
        val serialDataPlug: String =
            CryptoUtils.getInstance().decrypt(userVehicle.pinDongle)
        initializeFlagsDataPlugInfoInteractor.doAction(serialDataPlug)
        // The mock mapper is reset only after the flags have been initialised for the decrypted
        // serial.
        mockDataPlugInfoMapper.resetData()
    }
}

fun MockDongleStompManager.removeAllDataPlugsInfoStored() {
    DongleInfoManager.deleteAllDongleData()
}
