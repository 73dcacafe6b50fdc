/*
 * Sends one "appUserLaunchStatus" analytics action that describes the user's current status.
 * trackUserStatus collects language, country, app status, favourite vehicle fields, the data plug
 * serial and profile details into a map of nullable strings. For a paired vehicle, addDataPlugInfo
 * adds stored telematics for that VIN from DongleMetricsManager, the minutes reported since its
 * last update and the number of alerts. Each key is added only when its source value is present.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetDataPlugConnectedInfoSyncInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisAppStatusUtils
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.database.managers.DongleMetricsManager
import com.cydafen.myseat.oldcode.controller.AlarmsManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

/**
 * dongleMetricsManager is read only by addDataPlugInfo, so a vehicle that is not paired never
 * touches it.
 */
class KpiUserStatus(
    var kpisAppStatusUtils: KpisAppStatusUtils,
    var getDataPlugInfoAsyncInteractor: GetDataPlugConnectedInfoSyncInteractor,
    var dataPlugManager: DataPlugManager,
    private val dongleMetricsManager: DongleMetricsManager
) {
    /**
     * Unlike KpiTrackScreen, this event has no loginStatus key, and a missing profile just leaves
     * out the user keys.
     */
    fun trackUserStatus() {
        val stateParameters = HashMap<String, String?>()
        val selectedVehicle = VehiclesManager.getUserFavouriteVehicle()
        val userProfile = UserProfileManager.getUserProfile()

        val dongleInfo = getDataPlugInfoAsyncInteractor.doAction()

        if (ApplicationUtils.getAppLanguage() != null) {
            stateParameters["language"] = ApplicationUtils.getAppLanguage()
        }

        if (ApplicationUtils.getAppCountry() != null) {
            stateParameters["country"] = ApplicationUtils.getAppCountry()
        }

        val dataPlugConnectionStatus = dataPlugManager.dataPlugView.vinCarConnected.value
        stateParameters["appStatus"] = kpisAppStatusUtils.getAppStatus(
            selectedVehicle, dataPlugConnectionStatus)

        if (selectedVehicle != null) {
            if (selectedVehicle.vin != null) {
                stateParameters["vinCarSelected"] = selectedVehicle.vin
            }
            if (selectedVehicle.carCode != null) {
                stateParameters["cartmaimgSelected"] = selectedVehicle.carCode
            }
            if (selectedVehicle.modelYear != null) {
                stateParameters["carModelYearSelected"] = selectedVehicle.modelYear
            }
            // Telematics and alert counts are attached only for a paired vehicle; unpaired
            // vehicles send only their identity fields.
            if (selectedVehicle.isPaired) {
                addDataPlugInfo(stateParameters, selectedVehicle)
            }
        }

        // The key is left out when there is no dongle or its serial is null; a blank serial still
        // yields "NA". KpiTrackScreen instead always writes the key.
        if (dongleInfo != null && dongleInfo.dongleSerialNumber != null) {
            var dataPlugIdCarSelected = "NA"
            val serialNumber = dongleInfo.dongleSerialNumber
            if (!serialNumber.isNullOrBlank()) {
                dataPlugIdCarSelected = serialNumber
            }
            stateParameters["dataPlugIDCarSelected"] = dataPlugIdCarSelected
        }

        if (userProfile != null) {
            stateParameters["userId"] = userProfile.username
            if (userProfile.dealerId != null) {
                stateParameters["userDealerFavorite"] = userProfile.dealerId
            }
        }

        AnalyticsUtils.trackActionIfAllowed("appUserLaunchStatus", stateParameters)
    }

    /**
     * Writes straight into the caller's map, so its keys land in the same event as the vehicle
     * fields.
     */
    private fun addDataPlugInfo(stateParameters: HashMap<String, String?>,
                                selectedVehicle: UserVehiclesEntity) {

        // Stays null when there is no metrics record for the VIN, which keeps "timeDataUploaded"
        // out of the event.
        var minutesDataPlugInfo: Long? = null
        val dataRangeTelematics = dongleMetricsManager.getDongleMetricsByVin(selectedVehicle.vin)
        if (dataRangeTelematics != null) {
            minutesDataPlugInfo = DateUtils.getMinutesFromToday(dataRangeTelematics.lastUpdateTimestamp)
            if (dataRangeTelematics.autonomy != null) {
                stateParameters["kmAutonomy"] = dataRangeTelematics.autonomy
            }
            if (dataRangeTelematics.fuelConsumption != null) {
                stateParameters["averageConsumption"] = dataRangeTelematics.fuelConsumption
            }
            if (dataRangeTelematics.totalDistance != null) {
                stateParameters["totalDistance"] = dataRangeTelematics.totalDistance
            }
            if (dataRangeTelematics.fuelLiters != null) {
                stateParameters["totalFuel"] = dataRangeTelematics.fuelLiters
            }
        }

        if (minutesDataPlugInfo != null) {
            // The minute count is sent as text, for example 45 becomes "45".
            stateParameters["timeDataUploaded"] = minutesDataPlugInfo.toString()
        }

        // The alert count is sent as text, for example 3 alerts give "3"; a null result leaves the
        // key out, while an empty list gives "0".
        val alerts = AlarmsManager.getAlertsSync()
        if (alerts != null) {
            stateParameters["emergencyNumber"] = alerts.size.toString()
        }
    }
}
