/*
 * Builds one analytics state event each time a screen is shown. trackScreen gathers app language
 * and country, the screen's section and name, the favourite vehicle, the user profile and the data
 * plug's serial number into a string map. The app status comes from KpisAppStatusUtils, which is
 * given the vehicle and the live VIN connection value. The map is then passed to
 * AnalyticsUtils.trackStateIfAllowed under the screen name.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugConnectedInfoSyncInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisAppStatusUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

/**
 * Holds the helpers trackScreen needs to work out app status and data plug details.
 */
class KpiTrackScreen(
    var kpisAppStatusUtils: KpisAppStatusUtils,
    var getDataPlugInfoAsyncInteractor: GetDataPlugConnectedInfoSyncInteractor,
    var dataPlugManager: DataPlugManager
) : GeneralTaskInteractor() {
    /**
     * Reads all of its sources fresh on each call, so every event reflects the state at the moment
     * the screen is shown.
     */
    fun trackScreen(seatAnalyticsScreen: SeatAnalyticsScreen) {
        val selectedVehicle: UserVehiclesEntity? =
            VehiclesManager.getUserFavouriteVehicle()
        val userProfile =
            UserProfileManager.getUserProfile()
        val dongleInfo = getDataPlugInfoAsyncInteractor.doAction()
        val stateContextData = HashMap<String, String>()

        // The map takes only non-null String values, so each optional value is checked before it
        // is put and is left out when absent.
        if (ApplicationUtils.getAppLanguage() != null) {
            stateContextData["language"] = ApplicationUtils.getAppLanguage()
        }

        if (ApplicationUtils.getAppCountry() != null) {
            stateContextData["country"] = ApplicationUtils.getAppCountry()
        }

        stateContextData["level1"] = seatAnalyticsScreen.contentSection
        stateContextData["screenName"] = seatAnalyticsScreen.screenName

        // The connection value is read once, at this moment, and passed with the vehicle so the
        // app status is computed from the same snapshot.
        val dataPluginStatus = dataPlugManager.dataPlugView.vinCarConnected.value

        stateContextData["appStatus"] = kpisAppStatusUtils.getAppStatus(selectedVehicle, dataPluginStatus)

        // With no favourite vehicle, both vehicle keys are left out of the event entirely.
        if (selectedVehicle != null) {
            if (selectedVehicle.vin != null) {
                stateContextData["vinCarSelected"] = selectedVehicle.vin
            }
            if (selectedVehicle.carCode != null) {
                stateContextData["cartmaimgSelected"] = selectedVehicle.carCode
            }
        }

        // "NA" when there is no dongle or its serial number is blank
        var dataPlugIdCarSelected = "NA"
        if (dongleInfo != null) {
            val serialNumber = dongleInfo.dongleSerialNumber
            if (!serialNumber.isNullOrBlank()) {
                dataPlugIdCarSelected = serialNumber
            }
        }
        stateContextData["dataPlugIDCarSelected"] = dataPlugIdCarSelected

        // loginStatus is always present: "Logged" when a profile exists, otherwise "Not logged"
        // with no user keys.
        if (userProfile != null) {
            stateContextData["loginStatus"] = "Logged"
            stateContextData["userId"] = userProfile.username
            if (userProfile.dealerId != null) {
                stateContextData["userDealerFavorite"] = userProfile.dealerId
            }
        } else {
            stateContextData["loginStatus"] = "Not logged"
        }

        // The screen name is used both as the state name and as the "screenName" entry inside the
        // map.
        AnalyticsUtils.trackStateIfAllowed(
            seatAnalyticsScreen.screenName, stateContextData
        )
    }

}
