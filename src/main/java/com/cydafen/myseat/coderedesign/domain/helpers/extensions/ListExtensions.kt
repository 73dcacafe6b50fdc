/*
 * Maps whole lists through a GeneralMapper, forward with map or back with reverseMap, keeping
 * element order, and copies a list into a new ArrayList.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.extensions

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper

fun <T, R> List<T>.convertList(mapper: GeneralMapper<T, R>) : List<R> =
    map {
        mapper.map(it)
    }

fun <T, R> List<R>.reverseConvertList(mapper: GeneralMapper<T,R>) : List<T> =
    map {
        mapper.reverseMap(it)
    }

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
