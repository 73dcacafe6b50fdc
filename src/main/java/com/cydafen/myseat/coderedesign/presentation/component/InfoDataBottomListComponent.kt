/*
 * A list section that shows either the first items or all items of a list in a RecyclerView,
 * switches to an empty-state block when there are none, and offers a see-more control that either
 * expands locally or asks a listener for more. setupList must run first: it stores the full list,
 * builds the adapter over the shared itemsShown list and installs a divider. loadData then picks
 * which block is visible and fills itemsShown. Each click on the control reads its current state,
 * acts on it, and then toggles it.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter
import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter.InfoDataBottomListItem

import net.norlanex.localresmanager.ResourceManager

/**
 * The show all button is only shown when there are at most [MAX_SHOWN_ITEMS] items and more data is available
 */
class InfoDataBottomListComponent : BaseComponent {

    /**
     * Passed to the adapter in setupList; showItems clears and refills this same instance and then
     * notifies the adapter.
     */
    private val itemsShown = mutableListOf<InfoDataBottomListItem>()

    private var adapter : InfoDataBottomListAdapter? = null
    private var onSeeMoreListener : OnSeeMoreListener? = null
    /**
     * Kept so that a repeated setupList call removes the previous divider before adding the new
     * one, instead of stacking dividers.
     */
    private var listDivider : RecyclerView.ItemDecoration? = null

    /**
     * Set only by setupList; loadData, showItems and a click on the see-more control throw if they
     * run before it.
     */
    private lateinit var allItems: List<InfoDataBottomListItem>

