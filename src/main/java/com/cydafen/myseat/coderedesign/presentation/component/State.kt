/*
 * Expanded or contracted; SeeMoreComponent maps each to its text.
 */
package com.cydafen.myseat.coderedesign.presentation.component

enum class State {
    EXPANDED,
    CONTRACTED
}
