/*
 * Pairs each of three statuses with a fixed lower-case string code.
 */
package com.cydafen.myseat.coderedesign.domain.model

enum class ForceDeprecateStatusModel(val code: String) {
    FIRST_NOTICE("first_notice"),
    CONTINUOUS_NOTICE("continuous_notice"),
    DEPRECATED("deprecated")
}
