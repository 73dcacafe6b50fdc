/*
 * A plain AppCompatButton whose XML constructor uses the seatButtonOrange theme attribute as its
 * default style. The code-only constructor does not apply that attribute.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.cydafen.myseat.R

class SeatButtonOrange : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.seatButtonOrange
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
