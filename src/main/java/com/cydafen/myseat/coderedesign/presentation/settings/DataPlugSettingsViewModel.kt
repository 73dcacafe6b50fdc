/*
 * Fetches stored data plug info for a vehicle and publishes the results through three
 * MutableLiveData fields that views observe. getDataPlugInfo loads info through a listener
 * callback. processDongleState reads it synchronously and turns it into a DataPlugSettingsEnumType
 * through MappingTableUtils, comparing the stored database version with the int kept in shared
 * preferences under "DATABASE_VERSION". updateDataPlug reports success or failure as a Boolean.
 * Every result is published with postValue, which LiveData accepts from any thread and delivers on
 * the main thread.
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.AuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.UpdateDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.MappingTableUtils
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class DataPlugSettingsViewModel(
    private val getDataPlugInfoInteractor: GetDataPlugInfoInteractor,
    private val getDataPlugInfoSyncInteractor: GetDataPlugInfoSyncInteractor,
    private val authorizeToUpdateDataPlugInfoInteractor: AuthorizeToUpdateDataPlugInfoInteractor,
    private val loadIntFromSharedPrefInteractor: LoadIntFromSharedPrefInteractor,
    private val updateDataPlugInteractor: UpdateDataPlugInteractor,
    private val mappingTableUtils: MappingTableUtils,
    var dataPlugManager: DataPlugManager
) : GeneralViewModel() {


    /**
     * Status shown for the data plug row in the settings list, set by processDongleState.
     */
    var dongleSettingsType: MutableLiveData<DataPlugSettingsEnumType> = MutableLiveData()
    /**
     * Data plug details for the configuration screen; may hold null when nothing is stored for the
     * vehicle.
     */
    var dongleInfo: MutableLiveData<DongleInfoEntity> = MutableLiveData()
    /**
     * Outcome of the last updateDataPlug call: true on onUpdateOk, false on onUpdateError.
     */
    var updateDataPlug: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * This method collect all the information for show data plug information on configuration fragment
     */
    fun getDataPlugInfo(userVehiclesEntity: UserVehiclesEntity) {
        getDataPlugInfoInteractor.doAction(userVehiclesEntity,
            object : GeneralStorageDBWithParamsInteractor.LoadDataListener<DongleInfoEntity?> {
                override fun onLoadData(result: DongleInfoEntity?) {
                    // Both branches post the result as is, so observers also receive null and must
                    // handle it.
                    if (result != null) {
                        dongleInfo.postValue(result)
                    } else {
                        dongleInfo.postValue(null)
                    }
                }
            })
    }

    /**
     * This method collect the information about status of dongle on list of settings
     */
    fun processDongleState(vehicle: UserVehiclesEntity) {
        // Runs on the calling thread and returns only when the lookup is done.
        val entity: DongleInfoEntity? = getDataPlugInfoSyncInteractor.doAction(vehicle)

        // A vehicle with no stored data plug info is shown as up to date.
        val type = if (entity == null) {
            DataPlugSettingsEnumType.UP_TO_DATE
        } else {
            // The version comparison can return null; it is passed on and MappingTableUtils
            // chooses the type.
            mappingTableUtils.getTypeByInfo(entity, needToUpdateComparison(entity.databaseVersion))
        }

        dongleSettingsType.postValue(type)
    }

    fun markPendingUpdate(vehicle: UserVehiclesEntity) {
        // Only forwards the vehicle with a true flag; no LiveData is posted, so the screen sees
        // the change only after info is fetched again.
        authorizeToUpdateDataPlugInfoInteractor.doAction(vehicle, true)
    }

    /**
     * This method process if a vehicle from database needs or not an update comparing with database versions in shared prefs
     */
    private fun needToUpdateComparison(databaseVersion: String?): Boolean? =
        mappingTableUtils.needToUpdateComparison(
            databaseVersion,
            loadIntFromSharedPrefInteractor.doAction("DATABASE_VERSION")
        )

    /**
     * This method request process for update data plug in case of pending status
     */
    fun updateDataPlug() {
        // If both callbacks post before the main thread runs, postValue keeps only the latest
        // value, so observers may see just one outcome.
        updateDataPlugInteractor.doAction(object : UpdateDataPlugInteractor.UpdateListener {
            override fun onUpdateOk() = updateDataPlug.postValue(true)
            override fun onUpdateError() = updateDataPlug.postValue(false)
        })
    }


}
