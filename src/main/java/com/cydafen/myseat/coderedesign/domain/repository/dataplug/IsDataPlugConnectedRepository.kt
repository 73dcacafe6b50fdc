/*
 * One non-suspending query, isDongleConnected, returning Resource<Boolean> directly rather than
 * through a Flow.
 */
package com.cydafen.myseat.coderedesign.domain.repository.dataplug

import com.cydafen.myseat.coderedesign.domain.helpers.Resource

interface IsDataPlugConnectedRepository {
    fun isDongleConnected(): Resource<Boolean>
}
