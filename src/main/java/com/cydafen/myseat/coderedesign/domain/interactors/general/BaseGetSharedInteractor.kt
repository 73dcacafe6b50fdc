/*
 * Declares a synchronous getData that returns a Resource of a nullable T, read through the
 * shared-preferences repository M.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository

abstract class BaseGetSharedInteractor<T, M: BaseGetSharedPreferencesRepository<T>>(val repository: M) {
    abstract fun getData(): Resource<T?>
}
