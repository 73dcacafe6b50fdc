/*
 * Fetches the list of terms by delegating getData to the GetTermsRepository kept by
 * BaseGetSharedInteractor, passing the repository's Resource through as is.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.termsconditions

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetSharedInteractor
import com.cydafen.myseat.coderedesign.domain.model.Term
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetTermsRepository

class GetTermsInteractor(repository: GetTermsRepository)
    : BaseGetSharedInteractor<List<Term>, GetTermsRepository>(repository) {

    override fun getData(): Resource<List<Term>?> {
        return repository.getData()
    }
}
