/*
 * Non-suspending getData() returning Resource<List<Term>> directly, with no Flow or coroutine
 * needed.
 */
package com.cydafen.myseat.coderedesign.domain.repository.termsconditions

import com.cydafen.myseat.coderedesign.domain.model.Term
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository

interface GetTermsRepository : BaseGetSharedPreferencesRepository<List<Term>>
