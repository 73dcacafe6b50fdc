package com.cydafen.myseat.coderedesign.domain.mapper

/**
 * general mapper one way delegate.
 */
interface GeneralMapperOneWay<I, O> {
    fun mapTo(value: I): O
}
