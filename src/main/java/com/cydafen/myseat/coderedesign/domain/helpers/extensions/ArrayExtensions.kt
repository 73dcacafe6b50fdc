/*
 * Copies the array's elements, in order, into a new mutable ArrayList.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.extensions

fun <T> Array<T>.toList(): List<T> {
    val list = arrayListOf<T>()
    forEach {
        list.add(it)
    }
    return list
}
