/*
 * Fetches the list of terms acceptances by delegating getData to the GetAcceptanceRepository kept
 * by BaseGetSharedInteractor, returning the repository's Resource unchanged, so the list inside
 * may be null.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.termsconditions

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetSharedInteractor
import com.cydafen.myseat.coderedesign.domain.model.TermsAcceptance
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetAcceptanceRepository

class GetAcceptanceInteractor(getAcceptanceRepository: GetAcceptanceRepository)
    : BaseGetSharedInteractor<List<TermsAcceptance>,
            GetAcceptanceRepository>(getAcceptanceRepository) {

    override fun getData(): Resource<List<TermsAcceptance>?> {
        return repository.getData()
    }
}
