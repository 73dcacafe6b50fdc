/*
 * Synchronous read of a List<AdditionalConsent> wrapped in Resource, through the non-suspending
 * getData() of its base.
 */
package com.cydafen.myseat.coderedesign.domain.repository.consents

import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository
import com.cydafen.myseat.services.model.AdditionalConsent

interface GetConsentsRepository : BaseGetSharedPreferencesRepository<List<AdditionalConsent>>
