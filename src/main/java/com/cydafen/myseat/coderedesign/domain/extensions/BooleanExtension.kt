package com.cydafen.myseat.coderedesign.domain.extensions

/**
 * null counts as false here, while the other two return false for null.
 */
fun Boolean?.falseOrNull(): Boolean = this == null || !this

fun Boolean?.trueAndNotNull(): Boolean = this != null && this

fun Boolean?.falseAndNotNull(): Boolean = this != null && !this
