package com.cydafen.myseat.coderedesign.presentation.home

/**
 * A no-op callback for places that need a () -> Unit that should do nothing.
 */
object ObserveDataEmptyAction : () -> Unit {
    override fun invoke() = Unit

}
