/*
 * Reads the stored last dongle connection timestamp for one vehicle and maps it to a DateInfo. The
 * key is "MY_SEAT_TIMESTAMP_LAST_DONGLE_CONNEXION" joined to the VIN, which gives one entry per
 * vehicle.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions

import com.cydafen.myseat.coderedesign.domain.mapper.DateInfoMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DateInfo
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class GetTimestampLastConnectionInteractor(
        var dateInfoMapper: DateInfoMapper,
        var seatSharedPreferences: ISeatSharedPreferences) {

    fun doAction(vinVehicle: String): DateInfo {
        val lastConnection = seatSharedPreferences.getLongValue("MY_SEAT_TIMESTAMP_LAST_DONGLE_CONNEXION"+vinVehicle)
        return dateInfoMapper.map(lastConnection)
    }

}
