/*
 * A customer-care button whose inflated layout holds an icon ImageView and a label TextView. After
 * the base setup, initializeComponent reads the SeatCustomerCareButton styleable attributes,
 * applies a tint and an icon, then recycles the TypedArray. The remaining methods change the
 * label's text or color.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cydafen.myseat.R

class SeatCustomerCareButton : BaseComponent {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId() = R.layout.component_seat_btn_customer_care

    /**
     * customerCareIconTint is read as the icon tint and falls back to the orange accent.
     * customerCareIcon is read as the icon and falls back to the call drawable.
     */
    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)
        val atr =
            context.obtainStyledAttributes(attrs, R.styleable.SeatCustomerCareButton, 0, 0)


        // The tint is a color filter on the ImageView, so it also applies to an icon from customerCareIcon.
        setIconTint(atr.getColor(R.styleable.SeatCustomerCareButton_customerCareIconTint, resources.getColor(R.color.seat_redesign_orange_accent)))
        // The hasValue check lets a missing attribute fall back to ic_redesign_call loaded through
        // ContextCompat, while a given attribute is read straight from the TypedArray.
        if (!atr.hasValue(R.styleable.SeatCustomerCareButton_customerCareIcon)) {
            setIcon(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_redesign_call
                )
            )
        } else {
            setIcon(atr.getDrawable(R.styleable.SeatCustomerCareButton_customerCareIcon))
        }

        // The TypedArray must be recycled only after the last read from it, since it may not be
        // read once recycled.
        atr.recycle()
    }

    private fun setTextColor(color: Int) {
        findViewById<TextView>(R.id.componentButtonCustomerCareTextTV).setTextColor(color)
    }

    private fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.componentButtonCustomerCareIconIV).setImageDrawable(drawable)
    }

    private fun setIconTint(color: Int) {
        findViewById<ImageView>(R.id.componentButtonCustomerCareIconIV).setColorFilter(color)
    }

    fun setText(value: CharSequence) {
        findViewById<TextView>(R.id.componentButtonCustomerCareTextTV)
            .apply {
                text = value
            }
    }

    /**
     * The JvmName on both accessors keeps them from clashing on the JVM with the
     * setText(CharSequence) method above. The setter simply delegates to that method.
     */
    var text: CharSequence
        @JvmName("text") get() = findViewById<TextView>(R.id.componentButtonCustomerCareTextTV).text
        @JvmName("text") set(value) = setText(value)

    /**
     * Sets the label to Color.WHITE directly, replacing whatever color the layout gave it.
     */
    fun setTextColorWhite() {
        findViewById<TextView>(R.id.componentButtonCustomerCareTextTV).setTextColor(Color.WHITE)
    }
}