    constructor(context: Context) : super(context) {
        // Called right after super, so the see-more view is expected to be in place already; the
        // same wiring is repeated in the other two constructors.
        val resourceManager = ResourceManager.getInstance(context)
        findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore)
            .setData(resourceManager.getString("myseat_newci_text_newMetrics_see_less"),
            resourceManager.getString("myseat_newci_text_newMetrics_see_all"))
        findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).setOnClickListener {
            // The branch uses the state from before the toggle. Example: when CONTRACTED with 7
            // items, onSeeMoreClicked is called and nothing is shown locally; with 15 items, all
            // 15 are shown. When EXPANDED, onSeeLessClicked is called and the list is cut back to
            // the first 10.
            when (findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).state) {
                State.CONTRACTED -> {
                    //with up to [MAX_SHOWN_ITEMS] items the listener is asked for more, otherwise all items are shown
                    if (allItems.size <= MAX_SHOWN_ITEMS) {
                        onSeeMoreListener?.onSeeMoreClicked()
                    } else {
                        showItems()
                    }
                }
                State.EXPANDED -> {
                    onSeeMoreListener?.onSeeLessClicked()
                    showItems(true)
                }
            }
            // Toggling after the branch makes the next click take the other branch.
            findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).toggleState()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        // Same setup as the single-argument constructor: the two label texts, then a click handler
        // that branches on the state before toggling it.
        val resourceManager = ResourceManager.getInstance(context)
        findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore)
            .setData(resourceManager.getString("myseat_newci_text_newMetrics_see_less"),
                resourceManager.getString("myseat_newci_text_newMetrics_see_all"))
        findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).setOnClickListener {
            when (findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).state) {
                State.CONTRACTED -> {
                    //with up to [MAX_SHOWN_ITEMS] items the listener is asked for more, otherwise all items are shown
                    if (allItems.size <= MAX_SHOWN_ITEMS) {
                        onSeeMoreListener?.onSeeMoreClicked()
                    } else {
                        showItems()
                    }
                }
                State.EXPANDED -> {
                    onSeeMoreListener?.onSeeLessClicked()
                    showItems(true)
                }
            }
            findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).toggleState()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Same setup as the other constructors, repeated for the three-argument form.
        val resourceManager = ResourceManager.getInstance(context)
        findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore)
            .setData(resourceManager.getString("myseat_newci_text_newMetrics_see_less"),
                resourceManager.getString("myseat_newci_text_newMetrics_see_all"))
        findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).setOnClickListener {
            when (findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).state) {
                State.CONTRACTED -> {
                    //with up to [MAX_SHOWN_ITEMS] items the listener is asked for more, otherwise all items are shown
                    if (allItems.size <= MAX_SHOWN_ITEMS) {
                        onSeeMoreListener?.onSeeMoreClicked()
                    } else {
                        showItems()
                    }
                }
                State.EXPANDED -> {
                    onSeeMoreListener?.onSeeLessClicked()
                    showItems(true)
                }
            }
            findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).toggleState()
        }
    }

    /**
     * Can be called again with new items: allItems and the listener are replaced, a new adapter
     * over itemsShown is set, and the old divider is swapped out. itemsShown is not refilled here,
     * so loadData or showItems has to follow for the new rows to appear.
     */
    fun setupList(items: List<InfoDataBottomListItem>, context: Context,
                  itemClickListener : InfoDataBottomListAdapter.OnItemSelectedListener,
                  seeMoreListener: OnSeeMoreListener
    ) {
        allItems = items
        onSeeMoreListener = seeMoreListener
        adapter = InfoDataBottomListAdapter(itemsShown, itemClickListener)
        findViewById<RecyclerView>(R.id.componentInfoDataBottomListRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.componentInfoDataBottomListRv).adapter = adapter

        // getDrawable can return null, and in that case the decoration keeps its own default
        // drawable.
        val dividerDrawable = context.getDrawable(R.drawable.horizontal_divider)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable)
        }
        listDivider?.let { findViewById<RecyclerView>(R.id.componentInfoDataBottomListRv).removeItemDecoration(it) }
        findViewById<RecyclerView>(R.id.componentInfoDataBottomListRv).addItemDecoration(dividerItemDecoration)
        listDivider = dividerItemDecoration
    }

    fun setEmptyText(value: CharSequence) {
        findViewById<TextView>(R.id.componentInfoDataBottomListEmptyDataTv).text = value
    }

    /**
     * Returns true if see all button is shown and expanded
     */
    fun isShownAllData(): Boolean {
        // Both checks are needed, because the control can hold EXPANDED while enableShowAll(false)
        // has hidden it.
        return findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).visibility == View.VISIBLE &&
                findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).state == State.EXPANDED
    }


    /**
     * Show or hide the "Show all" button depending on if there's more items that won't be shown
     *
     * @param hasMore -> parameter informing that exist more data from server than the obtained
     * if null, it will not change de visibility of see all button
     */
    fun loadData(hasMore: Boolean?) {
         // Example: with 8 items and hasMore true, the control becomes visible and the first 10
         // are shown, which is all 8. With hasMore false, the control is hidden and all 8 are
         // shown. With 25 items, the control's visibility is left as it was; true shows the first
         // 10 and false shows all 25.
         if (hasMore != null) {
             val showButton = checkData()
             if (showButton) {
                 if (allItems.size <= MAX_SHOWN_ITEMS) {
                     enableShowAll(hasMore)
                 }
                 if (hasMore) {
                     showItems(true)
                 } else {
                     showItems()
                 }
             }
         } else {
             // With null, only the empty or data block and the full list are updated; the
             // control's visibility and state stay untouched.
             if (checkData()) {
                 showItems()
             }
         }
    }

    /**
     * By default shows all items
     *
     * @param showFirst boolean showing only 10 first items, by default false
     */
    internal fun showItems(showFirst : Boolean = false) {
        // Clearing first keeps repeated calls from duplicating rows; take(10) on a shorter list
        // returns the whole list.
        itemsShown.clear()
        if (showFirst) {
            itemsShown.addAll(allItems.take(MAX_SHOWN_ITEMS))
        } else {
            itemsShown.addAll(allItems)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun checkData() : Boolean {
        // Only the two containers' visibility changes here. On an empty list, itemsShown and the
        // adapter keep whatever they held before.
        val state = allItems.isNotEmpty()
        if (state) {
            findViewById<LinearLayout>(R.id.componentInfoDataBottomListEmptyDataLl).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.componentInfoDataBottomListDataLl).visibility =
                View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.componentInfoDataBottomListDataLl).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.componentInfoDataBottomListEmptyDataLl).visibility =
                View.VISIBLE
        }

        return state

    }

    private fun enableShowAll(enable: Boolean) {
        if (enable) {
            // The bottom spacer and the see-more control are swapped so that just one of them is
            // visible.
            findViewById<View>(R.id.componentInfoDataBottomListBottomMarginNoSeeMore).visibility = View.GONE
            findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).visibility = View.VISIBLE
        } else {
            findViewById<SeeMoreComponent>(R.id.componentInfoDataBottomListSeeMore).visibility = View.GONE
            findViewById<View>(R.id.componentInfoDataBottomListBottomMarginNoSeeMore).visibility = View.VISIBLE
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.component_info_data_bottom_list
    }

    /**
     * onSeeMoreClicked fires only from the CONTRACTED state with at most 10 items;
     * onSeeLessClicked fires on every click from the EXPANDED state.
     */
    interface OnSeeMoreListener {
        fun onSeeMoreClicked()
        fun onSeeLessClicked()
    }

    companion object {
        /**
         * Serves both as the size of the shortened list and as the threshold that decides between
         * asking the listener and expanding locally.
         */
        private const val MAX_SHOWN_ITEMS = 10
    }
}
