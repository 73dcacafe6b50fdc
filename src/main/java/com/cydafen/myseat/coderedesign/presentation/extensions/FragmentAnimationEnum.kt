package com.cydafen.myseat.coderedesign.presentation.extensions

/**
 * Enter and exit animations of a fragment transaction; 0 is none.
 */
enum class FragmentAnimationEnum(val pair: Pair<Int, Int>) {
    NONE(Pair(0, 0))
}
