/*
 * Synchronous read of a List<TermsAcceptance> wrapped in Resource, through the non-suspending
 * getData() of its base.
 */
package com.cydafen.myseat.coderedesign.domain.repository.termsconditions

import com.cydafen.myseat.coderedesign.domain.model.TermsAcceptance
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository

interface GetAcceptanceRepository : BaseGetSharedPreferencesRepository<List<TermsAcceptance>>
