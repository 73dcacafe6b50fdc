/*
 * Reports a road-assistance call to RoadAssistanceManager when the user has a usable phone number
 * and a location fix.
 */
package com.cydafen.myseat.coderedesign.presentation.roadasssistance

import android.location.Location

import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.RoadAssistanceManager
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils

class RoadAssistanceViewModel : GeneralViewModel() {

    fun callButtonClicked(location: Location?) {
        val userProfile = UserProfileManager.getUserProfile()
        // Nothing is sent if the phone number is shorter than MIN_PHONE_LENGTH characters or if no
        // location is available.
        if (userHasMin5DigitsPhone(userProfile)){
            if (location != null) {
                // Coordinates are shared only when the country feature func_arc_geolocation is
                // enabled. Otherwise the call info goes out with null latitude and longitude.
                if (FeaturesByCountryUtils.checkFeature("func_arc_geolocation")){
                    RoadAssistanceManager.sendAssistanceCallInfo(location.latitude, location.longitude)
                }else{
                    RoadAssistanceManager.sendAssistanceCallInfo(null, null)
                }
            }
        }
    }

    private fun userHasMin5DigitsPhone(userProfile: UserEntity?): Boolean {
        // Null-checks the profile, the phone and the number in turn. A four-character number fails
        // and a five-character number passes.
        return userProfile != null && userProfile.phone != null && userProfile.phone.number != null
                && userProfile.phone.number.isNotEmpty() && userProfile.phone.number.length >= MIN_PHONE_LENGTH
    }

    companion object {
        const val MIN_PHONE_LENGTH = 5
    }

}
