package com.cydafen.myseat.coderedesign.domain.mapper

/**
 * general mapper one way delegate.
 */
interface GeneralMapperOneWay<in I, out O> {
    fun mapTo(value: I): O
}
