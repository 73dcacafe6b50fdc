/*
 * Wraps a single Button from the orange ghost layout and exposes its label and an enabled look.
 * Text reads and writes go straight to that Button, while setEnable switches click handling and
 * tint together.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.cydafen.myseat.R

class SeatButtonGhost : BaseComponent {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setText(value: CharSequence) {
        findViewById<Button>(R.id.componentSeatBtn).text = value
    }

    /**
     * The accessors are renamed to text on the JVM because their default names would clash with
     * setText(CharSequence) above.
     */
    var text: CharSequence
        @JvmName("text") get() = findViewById<Button>(R.id.componentSeatBtn).text
        @JvmName("text") set(value) = setText(value)

    override fun getLayoutId(): Int {
        return R.layout.component_seat_btn_ghost_orange
    }

    fun setEnable(enable: Boolean) {
        isClickable = enable
        // The inner Button is made non-clickable in both states, so clicks are governed only by
        // this container's isClickable.
        findViewById<Button>(R.id.componentSeatBtn).isClickable = false
        if (enable) {
            ViewCompat.setBackgroundTintList(findViewById<Button>(R.id.componentSeatBtn),
                ContextCompat.getColorStateList(context, R.color.msa_seat_orange));
        } else {
            ViewCompat.setBackgroundTintList(findViewById<Button>(R.id.componentSeatBtn),
                ContextCompat.getColorStateList(context, R.color.msa_light_grey_text));
        }
    }
}
