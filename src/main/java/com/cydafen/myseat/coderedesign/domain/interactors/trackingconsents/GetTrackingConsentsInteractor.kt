/*
 * Returns the list of tracking consents from the repository held by BaseGetSharedInteractor, as
 * one synchronous call.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetSharedInteractor
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsRepository

class GetTrackingConsentsInteractor (getTrackingConsentsRepository: GetTrackingConsentsRepository) :
    BaseGetSharedInteractor<List<TrackingConsent>, GetTrackingConsentsRepository>(getTrackingConsentsRepository) {
    /**
     * Unlike the parameterised interactors, this is neither suspending nor Flow-based, so the
     * caller gets a single Resource holding the whole list at once.
     */
    override fun getData(): Resource<List<TrackingConsent>> {
        return repository.getData()
    }
}
