/*
 * Suspending fetch with no argument, returning a Flow of Resource values of the covariant RESPONSE
 * type.
 */
package com.cydafen.myseat.coderedesign.domain.repository.base

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import kotlinx.coroutines.flow.Flow

interface BaseGetWSRepository<out RESPONSE> {
    suspend fun getData(): Flow<Resource<RESPONSE>>
}
