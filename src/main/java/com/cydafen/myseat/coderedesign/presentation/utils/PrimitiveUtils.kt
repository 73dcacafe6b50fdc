/*
 * Small conversions between Int, Boolean and Byte, plus a generator for random job identifiers.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import java.util.UUID

class PrimitiveUtils {

    companion object {
        fun Int.toBoolean():Boolean {
            // Only 1 maps to true. 0, 2 and -1 all give false.
            return this == 1
        }

        fun Boolean.toInt():Int {
            return if(this) {
                1
            } else {
                0
            }
        }

        /**
         * The mask undoes sign extension, so byte -1 (bits 0xFF) becomes 255 instead of -1.
         */
        fun Byte.toPositiveInt(): Int = toInt() and 0xFF

        fun generateJobID():String {
            return UUID.randomUUID().toString()
        }
    }


}
