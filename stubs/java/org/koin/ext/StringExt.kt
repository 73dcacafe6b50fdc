// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): its String
// extension telling whether a text is a whole number.
package org.koin.ext

fun String.isInt(): Boolean = toIntOrNull() != null
