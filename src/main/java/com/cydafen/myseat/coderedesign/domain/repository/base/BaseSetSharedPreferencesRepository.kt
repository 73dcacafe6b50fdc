/*
 * Synchronous write of a contravariant T, reporting the outcome as a Resource of Boolean.
 */
package com.cydafen.myseat.coderedesign.domain.repository.base

import com.cydafen.myseat.coderedesign.domain.helpers.Resource

interface BaseSetSharedPreferencesRepository<in T> {
    fun setData(data: T): Resource<Boolean>
}
