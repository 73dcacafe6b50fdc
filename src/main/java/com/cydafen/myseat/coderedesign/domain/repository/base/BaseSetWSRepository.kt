/*
 * Suspending write that takes a PARAM and emits Resource-wrapped RESPONSE values through a Flow;
 * the input is contravariant and the output covariant.
 */
package com.cydafen.myseat.coderedesign.domain.repository.base

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import kotlinx.coroutines.flow.Flow

interface BaseSetWSRepository<in PARAM, out RESPONSE> {
    suspend fun setData(data: PARAM): Flow<Resource<RESPONSE>>
}
