/*
 * Suspending fetch that takes a parameter and returns a Flow of Resource results; `in PARAM` and
 * `out RESPONSE` let implementations with wider inputs or narrower outputs stand in.
 */
package com.cydafen.myseat.coderedesign.domain.repository.base

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import kotlinx.coroutines.flow.Flow

interface BaseGetParamWSRepository<in PARAM, out RESPONSE> {
    suspend fun getData(parameter: PARAM): Flow<Resource<RESPONSE>>
}
