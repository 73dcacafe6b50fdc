/*
 * Shows one line of car alert text with an icon. Any criticality level picks a coloured alert
 * icon; with no criticality, the connection flag picks a success icon and also sets the text
 * colour.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemCriticality

class CarAlertComponent : BaseComponent {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The criticality branch leaves the text colour as it was, so a view reused after a
     * disconnected state keeps the grey colour.
     */
    fun setAlerts(text: String, criticality: HomeItemCriticality? = null, isConnected: Boolean = true) {
        findViewById<TextView>(R.id.carAlertTv).text = text

        val iconImage = findViewById<ImageView>(R.id.carAlertIv)
        val iconResId = criticality?.let {
            when (it) {
                HomeItemCriticality.SOFT -> R.drawable.ic_alert_yellow_svg
                HomeItemCriticality.MEDIUM -> R.drawable.ic_alert_orange_svg
                HomeItemCriticality.HIGH -> R.drawable.ic_alert_red_svg
            }
        } ?: if (isConnected) setConnected() else setDisconnected()
        iconImage.setImageResource(iconResId)
    }

    /**
     * Returns the drawable for the caller to apply, rather than setting the icon itself.
     */
    private fun setDisconnected(): Int {
        findViewById<TextView>(R.id.carAlertTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.grey_disconnected_color
            )
        )
        return R.drawable.ic_success_disconnected
    }

    private fun setConnected(): Int {
        findViewById<TextView>(R.id.carAlertTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )
        return R.drawable.ic_success
    }

    override fun getLayoutId(): Int {
        return R.layout.component_car_alert
    }

}
