/*
 * Builds a fresh record of the connected dongle from the current state of DataPlugManager, saves
 * it, and tells subscribers whether the dongle's database needs an update. The previously stored
 * record for the same serial is read before anything is written, so the user-driven flags survive
 * the overwrite. After saving, the record is written to the store, then the connected vehicle is
 * tagged with the encrypted serial, and only then is needToUpdate posted to subscribers. An
 * IOException or CymlibException from any step is printed and swallowed, which skips every later
 * step.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.mivanix.datlib.CymlibException
import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.MappingTableUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.oldcode.controller.DongleInfoManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import java.io.IOException

class StoreDataPlugInfoInteractor(
    var dataPlugManager: DataPlugManager,
    var textFormatterUtils: TextFormatterUtils,
    private val loadIntFromSharedPrefInteractor: LoadIntFromSharedPrefInteractor,
    private val mappingTableUtils: MappingTableUtils
) : GeneralStorageDBInteractor<Unit>() {

    override fun taskToExecuteInBackground() {
        try {
            // Read before storeInfo runs further down, so it still holds the old authorizeToUpdate
            // and showedNotification values for this serial.
            val storedInfo =
                DongleInfoManager.getInfoByDongleSN(dataPlugManager.dongleSerialNumber)

            DongleInfoEntity().apply {
                firmwareStatus = dataPlugManager.firmwareStatus
                dongleHwRevision = dataPlugManager.dongleHWRevision
                dongleSerialNumber = dataPlugManager.dongleSerialNumber
                libraryStatus = dataPlugManager.libraryStatus
                libraryVersion = dataPlugManager.libraryVersion

                softwareVersion =
                    textFormatterUtils.getLibraryUserAppVersion(dataPlugManager.libraryStatus)
                databaseVersion =
                    textFormatterUtils.getLibraryDbVersion(dataPlugManager.libraryStatus)

                bluetoothAddress = dataPlugManager.dataPlugView.bluetoothDevice?.address

                // Compares the library's database version text with the integer stored under
                // "DATABASE_VERSION"; the result can be null and is stored and posted as is.
                needToUpdate = checkNeedUpdate(
                    compareObject = databaseVersion,
                    storeServerVersionInSharedPref = loadIntFromSharedPrefInteractor.doAction(
                        "DATABASE_VERSION"
                    )
                )


                // With no earlier record, showedNotification is reset to false and
                // authorizeToUpdate keeps the new entity's default, so a first-seen dongle can be
                // notified again.
                if (storedInfo != null) {
                    authorizeToUpdate = storedInfo.authorizeToUpdate
                    showedNotification = storedInfo.showedNotification
                } else showedNotification = false
            }.also {
                DongleInfoManager.storeInfo(it)
                markVehicleWithPinDongle()
                // postValue delivers the Boolean? to observers, so a null comparison result
                // reaches them as null rather than false.
                dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.postValue(it.needToUpdate)
            }

        } catch (ioEx: IOException) {
            ioEx.printStackTrace()
        } catch (datLibEx: CymlibException) {
            datLibEx.printStackTrace()
        }
    }

    // Stores the encrypted dongle serial when the vehicle has no pin yet or still the placeholder one
    private fun markVehicleWithPinDongle() {
        // The VIN LiveData value is read twice, once for the null check and once for the cast.
        if (dataPlugManager.dataPlugView.vinCarConnected.value != null) {
            VehiclesManager.getVehicleByVin(dataPlugManager.dataPlugView.vinCarConnected.value as String)
                .let { vehicle ->
                    if (vehicle != null && (vehicle.pinDongle == null || vehicle.pinDongle.contentEquals(
                            "pinDongle"
                        ))
                    ) {
                        // The serial is stored encrypted; CheckDPUpdateMockInteractor decrypts
                        // pinDongle to get this serial back for its flag lookups.
                        vehicle.pinDongle =
                            CryptoUtils.getInstance().encrypt(dataPlugManager.dongleSerialNumber)
                        VehiclesManager.storeUserVehicle(vehicle)
                    }
                }
        }
    }


    /**
     * Passes the arguments straight to mappingTableUtils and adds no logic of its own.
     */
    private fun checkNeedUpdate(
        compareObject: String,
        storeServerVersionInSharedPref: Int
    ): Boolean? {
        return mappingTableUtils.needToUpdateComparison(
            databaseVersion = compareObject,
            serverDataBaseVersion = storeServerVersionInSharedPref
        )
    }

}
