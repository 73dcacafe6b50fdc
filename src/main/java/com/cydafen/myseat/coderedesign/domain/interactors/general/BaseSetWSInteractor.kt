/*
 * Declares a suspend setData that sends a T through the repository M and returns a Flow of
 * Resource-wrapped R results.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseSetWSRepository

import kotlinx.coroutines.flow.Flow

abstract class BaseSetWSInteractor <T, R, M: BaseSetWSRepository<T, R>>(
    protected val repository: M
) {
    abstract suspend fun setData(data: T): Flow<Resource<R>>
}
