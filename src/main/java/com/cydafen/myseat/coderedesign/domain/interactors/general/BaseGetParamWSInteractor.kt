/*
 * Declares a suspend getData that, given a T parameter, returns a Flow of Resource-wrapped P
 * results using the repository M.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

import kotlinx.coroutines.flow.Flow

abstract class BaseGetParamWSInteractor<T, P, M: BaseGetParamWSRepository<T, P>>(
    protected val repository: M
) {
    abstract suspend fun getData(param: T): Flow<Resource<P>>
}
