/*
 * Inflates one item_info_data_bottom_list row per entry and copies the entry's five strings
 * straight into its text views. All formatting, such as units and dates, has to happen before the
 * items reach the adapter. Each bind replaces the row's click listener, so a recycled row reports
 * the id of the entry it now shows, not the one it showed before.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.BaseRecyclerAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of an InfoDataBottomListComponent (a trip: day, month, distance, time, cost); a tap reports
 * the row's id.
 */
class InfoDataBottomListAdapter(
    items: List<InfoDataBottomListAdapter.InfoDataBottomListItem>,
    private val onItemSelectedListener: OnItemSelectedListener
) : BaseRecyclerAdapter<List<InfoDataBottomListAdapter.InfoDataBottomListItem>, InfoDataBottomListAdapter.InfoDataBottomListViewHolder>(items) {

    /**
     * Holds display-ready strings for one row. The id is never shown; it only travels back through
     * onItemSelected.
     */
    data class InfoDataBottomListItem(
        val id: String,
        val title: String,
        val subTitle: String,
        val distance: String,
        val time: String,
        val eco: String
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoDataBottomListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_info_data_bottom_list, parent, false)
        return InfoDataBottomListViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InfoDataBottomListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class InfoDataBottomListViewHolder(view: View) : BaseViewHolder<InfoDataBottomListItem>(view) {

        /**
         * The five TextViews are looked up again on every bind rather than being cached in the
         * holder, so the layout must contain all five ids.
         */
        override fun bind(data: InfoDataBottomListItem) {
            itemView.findViewById<TextView>(R.id.itemInfoDataBottomListTitleTv).text = data.title
            itemView.findViewById<TextView>(R.id.itemInfoDataBottomListSubTitleTv).text = data.subTitle
            itemView.findViewById<TextView>(R.id.itemInfoDataBottomListDistanceTv).text = data.distance
            itemView.findViewById<TextView>(R.id.itemInfoDataBottomListTimeTv).text = data.time
            itemView.findViewById<TextView>(R.id.itemInfoDataBottomListEcoTv).text = data.eco
            itemView.setOnClickListener { onItemSelectedListener.onItemSelected(data.id) }
        }
    }

    interface OnItemSelectedListener {
        /**
         * itemId is the id field of the tapped entry, passed through unchanged.
         */
        fun onItemSelected(itemId: String)
    }
}
