/*
 * Shows car metric cards in a RecyclerView and highlights the selected ones. onCreateViewHolder
 * inflates each row and onBindViewHolder passes the MetricItem to the holder. bind then sets the
 * icon, title and value text, followed by the font, color, elevation and border that depend on
 * selection. After a tap, only the tapped item is selected, every row is redrawn, and then that
 * item's own callback runs.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricItem
import net.norlanex.localresmanager.ResourceManager

class MetricsAdapter(
    private val items: List<MetricItem>
) : RecyclerView.Adapter<MetricsAdapter.MetricViewHolder>() {

    /**
     * Keeps the parent's Context so it can resolve fonts, colors and dimensions, and a
     * ResourceManager to look up text by key.
     */
    inner class MetricViewHolder(
        view: View,
        val context: Context
    ) : RecyclerView.ViewHolder(view) {

        private val resourceManager: ResourceManager = ResourceManager.getInstance(context)

        /**
         * Every visual property is set on both the selected and the unselected path, so a recycled
         * view never keeps styling from the item it showed before.
         */
        fun bind(item: MetricItem) {
            itemView.findViewById<ImageView>(R.id.componentSingleInfoDataIv)
                .setImageDrawable(ContextCompat.getDrawable(context, item.type.icon))
            itemView.findViewById<TextView>(R.id.componentSingleInfoDataDescriptionTv).text =
                resourceManager.getString(item.type.title)

            setTextColor(item)
            setTestStyle(item)
            setElevation(item)
            setBorder(item)

            // The listener is replaced on each bind and captures the current item, so a recycled
            // holder always acts on the item it now shows.
            itemView.setOnClickListener { setOnCLickListener(item) }
        }

        /**
         * Selected titles get the bold font and the selected color, and all other titles get the
         * regular font and the unselected color.
         */
        private fun setTextColor(item: MetricItem) {
            if (item.selected) {
                val boldFont: Typeface? =
                    ResourcesCompat.getFont(context, R.font.seat_bcn_bold)
                itemView.findViewById<TextView>(R.id.componentSingleInfoDataDescriptionTv)
                    .setTypeface(boldFont, Typeface.BOLD)
                itemView.findViewById<TextView>(R.id.componentSingleInfoDataDescriptionTv)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.car_metrics_title_text_selected
                        )
                    )
            } else {
                val regularFont: Typeface? =
                    ResourcesCompat.getFont(context, R.font.seat_bcn_regular)
                itemView.findViewById<TextView>(R.id.componentSingleInfoDataDescriptionTv)
                    .setTypeface(regularFont, Typeface.NORMAL)
                itemView.findViewById<TextView>(R.id.componentSingleInfoDataDescriptionTv)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.car_metrics_title_text_unselected
                        )
                    )
            }
        }

        // Shows the measure unit after the value in a smaller text size
        private fun setTestStyle(item: MetricItem) {
            // The value and the resolved unit text are joined with no separator; for example,
            // value 12 and unit km give "12km".
            val textValue = "${item.value}${resourceManager.getString(item.type.measure)}"
            // The check looks at the unit key, not its resolved text, so a metric with no unit key
            // gets plain, unstyled text.
            if (item.type.measure.isNotEmpty()) {
                // indexOf returns the first occurrence of the unit text; in "12km" that is 2, so
                // the span covers indices 2 to 4.
                val indexToSpanStart = textValue.indexOf(
                    resourceManager.getString(item.type.measure)
                )
                val wordToSpan: Spannable = SpannableString(textValue)
                wordToSpan.setSpan(
                    AbsoluteSizeSpan(
                        context.resources
                            .getDimension(R.dimen.car_metrics_measure_text_size).toInt()
                    ),
                    indexToSpanStart,
                    textValue.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                itemView.findViewById<TextView>(R.id.componentSingleInfoDataValueTv).text =
                    wordToSpan
            } else {
                itemView.findViewById<TextView>(R.id.componentSingleInfoDataValueTv).text =
                    textValue
            }
        }

        /**
         * Selected cards lie flat at 0 elevation and unselected ones are raised. CardView takes
         * cardElevation, while any other root view takes the plain View elevation.
         */
        private fun setElevation(item: MetricItem) {
            if (itemView is CardView) {
                itemView.cardElevation =
                    if (item.selected) 0f
                    else context.resources.getDimension(R.dimen.car_metrics_card_elevation)
            } else {
                itemView.elevation =
                    if (item.selected) 0f
                    else context.resources.getDimension(R.dimen.car_metrics_card_elevation)
            }
        }

        private fun setBorder(item: MetricItem) {
            // A border color is only set when the row root is a MaterialCardView, because other
            // views have no stroke.
            if (itemView is MaterialCardView) {
                itemView.strokeColor =
                    if (item.selected) ContextCompat.getColor(
                        context,
                        R.color.car_metrics_card_border_selected
                    )
                    else ContextCompat.getColor(
                        context,
                        R.color.car_metrics_card_border_unselected
                    )
            }
        }

        /**
         * Changes the selected flag on the MetricItem objects in the list the adapter was given,
         * so the caller's items see the new selection. notifyDataSetChanged rebinds every row so
         * the old selection loses its highlight, and onClick runs only after the state is updated.
         */
        fun setOnCLickListener(item: MetricItem) {
            items.forEach {
                if (it.selected) {
                    it.selected = false
                }
            }
            item.selected = true
            notifyDataSetChanged()
            item.onClick.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_single_info_data, parent, false)
        return MetricViewHolder(view, parent.context)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MetricViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
