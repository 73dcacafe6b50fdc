/*
 * A closed set of four singleton states, so a when over it can be exhaustive without an else
 * branch.
 */
package com.cydafen.myseat.coderedesign.domain.model

sealed class ForceDeprecateStatus {
    object FirstNotice : ForceDeprecateStatus()
    object ContinuousNotice : ForceDeprecateStatus()
    object Deprecated : ForceDeprecateStatus()
    object None : ForceDeprecateStatus()
}
