/*
 * Binds home items to square cards: each bind sets the text, icon and click action, then sizes the
 * card so that 3.5 cards span the screen width. An Alert status replaces the item's own icon with
 * the drawable for its criticality. The size from the latest bind is kept in itemSize for
 * getItemSize, which returns 0 until some item has been bound.
 */
package com.cydafen.myseat.coderedesign.presentation.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.BaseRecyclerAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.viewholder.BaseViewHolder
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItem
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemStatus
import com.cydafen.myseat.oldcode.utils.DimensionUtils

class HomeBottomAdapter(
    items: List<HomeItem>
) : BaseRecyclerAdapter<List<HomeItem>, HomeBottomAdapter.HomeBottomViewHolder>(items) {

    /**
     * This is overwritten on every bind, but the value depends only on the screen width and
     * dimension resources, so all cards get the same size.
     */
    private var itemSize: Int = 0

    companion object {
        private const val NUMBER_OF_ITEMS_IN_SCREEN_GREATER_MAX = 3.5
        private const val NUMBER_OF_ITEMS_MAX = 3
        /**
         * Evaluates to 4.
         */
        const val NUMBER_OF_ITEMS_TO_RESIZE = NUMBER_OF_ITEMS_MAX + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBottomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_standard, parent, false)
        return HomeBottomViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HomeBottomViewHolder, position: Int) =
        holder.bind(items[position])

    inner class HomeBottomViewHolder(view: View) : BaseViewHolder<HomeItem>(view) {

        override fun bind(data: HomeItem) {
            val status = data.status
            when (status) {
                is HomeItemStatus.Standard -> setupCard(data.text, data.icon, data.listener)
                is HomeItemStatus.Alert -> setupCard(data.text, status.drawable, data.listener)
            }
            // Sizing runs after setupCard on every bind, so recycled views are resized as well.
            resizeItem(itemView.findViewById<CardView>(R.id.itemHomeCV))
        }

        private fun setupCard(text: String, resource: Int?, listener: () -> Unit) {
            itemView.findViewById<TextView>(R.id.itemHomeStandardTv).run {
                this.text = text
            }

            // When the resource is null the image call is skipped, and the ImageView is not
            // touched.
            resource?.let { resourceId ->
                itemView.findViewById<ImageView>(R.id.itemHomeStandardIv).run {
                    setImageResource(resourceId)
                }
            }

            // The click listener is set on the whole item view, not only on the card.
            itemView.setOnClickListener { listener.invoke() }
        }

        private fun getItemDimensions(cardView: View): Int {
            val screenWidth = DimensionUtils.getScreenWidth()
            val startMargin = cardView.resources.getDimension(R.dimen.home_standard_item_card_margin_start_end)
            val normalMargin = cardView.resources.getDimension(R.dimen.home_standard_item_card_margin_normal_end)
            // For example, a width of 1080 with a start margin of 48 and a normal margin of 16
            // gives 1080 - 48 - 48 = 984.
            val size = (screenWidth - startMargin - (normalMargin * NUMBER_OF_ITEMS_MAX)).toDouble()
            // Dividing 984 by 3.5 gives 281.14, which toInt truncates to 281.
            return (size / NUMBER_OF_ITEMS_IN_SCREEN_GREATER_MAX).toInt()
        }

        private fun resizeItem(cardView: View): Int {
            val params = cardView.layoutParams
            val newSize = getItemDimensions(cardView)

            // Width and height take the same value, so the card is square.
            params.width = newSize
            params.height = newSize

            itemSize = newSize

            cardView.layoutParams = params
            return newSize
        }
    }

    fun getItemSize(): Int = itemSize
}
