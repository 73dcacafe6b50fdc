/*
 * Builds the parameter map for one analytics event and hands it to
 * AnalyticsUtils.trackActionIfAllowed. trackEvent copies the caller's String entries, then each
 * add* flag (and a non-null vehicle, contentSection or timeConexion) adds keys read from
 * UserProfileManager, VehiclesManager, DealerManager, ApplicationUtils or the injected
 * DataPlugManager, with KpisAppStatusUtils deriving the car status. Lookups that return null leave
 * their keys out, except the data plug serial number, which falls back to "NA". Added keys are
 * written after the copy, so they replace any caller entry with the same name.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskInteractor
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisAppStatusUtils
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.DealerManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils
import com.cydafen.myseat.oldcode.utils.ApplicationUtils

class KpiTrackEvent(var dataPlugManager: DataPlugManager,
                    var kpisAppStatusUtils: KpisAppStatusUtils) : GeneralTaskInteractor() {

    fun trackEvent(nameAction: String,
                   mapParameter: HashMap<String, String>,
                   addUserId: Boolean = false,
                   addFavouriteVehicle: Boolean = false,
                   addConnectedVehicle: Boolean = false,
                   addDealerFavInfo: Boolean = false,
                   addLanguageAndCountry: Boolean = false,
                   addDataPlugId: Boolean = false,
                   addDongleSerialNumber: Boolean = false,
                   addVinCar: Boolean = false,
                   addVinCodeAndModelYearFavCar: Boolean = false,
                   addAdquisitionDateVehicle: Boolean = false,
                   addLoginStatus: Boolean = false,
                   vehicle: UserVehiclesEntity? = null,
                   contentSection: String? = null,
                   timeConexion: String? = null) {

        // A fresh map leaves mapParameter unchanged. The is String test copies every non-null
        // value and drops null ones, which a HashMap can still hold when it is filled from Java.
        val map = HashMap<String, String>()
        for ((key, value) in mapParameter) {
            if (value is String) {
                map[key] = value
            }
        }

        if (addUserId) {
            val userProfile = UserProfileManager.getUserProfile()
            if (userProfile != null) {
                map["userId"] = userProfile.username
            }
        }

        // The favourite vehicle wins: with addFavouriteVehicle set, vehicle is ignored even if it
        // is non-null. carstatus is written even when there is no favourite, with getAppStatus
        // given null as the vehicle.
        if (addFavouriteVehicle) {
            val favVehicle = VehiclesManager.getUserFavouriteVehicle()
            val vinCar = dataPlugManager.dataPlugView.vinCarConnected.value
            map["carstatus"] = kpisAppStatusUtils.getAppStatus(favVehicle,vinCar)
            if (favVehicle != null) {
                if (favVehicle.carCode != null) {
                    map["cartmaimgFavorite"] = favVehicle.carCode
                }
                // addVinCodeAndModelYearFavCar has effect only inside one of the two vehicle
                // branches, so with no favourite found and no vehicle passed it adds nothing.
                if (addVinCodeAndModelYearFavCar) {
                    if (favVehicle.vin != null)
                        map["vinCode"] = favVehicle.vin
                    if (favVehicle.modelYear != null)
                        map["carModelYear"] = favVehicle.modelYear
                }
                favVehicle.carRelationship?.let {
                    map["carRelationship"] = it
                }
            }
        } else if (vehicle != null) {
            val vinCar = dataPlugManager.dataPlugView.vinCarConnected.value
            map["carstatus"] = kpisAppStatusUtils.getAppStatus(vehicle,vinCar)
            if (vehicle.carCode != null) {
                map["cartmaimgSelected"] = vehicle.carCode
            }
            if (addVinCodeAndModelYearFavCar) {
                if (vehicle.vin != null)
                    map["vinCode"] = vehicle.vin
                if (vehicle.modelYear != null)
                    map["carModelYear"] = vehicle.modelYear
            }
        }

        // The connected car's image code needs both a VIN from the data plug and a saved vehicle
        // matching that VIN.
        if (addConnectedVehicle) {
            val vinCarConnected = dataPlugManager.dataPlugView.vinCarConnected.value
            if (vinCarConnected != null) {
                val vehicleInfo = VehiclesManager.getVehicleByVin(vinCarConnected)
                if (vehicleInfo != null && vehicleInfo.carCode != null) {
                    map["cartmaimgconnected"] = vehicleInfo.carCode
                }
            }
        }

        if (contentSection != null)
            map["level1"] = contentSection

        if (timeConexion != null)
            map["timeConexion"] = timeConexion

        // The three dealer keys go in together or not at all: both a profile and a dealer found by
        // its dealerId are needed.
        if (addDealerFavInfo) {
            val userProfile = UserProfileManager.getUserProfile()
            if (userProfile != null) {
                val dealer = DealerManager.getDealerFromId(userProfile.dealerId)
                if (dealer != null) {
                    map["userDealerFavorite"] = userProfile.dealerId
                    map["dealerPostalCodeFavorite"] = dealer.zipCode
                    map["dealerFavoriteName"] = dealer.name
                }
            }
        }

        // Reads the favourite vehicle again, independent of addFavouriteVehicle, so yearsSelected
        // can be sent without the other favourite keys.
        if (addAdquisitionDateVehicle) {
            val favVehicle = VehiclesManager.getUserFavouriteVehicle()
            if (favVehicle != null) {
                if (favVehicle.acquisitionDate != null) {
                    map["yearsSelected"] = favVehicle.acquisitionDate
                }
            }
        }

        // A missing or blank serial number is reported as "NA"
        if (addDataPlugId) {
            var dataPlugID = dataPlugManager.getDongleSerialNumber()
            dataPlugID = dataPlugID?.let { if(it.isBlank()) "NA" else it } ?: "NA"
            map["dataPlugId"] = dataPlugID ?: "NA"
        }

        // Applies the same serial number and "NA" rule as dataPlugId, under a second key; with
        // both flags set, both keys carry the same value.
        if (addDongleSerialNumber) {
            var dataPlugID = dataPlugManager.getDongleSerialNumber()
            dataPlugID = dataPlugID?.let { if(it.isBlank()) "NA" else it } ?: "NA"
            map["dataPlugIDCarSelected"] = dataPlugID.let { it } ?: "NA"
        }

        // vinCarSelected comes from the data plug itself, not from vehicle or the favourite car.
        if (addVinCar) {
            if(dataPlugManager.getVINfromDataPlug() != null){
                map["vinCarSelected"] = dataPlugManager.getVINfromDataPlug()!!
            }
        }

        if (addLanguageAndCountry) {
            if (ApplicationUtils.getAppLanguage() != null)
                map["language"] = ApplicationUtils.getAppLanguage()
            if (ApplicationUtils.getAppCountry() != null)
                map["country"] = ApplicationUtils.getAppCountry()
        }

        // No stored profile gives loginStatus "Not logged", and any profile gives "Logged".
        if (addLoginStatus) {
            val isLoggedStatus = if(UserProfileManager.getUserProfile() != null) "Logged" else "Not logged"
            map["loginStatus"] = isLoggedStatus
        }

        // Example: mapParameter {screen=home} with addUserId (username u1) and addLoginStatus
        // sends {screen=home, userId=u1, loginStatus=Logged}; a caller entry named userId would
        // have been replaced.
        AnalyticsUtils.trackActionIfAllowed(nameAction, map)
    }

}
