/*
 * Hosts a RecyclerView of consent items and tracks the approval chosen for each. setupList must
 * run first: it keeps the list, builds the adapter with either the given listener or this
 * component, and attaches the layout manager, adapter and spacing decoration. The later queries
 * read that same list, whose items are mutable, so validation and the id map reflect any approval
 * written into them. Before setupList runs, the queries return false or an empty map.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentApproval
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ConsentsListItem
import com.cydafen.myseat.coderedesign.presentation.component.adapter.SpacingDecorator

class ConsentsListComponent : BaseComponent, ConsentsListAdapter.OnItemSelectedListener {
    private var items: List<ConsentsListItem>? = null
    private var adapter: ConsentsListAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setupList(items: List<ConsentsListItem>, context: Context, onItemSelectedListener: ConsentsListAdapter.OnItemSelectedListener? = null) {
        this.items = items

        items?.let {
            // A supplied listener is used instead of this component, so this component's
            // onConsentApprovalChanged, which auto-scrolls, runs only when no listener is passed.
            adapter = onItemSelectedListener?.let { listener ->
                ConsentsListAdapter(it, listener)
            } ?: ConsentsListAdapter(it, this)
            findViewById<RecyclerView>(R.id.componentConsentsListRv).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.componentConsentsListRv).adapter = adapter

            findViewById<RecyclerView>(R.id.componentConsentsListRv).apply {
                addItemDecoration(SpacingDecorator(resources.getDimension(R.dimen.item_decorator_spacing)))
            }
        }
    }

    /**
     * Marks every unanswered item (NONE) as UNDEFINED, which the item view renders as an error,
     * then redraws the whole list. For example, items ACCEPTED, NONE, REJECTED return true, and
     * the second item becomes UNDEFINED. An item already UNDEFINED also counts as missing.
     */
    fun hasMissingConsentApproval(): Boolean {
        return items?.let {
            var hasMissingConsent = false

            for (item in it) {
                if (item.consentApproval == ConsentApproval.NONE || item.consentApproval == ConsentApproval.UNDEFINED) {
                    item.consentApproval = ConsentApproval.UNDEFINED
                    hasMissingConsent = true
                }
            }

            adapter?.notifyDataSetChanged()

            hasMissingConsent
        } ?: false
    }

    /**
     * Keyed by item id. With duplicate ids, the later item in the list wins.
     */
    fun getConsentsMap(): HashMap<String, ConsentsListItem> {
        val hashMap = HashMap<String, ConsentsListItem>()
        items?.let {
            for (item in it) {
                hashMap[item.id] = item
            }
        }

        return hashMap
    }

    fun getRecyclerView(): RecyclerView = findViewById(R.id.componentConsentsListRv)

    override fun onConsentApprovalChanged(position: Int) {
        items?.let {
            // Scrolls only when a next item exists. With 3 items, a change at position 1 scrolls
            // to 2, while a change at position 2 does nothing.
            if (position + 1 < it.size) {
                findViewById<RecyclerView>(R.id.componentConsentsListRv).smoothScrollToPosition(
                    position + 1
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.component_consents_list
    }
}
