/*
 * Builds the fixed list of tracking consents from local string resources, with no network call and
 * no stored state, so each call rebuilds the same two entries.
 */
package com.cydafen.myseat.coderedesign.data.trackingconsents

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentApproval
import com.cydafen.myseat.coderedesign.domain.model.TrackingConsentType
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsRepository
import net.norlanex.localresmanager.ResourceManager

class GetTrackingConsentsRepositoryImpl(
    private val resManager: ResourceManager
) : GetTrackingConsentsRepository {

    /**
     * Always returns success with exactly two entries, essential first and analytic second, and
     * texts are looked up by key on every call.
     */
    override fun getData(): Resource<List<TrackingConsent>> {

        // Essential tracking is marked MANDATORY, so it is the one consent presented as required.
        val essentialTracking = TrackingConsent(
            resManager.getString("myseat_trackingconsents_essential_tracking_title"),
            resManager.getString("myseat_trackingconsents_essential_tracking_description"),
            TrackingConsentType.ESSENTIAL,
            TrackingConsentApproval.MANDATORY
        )

        // Analytic tracking gets approval NONE instead of MANDATORY, which together with its type
        // is all that sets it apart from the essential entry.
        val analyticTracking = TrackingConsent(
            resManager.getString("myseat_trackingconsents_analytic_tracking_title"),
            resManager.getString("myseat_trackingconsents_analytic_tracking_description"),
            TrackingConsentType.ANALYTIC,
            TrackingConsentApproval.NONE
        )

        return Resource.success(listOf(essentialTracking, analyticTracking))

    }
}
