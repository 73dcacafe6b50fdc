/*
 * Synchronous, non-suspending read that returns one Resource directly rather than a Flow; T is
 * covariant.
 */
package com.cydafen.myseat.coderedesign.domain.repository.base

import com.cydafen.myseat.coderedesign.domain.helpers.Resource

interface BaseGetSharedPreferencesRepository<out T> {
    fun getData(): Resource<T>
}
