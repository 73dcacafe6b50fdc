/*
 * Runs a block only when both nullable values are non-null, passing them as non-null.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

object NullableUtils {

    inline fun <T1, T2> ifNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
        if (value1 != null && value2 != null) {
            bothNotNull(value1, value2)
        }
    }

}
