/*
 * Builds one row per consent from the consents_list_item layout and gives each row's
 * ConsentsListItemComponent the item, the listener and the row's adapter position. The component
 * writes the answer into that shared item and reports the row. The adapter keeps no state of its
 * own beyond the list it was given, and it calls no notify method itself.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.ConsentsListItemComponent
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.BaseRecyclerAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.viewholder.BaseViewHolder

/**
 * One ConsentsListItemComponent per consent; answers are written into the items and reported to
 * onItemSelectedListener with the row's position.
 */
class ConsentsListAdapter(
    items: List<ConsentsListItem>,
    private val onItemSelectedListener: OnItemSelectedListener
) : BaseRecyclerAdapter<List<ConsentsListItem>, ConsentsListAdapter.ConsentsListViewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentsListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.consents_list_item, parent, false)
        return ConsentsListViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ConsentsListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ConsentsListViewHolder(view: View) : BaseViewHolder<ConsentsListItem>(view) {

        override fun bind(data: ConsentsListItem) {
            // The position handed over is the holder's adapterPosition, read when the row is
            // bound, rather than the position argument of onBindViewHolder.
            itemView.findViewById<ConsentsListItemComponent>(R.id.consentsListItem)
                .fillConsentData(data, onItemSelectedListener, adapterPosition, itemView.context)
        }
    }

    interface OnItemSelectedListener {
        /**
         * The position indexes the items list given to the adapter, so the listener can read the
         * changed answer from that item.
         */
        fun onConsentApprovalChanged(position: Int)
    }
}
