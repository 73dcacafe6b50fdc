/*
 * Lists tracking consent entries in a RecyclerView. Each row is a
 * TrackingConsentsListItemComponent inflated from a layout, and bind hands it the entry together
 * with the adapter's listener and screen type. The component therefore decides how a row looks for
 * the given screen type and when to report an approval change through the listener.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.TrackingConsentsListItemComponent
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.BaseRecyclerAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.base.viewholder.BaseViewHolder
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType

/**
 * The same listener and screen type are shared by every row this adapter creates.
 */
class TrackingConsentsListAdapter(
    items: List<TrackingConsentsListItem>,
    private val onItemSelectedListener: OnItemSelectedListener,
    private val trackingConsentsScreenType: TrackingConsentsScreenType
) : BaseRecyclerAdapter<List<TrackingConsentsListItem>, TrackingConsentsListAdapter.TrackingConsentsListViewHolder>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingConsentsListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tracking_consents_list_item, parent, false)
        return TrackingConsentsListViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TrackingConsentsListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class TrackingConsentsListViewHolder(view: View): BaseViewHolder<TrackingConsentsListItem>(view) {

        /**
         * The component is looked up on every bind rather than cached, and it is given the full
         * entry along with the shared listener and screen type.
         */
        override fun bind(data: TrackingConsentsListItem) {
            val trackingConsentsListItemComponent = itemView.findViewById<TrackingConsentsListItemComponent>(R.id.trackingConsentsListItem)
            trackingConsentsListItemComponent.fillTrackingConsentData(data, onItemSelectedListener, trackingConsentsScreenType)
        }
    }

    /**
     * This is the callback each row component receives; it is invoked with the entry whose
     * approval changed.
     */
    interface OnItemSelectedListener {
        fun onTrackingConsentApprovalChanged(trackingConsents: TrackingConsentsListItem)
    }
}
