/*
 * Sets a click listener that routes each click through SafeClickListener before calling the given
 * lambda.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import android.view.View
import com.cydafen.myseat.coderedesign.presentation.component.SafeClickListener

fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
