/*
 * Builds the info KPI data by chaining three asynchronous lookups: the user profile, then the
 * favourite vehicle, then the data-plug info. updateInfo first stores a fresh InfoKpiButton in the
 * LiveData, and each callback writes fields onto that same object. A null result at any step stops
 * the chain and leaves the later fields unset. Observers are notified by that first assignment,
 * since the callbacks change fields without assigning a new value.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.InfoKpiButton
import com.cydafen.myseat.database.entities.DongleInfoEntity
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class InfoViewModel constructor(

    private val getUserProfileInteractor: GetUserProfileInteractor,
    private val getDataPlugInfoInteractor: GetDataPlugInfoInteractor,
    private val getVehicleByVinDBInteractor: GetVehicleByVinDBInteractor
    ) : GeneralViewModel() {


    var infoKpi: MutableLiveData<InfoKpiButton?> = MutableLiveData()

    // region LOAD DATA
    fun updateInfo() {
        // A new empty object is created on each call, so a repeated updateInfo discards the fields
        // gathered by the previous run.
        infoKpi.value = InfoKpiButton()
        getUserProfileInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserEntity?> {
            override fun onLoadData(result: UserEntity?) {
                if (result != null) {
                    infoKpi.value?.userDealerFav = result.dealerId
                    // The id goes through toInt before becoming text; for example, an id of 42 is
                    // stored as "42".
                    infoKpi.value?.userId = result.id.toInt().toString()
                    getFavVehicle()
                }
            }
        }
        )
    }

    private fun getDataPlugInfo(userVehiclesEntity: UserVehiclesEntity) {
        getDataPlugInfoInteractor.doAction(userVehiclesEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<DongleInfoEntity?> {
            override fun onLoadData(result: DongleInfoEntity?) {
                if (result != null) {
                    infoKpi.value?.dataPlugId =  result.dongleSerialNumber
                }
            }
        })
    }

    private fun getFavVehicle() {
        // Looks the vehicle up by the favourite VIN from ApplicationUtils rather than by anything
        // in the loaded user profile.
        getVehicleByVinDBInteractor.doAction(ApplicationUtils.getFavouriteVin(),  object : GeneralStorageDBWithParamsInteractor.LoadDataListener<UserVehiclesEntity?> {
            override fun onLoadData(result: UserVehiclesEntity?) {
                if (result != null) {
                    // dataPlugId first holds the vehicle's tmaModel; if dongle info is found, it
                    // is overwritten with the serial number, otherwise the model value stays.
                    infoKpi.value?.dataPlugId = result.tmaModel
                    getDataPlugInfo(result)
                }
            }
        })
    }

}
