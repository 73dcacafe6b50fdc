/*
 * Declares a suspend, parameterless getData returning a Flow of Resource-wrapped T, with the
 * repository M held for subclasses.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetWSRepository

import kotlinx.coroutines.flow.Flow

abstract class BaseGetWSInteractor<T, M: BaseGetWSRepository<T>>(
    protected val repository: M
) {
    abstract suspend fun getData(): Flow<Resource<T>>
}
