package com.cydafen.myseat.coderedesign.domain.mapper

/**
 * general mapper delegate: maps both ways between I and O.
 */
abstract class GeneralMapper<I, O> {

    abstract fun map(value: I): O

    abstract fun reverseMap(value: O): I

    fun reverseMapList(values: List<O>): List<I> = values.map { reverseMap(it) }
}
