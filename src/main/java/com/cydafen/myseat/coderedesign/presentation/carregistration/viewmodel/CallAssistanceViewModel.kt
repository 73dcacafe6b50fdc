/*
 * Decides whether to start a road assistance request and with which coordinates.
 * registerAssistanceCall does nothing unless the stored profile has a phone number of at least
 * MIN_PHONE_LENGTH characters and sendLocation is true. Latitude and longitude are passed only
 * when the geolocation feature check passes and a location exists.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.help.RoadAssistanceInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.UserProfileManager
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils

class CallAssistanceViewModel(private var roadAssistanceInteractor: RoadAssistanceInteractor) :
    GeneralViewModel() {

    var response = MutableLiveData<String>()

    fun registerAssistanceCall(sendLocation: Boolean, lastKnownLocation: Location?) {
        if (userHasMin5DigitsPhone(UserProfileManager.getUserProfile())) {
            if (sendLocation) {
                if (FeaturesByCountryUtils.checkFeature("func_arc_geolocation") && lastKnownLocation != null) {
                    roadAssistanceInteractor.doAction(
                        lastKnownLocation.latitude,
                        lastKnownLocation.longitude
                    )
                } else {
                    // Reached when the feature check fails or the location is null, so the request
                    // still goes out, but without coordinates.
                    roadAssistanceInteractor.doAction(null, null)
                }
            }
        }
    }

    private fun userHasMin5DigitsPhone(userProfile: UserEntity?): Boolean {
        // A null profile, phone or number gives false. The length check alone already rejects
        // empty numbers, e.g. "1234" fails and "12345" passes.
        return userProfile?.phone?.number != null && userProfile.phone.number.isNotEmpty() && userProfile.phone.number.length >= MIN_PHONE_LENGTH
    }

    companion object {
        private var MIN_PHONE_LENGTH = 5
    }
}
