// Stand-in for Koin 1.0 (org.koin:koin-core 1.0.x, not served by any registry here): the
// parameters a caller hands to a definition (`parametersOf(...)`), read by index or destructuring.
package org.koin.core.parameter

class ParameterList(vararg val values: Any?) {

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(i: Int): T = values[i] as T

    operator fun <T> component1(): T = get(0)
}

/** Builds the parameters lazily, when the definition that takes them runs. */
typealias ParameterDefinition = () -> ParameterList

fun parametersOf(vararg values: Any?): ParameterList = ParameterList(*values)

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
