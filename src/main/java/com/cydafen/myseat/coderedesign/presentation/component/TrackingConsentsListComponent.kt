/*
 * Shows tracking-consent items in a vertical RecyclerView. setupList stores the items, builds a
 * new TrackingConsentsListAdapter with the selection listener and screen type, and attaches it
 * with a LinearLayoutManager. It also adds spacing between rows from the
 * item_decorator_spacing_small dimension. Each call replaces the adapter and the layout manager,
 * so calling it again shows a new list.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.SpacingDecorator
import com.cydafen.myseat.coderedesign.presentation.component.adapter.TrackingConsentsListAdapter
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType

class TrackingConsentsListComponent : BaseComponent {

    private var adapter: TrackingConsentsListAdapter? = null
    private var items: List<TrackingConsentsListItem>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The layout manager is built from the passed context, not from the view's own.
     */
    fun setupList(items: List<TrackingConsentsListItem>, context: Context, onItemSelectedListener: TrackingConsentsListAdapter.OnItemSelectedListener, trackingConsentsScreenType : TrackingConsentsScreenType) {
        this.items = items

        if (items != null) {
            this.adapter = TrackingConsentsListAdapter(this.items!!, onItemSelectedListener, trackingConsentsScreenType)

            this.findViewById<RecyclerView>(R.id.componentTrackingConsentsListRv).layoutManager = LinearLayoutManager(context)
            this.findViewById<RecyclerView>(R.id.componentTrackingConsentsListRv).adapter = this.adapter
            // Only one SpacingDecorator is added, so further setupList calls keep the same gaps
            // between items.
            val recyclerView = this.findViewById<RecyclerView>(R.id.componentTrackingConsentsListRv)
            // Example: on the first call the decoration count is 0, so the range is empty and
            // none() is true; on a second call the decorator found at index 0 makes none() false,
            // so nothing is added.
            if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is SpacingDecorator }) {
                recyclerView.addItemDecoration(
                    SpacingDecorator(resources.getDimension(R.dimen.item_decorator_spacing_small))
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.component_tracking_consents_list
}
