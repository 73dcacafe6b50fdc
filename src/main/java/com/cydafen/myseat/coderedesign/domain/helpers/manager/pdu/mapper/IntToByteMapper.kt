/*
 * Converts Int to Byte and back. Only the low eight bits are kept, so 300 maps to 44 and 255 maps
 * to -1. reverseMap sign-extends, which means 255 returns as -1, not 255.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper

class IntToByteMapper : GeneralMapper<Int, Byte>() {
    override fun map(value: Int): Byte {
        return value.toByte()
    }

    override fun reverseMap(value: Byte): Int {
        return value.toInt()
    }
}
