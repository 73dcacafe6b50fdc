/*
 * Shows cost monitor categories in a vertical RecyclerView with dividers and lets callers replace,
 * select and unselect them through ExpandableCategoriesAdapter. initialize must run first because
 * it creates the adapter that every other method uses. setItems or setEmpty must run before the
 * single-argument selectCategory, because that is where the tab type read by isMonthly gets set.
 * That tab type decides which starting item count is passed to the adapter when a category is
 * selected.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.adapter.ExpandableCategoriesAdapter
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorExpandableItems
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorTabType

class SeatExpandableCategoriesComponent : BaseComponent {

    private lateinit var adapter: ExpandableCategoriesAdapter
    private lateinit var type: CostMonitorTabType

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(): Int {
        return R.layout.component_seat_expandable_categories
    }

    fun initialize(listener: ExpandableCategoriesAdapter.ExpandableCategoriesSelectionListener) {
        // Each call builds a new adapter and adds one more divider decoration to the list.
        adapter = ExpandableCategoriesAdapter(listener)

        findViewById<RecyclerView>(R.id.componentSeatExpandCategoryRv).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.componentSeatExpandCategoryRv).adapter = adapter
        findViewById<RecyclerView>(R.id.componentSeatExpandCategoryRv).addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the divider drawable cannot be loaded, the decoration keeps its default
                // divider.
                context.getDrawable(R.drawable.horizontal_divider)?.let { setDrawable(it) }
            }
        )
    }

    fun setItems(items: CostMonitorExpandableItems) {
        findViewById<View>(R.id.componentSeatExpandCategoryTopView).visibility = VISIBLE
        type = items.type
        adapter.setItems(items)
    }

    /**
     * The top view is hidden after setItems has shown it; swapping the two steps would leave it
     * visible.
     */
    fun setEmpty(tabType: CostMonitorTabType) {
        setItems(CostMonitorExpandableItems(listOf(), tabType))
        findViewById<View>(R.id.componentSeatExpandCategoryTopView).visibility = GONE
    }

    fun selectCategory(category: CostMonitorCategory, numItems: Int) {
        adapter.selectCategory(category, numItems)
    }

    /**
     * The adapter returns a child index, and getChildAt counts only views currently laid out in
     * the list, so the result is that child's y offset in pixels within the RecyclerView.
     */
    fun selectCategory(category: CostMonitorCategory): Float {
        val selectionScroll = adapter.selectCategory(
            category,
            if (isMonthly()) ExpandableCategoriesAdapter.START_SHOWN_ITEMS_MONTHLY
            else ExpandableCategoriesAdapter.START_SHOWN_ITEMS_ANNUAL
        )
        return findViewById<RecyclerView>(R.id.componentSeatExpandCategoryRv).getChildAt(
            selectionScroll
        ).y
    }

    fun unselectCurrentCategory() {
        adapter.unselectCurrentCategory()
    }

    fun isMonthly(): Boolean {
        return type == CostMonitorTabType.MONTHLY
    }
}
