/*
 * Synchronous read returning Resource<List<TrackingConsent>>; unlike the Info variant, it takes no
 * parameter and returns no Flow.
 */
package com.cydafen.myseat.coderedesign.domain.repository.trackingconsents

import com.cydafen.myseat.coderedesign.domain.model.TrackingConsent
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository

interface GetTrackingConsentsRepository :
    BaseGetSharedPreferencesRepository<List<TrackingConsent>>
