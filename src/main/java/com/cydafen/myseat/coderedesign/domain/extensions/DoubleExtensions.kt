package com.cydafen.myseat.coderedesign.domain.extensions

/**
 * greater acts as a max and lesser as a min: 2.0.greater(5.0) gives 5.0.
 */
fun Double.greater(value: Double): Double = if (this > value) this else value

fun Double.lesser(value: Double): Double = if (this < value) this else value
