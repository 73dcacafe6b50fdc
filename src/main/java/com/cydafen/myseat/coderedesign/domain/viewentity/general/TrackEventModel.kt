package com.cydafen.myseat.coderedesign.domain.viewentity.general

import com.cydafen.myseat.database.entities.UserVehiclesEntity

import java.util.HashMap

/**
 * Every property has a default, so callers name only the flags they need. Each instance gets its
 * own empty map, but copy() shares that map.
 */
data class TrackEventModel(
    val nameAction:String = "",
    val map: HashMap<String, String> = hashMapOf(),
    val addUserId: Boolean = false,
    val addFavouriteVehicle: Boolean = false,
    val addConnectedVehicle: Boolean = false,
    val addDealerFavInfo: Boolean = false,
    val addLanguageAndCountry: Boolean = false,
    val addDataPlugId : Boolean = false,
    val addDongleSerialNumber : Boolean = false,
    val addVinCar : Boolean = false,
    val addVinCodeAndModelYearFavCar : Boolean = false,
    val addAdquisitionDateVehicle : Boolean = false,
    val addLoginStatus : Boolean = false,
    val vehicle: UserVehiclesEntity? = null,
    val contentSection : String ?= null,
    val timeConexion : String ?= null
)
