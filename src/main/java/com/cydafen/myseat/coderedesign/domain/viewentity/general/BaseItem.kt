/*
 * Root of the list items, carrying an integer type code that tells item kinds apart and is
 * Serializable; the no-argument constructor uses TYPE_STANDARD (0).
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

import java.io.Serializable

open class BaseItem(var type: Int): Serializable {

    constructor(): this(TYPE_STANDARD)

    companion object {
        val TYPE_STANDARD = 0
    }

}
