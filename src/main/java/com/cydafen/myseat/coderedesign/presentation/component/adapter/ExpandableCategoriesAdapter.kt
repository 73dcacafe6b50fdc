/*
 * Drives a RecyclerView of cost-monitor categories. Each category can open to show its element
 * rows and, on monthly tabs, a row that pages through more elements. All rows live in one flat
 * list inside CostMonitorExpandableItems: expanding or collapsing adds or removes nothing and only
 * changes the items' isVisible flags, and every adapter query filters that list again. Category
 * clicks go through selectCategory, which collapses and expands categories, sets element
 * visibility through showItemsByNumber, tells the listener and rebinds everything with
 * notifyDataSetChanged. The adapter tracks one open category and one count of shown elements,
 * which the view holder reads while binding and changes from its click handlers, and setItems must
 * run before the list is laid out.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.ExpandButton
import com.cydafen.myseat.coderedesign.presentation.component.State.CONTRACTED
import com.cydafen.myseat.coderedesign.presentation.component.State.EXPANDED
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryType
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryType.CATEGORY
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryType.ELEMENT
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryType.SHOW_MORE
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableElementListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableShowMoreListItem
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorExpandableItems
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorTabType
import com.cydafen.myseat.oldcode.ui.components.SeatTextView
import com.cydafen.myseat.oldcode.utils.StringUtils

import net.norlanex.localresmanager.ResourceManager

/**
 * The listener receives category open and close events and element clicks; element clicks change
 * no adapter state.
 */
class ExpandableCategoriesAdapter(private val expandableCategoriesSelectionListener: ExpandableCategoriesSelectionListener) :
    RecyclerView.Adapter<ExpandableCategoriesAdapter.ExpandableCategoriesViewHolder>() {

    /**
     * Set only by setItems; as it is lateinit, any adapter call that reads it before then throws.
     */
    private lateinit var items: CostMonitorExpandableItems
    /**
     * The one category whose elements are open, or null when all are collapsed; it also decides
     * which category row is drawn bold with an expanded arrow.
     */
    private var currentSelectedCategory: CostMonitorCategory? = null
    /**
     * How many elements of the open category the last showItemsByNumber made visible, never more
     * than that category has. The show-more row reads it to choose between loading more and
     * showing less.
     */
    private var currentItemsShown = 0

    /**
     * The view type is the int from getItemViewType, mapped back to the enum so each of the three
     * row kinds inflates its own layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ExpandableCategoriesViewHolder =
        ExpandableCategoriesViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    when (ExpandableCategoryType.getExpandableTypeByValue(viewType)) {
                        CATEGORY -> R.layout.item_expandable_category
                        ELEMENT -> R.layout.item_expandable_element
                        SHOW_MORE -> R.layout.item_expandable_show_more
                    },
                    parent,
                    false,
                ),
            parent.context,
        )

    /**
     * Position indexes the filtered visible list, not items.items, so positions shift whenever a
     * category expands or collapses.
     */
    override fun onBindViewHolder(holder: ExpandableCategoriesViewHolder, position: Int) {
        holder.bind(getVisibleItems()[position], holder.itemView)
    }

    /**
     * Filtered again on every call, so the count follows the visibility flags as soon as they
     * change.
     */
    override fun getItemCount() = getVisibleItems().size

    override fun getItemViewType(position: Int) = getVisibleItems()[position].type.value

    /**
     * Collapsing runs after the assignment, so it hides the old selection's elements in the new
     * list, clears the selection and calls onCategoryDeselected; a fresh list therefore starts
     * with nothing open.
     */
    fun setItems(items: CostMonitorExpandableItems) {
        this.items = items
        currentSelectedCategory?.let { collapseCategory(it) }
        notifyDataSetChanged()
    }

    private fun getVisibleItems() = items.items.filter { it.isVisible }

    /**
     * Throws NoSuchElementException if the list has no category row for this category;
     * getNumberItemsByCategory and selectCategory both rely on that row existing.
     */
    private fun getCategoryItem(category: CostMonitorCategory) =
        items.items.first { it is ExpandableCategoryListItem && it.expandableCategory.costMonitorCategory == category } as ExpandableCategoryListItem

    /**
     * Keeps list order, which decides which elements showItemsByNumber reveals first.
     */
    private fun getElementItems(category: CostMonitorCategory) =
        items.items.filterIsInstance<ExpandableElementListItem>()
            .filter { it.expandableElement.costMonitorCategory == category }

    /**
     * Null when the list has no show-more row for the category, and callers then leave it alone.
     */
    private fun getShowMoreItem(category: CostMonitorCategory) =
        items.items.firstOrNull { it is ExpandableShowMoreListItem && it.costMonitorCategory == category } as ExpandableShowMoreListItem?

    private fun getNumberItemsByCategory(category: CostMonitorCategory) =
        getCategoryItem(category).expandableCategory.numberElements

    /**
     * Clicking the open category closes it, and clicking another closes the open one first, so at
     * most one category is expanded and the listener gets onCategoryDeselected before
     * onCategorySelected. Returns the category row's index among the visible rows after the
     * change, or -1 if that row is not visible.
     */
    fun selectCategory(category: CostMonitorCategory, startShownItems: Int): Int {
        currentSelectedCategory?.let {
            if (category == it) collapseCategory(it) else {
                collapseCategory(it)
                expandCategory(category, startShownItems)
            }
        } ?: expandCategory(category, startShownItems)
        return getVisibleItems().indexOf(getCategoryItem(category))
    }

    /**
     * Does nothing when no category is open.
     */
    fun unselectCurrentCategory() {
        currentSelectedCategory?.let { collapseCategory(it) }
    }

    /**
     * The selection is recorded before showItemsByNumber, so its notifyDataSetChanged redraws the
     * category row in the selected style.
     */
    private fun expandCategory(categorySelected: CostMonitorCategory, startShownItems: Int) {
        currentSelectedCategory = categorySelected
        if (isMonthly()) {
            // The show-more row appears only when a monthly category has more elements than one
            // page: with 10 per page, 11 elements show it and 10 do not.
            getShowMoreItem(categorySelected)?.isVisible =
                getNumberItemsByCategory(categorySelected) > SHOW_ITEMS_PER_LOAD
        }
        showItemsByNumber(startShownItems, categorySelected)
        expandableCategoriesSelectionListener.onCategorySelected(categorySelected)
    }

    /**
     * Hides every element and then the show-more row; the listener is told only after the
     * selection is cleared.
     */
    private fun collapseCategory(collapsedCategory: CostMonitorCategory) {
        showItemsByNumber(SHOW_ZERO_ITEMS, collapsedCategory)
        if (isMonthly()) {
            getShowMoreItem(collapsedCategory)?.isVisible = false
        }
        currentSelectedCategory = null
        expandableCategoriesSelectionListener.onCategoryDeselected()
    }

    /**
     * Marks the first startShownItems elements of the category visible and all later ones hidden,
     * counting how many it revealed. With 25 elements and startShownItems 20, elements 1 to 20
     * show, 21 to 25 hide and currentItemsShown ends at 20; with 30 it ends at 25. Passing 0 hides
     * them all.
     */
    private fun showItemsByNumber(startShownItems: Int, categorySelected: CostMonitorCategory) {
        // Reset so the count belongs only to this call's category.
        currentItemsShown = 0
        getElementItems(categorySelected).forEach {
            it.isVisible = if (currentItemsShown < startShownItems) {
                currentItemsShown++
                true
            } else false
        }
        // Refreshes the whole list, because rows can appear or vanish anywhere inside the
        // category.
        notifyDataSetChanged()
    }

    /**
     * Monthly tabs page elements with the show-more row; other tabs show annual-style element rows
     * and never page.
     */
    private fun isMonthly() = items.type == CostMonitorTabType.MONTHLY

    /**
     * Inner, so binding code and click handlers read and change the adapter's selection, shown
     * count and items directly.
     */
    inner class ExpandableCategoriesViewHolder(
        view: View,
        val context: Context,
    ) : RecyclerView.ViewHolder(view) {
        private val resourceManager = ResourceManager.getInstance(context)

        /**
         * view is the holder's own itemView, passed from onBindViewHolder; each branch's cast
         * relies on an item's type value matching its class.
         */
        fun bind(item: ExpandableListItem, view: View) {
            when (ExpandableCategoryType.getExpandableTypeByValue(item.type.value)) {
                CATEGORY -> setupCategoryItemView(
                    item as ExpandableCategoryListItem,
                    view,
                    context,
                )

                ELEMENT -> setupElementItemView(
                    item as ExpandableElementListItem,
                    view,
                    context,
                )

                SHOW_MORE -> setupShowMoreItemView(item as ExpandableShowMoreListItem, view)
            }
        }

        private fun setupCategoryItemView(
            expandableCategoryListItem: ExpandableCategoryListItem,
            view: View,
            context: Context,
        ) {
            // Views are set on every bind, both ways wherever a state can change, because recycled
            // rows keep whatever an earlier item left on them.
            with(expandableCategoryListItem.expandableCategory) {
                view.findViewById<ImageView>(R.id.itemExpandableCategoryIv)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            this.costMonitorCategory.iconId,
                        ),
                    )
                view.findViewById<SeatTextView>(R.id.itemExpandableCategoryTitleTv).text =
                    resourceManager.getTextOrDefault(
                        this.costMonitorCategory.textId,
                        context.getString(R.string.myseat_cost_monitor_expandable_category_title),
                    )
                // The plural text is used only for more than one element, so 1 and 0 both use the
                // single form. StringUtils puts the count into the text found under the key, or
                // into the bundled string.
                view.findViewById<SeatTextView>(R.id.itemExpandableCategoryDescriptionTv).text =
                    if (this.numberElements > 1) StringUtils.getStringWithValueOrDefault(
                        "myseat_costmonitor_category_description",
                        context.resources.getString(R.string.myseat_cost_monitor_expandable_category_description),
                        this.numberElements.toString(),
                        resourceManager,
                    ) else StringUtils.getStringWithValueOrDefault(
                        "myseat_costmonitor_category_description_single",
                        context.resources.getString(R.string.myseat_cost_monitor_expandable_category_description_single),
                        this.numberElements.toString(),
                        resourceManager,
                    )
                view.findViewById<SeatTextView>(R.id.itemExpandableCategoryAmountTv).text =
                    getAmountTextFormatted(this.value)
                // Aquí controlamos el estilo visual (Bold/Regular) según si es la categoría seleccionada
                if (currentSelectedCategory == this.costMonitorCategory) {
                    // expandEB and contractEB toggle only when the button is in the other state,
                    // so rebinding the same row leaves the arrow as it is.
                    view.findViewById<ExpandButton>(R.id.itemExpandableCategoryArrowEb)
                        .expandEB()
                    // Tipografía Bold para el título
                    val boldTypeface =
                        ResourcesCompat.getFont(context, R.font.seat_bcn_bold)
                    view.findViewById<SeatTextView>(R.id.itemExpandableCategoryTitleTv)
                        .setTypeface(boldTypeface)
                } else {
                    view.findViewById<ExpandButton>(R.id.itemExpandableCategoryArrowEb)
                        .contractEB()
                    // Tipografía Regular para el título
                    val regularTypeface =
                        ResourcesCompat.getFont(context, R.font.seat_bcn_regular)
                    view.findViewById<SeatTextView>(R.id.itemExpandableCategoryTitleTv)
                        .setTypeface(regularTypeface)
                }

                // Set on each bind so a recycled row selects its current category; the initial
                // count is 10 on monthly tabs and 12 otherwise.
                itemView.setOnClickListener {
                    selectCategory(
                        this.costMonitorCategory,
                        (if (isMonthly()) START_SHOWN_ITEMS_MONTHLY else START_SHOWN_ITEMS_ANNUAL),
                    )
                }
            }
        }

        private fun setupElementItemView(
            expandableElementListItem: ExpandableElementListItem,
            view: View,
            context: Context,
        ) {
            // Monthly rows show free text as the description, while annual rows treat the text as
            // an element count.
            with(expandableElementListItem.expandableElement) {
                // Mensual: muestra el texto solo si tiene contenido
                if (isMonthly()) {
                    view.findViewById<SeatTextView>(R.id.itemExpandableElementTitleTv).text = this.title
                    // Blank text hides the description, so the row shows no empty line.
                    if (this.text.isNotEmpty() && this.text.isNotBlank()) {
                        view.findViewById<SeatTextView>(R.id.itemExpandableElementDescriptionTv).text =
                            this.text
                        view.findViewById<SeatTextView>(R.id.itemExpandableElementDescriptionTv).visibility =
                            View.VISIBLE
                    } else {
                        view.findViewById<SeatTextView>(R.id.itemExpandableElementDescriptionTv).visibility =
                            View.GONE
                    }
                } else {
                    // Anual: el texto contiene el número de elementos
                    view.findViewById<SeatTextView>(R.id.itemExpandableElementTitleTv).text =
                        this.title
                    view.findViewById<SeatTextView>(R.id.itemExpandableElementDescriptionTv).visibility =
                        View.VISIBLE
                    // The description is rewritten only when the text parses as an integer: for 3
                    // the plural form is used, for 1 the single form.
                    val numberItemsText = this.text.toIntOrNull()
                    numberItemsText?.let {
                        view.findViewById<SeatTextView>(R.id.itemExpandableElementDescriptionTv).text =
                            if (it > 1)
                                StringUtils.getStringWithValueOrDefault(
                                    "myseat_costmonitor_category_description",
                                    context.resources.getString(R.string.myseat_cost_monitor_expandable_category_description),
                                    it.toString(),
                                    resourceManager,
                                )
                            else
                                StringUtils.getStringWithValueOrDefault(
                                    "myseat_costmonitor_category_description_single",
                                    context.resources.getString(R.string.myseat_cost_monitor_expandable_category_description_single),
                                    it.toString(),
                                    resourceManager,
                                )
                    }
                }
                view.findViewById<SeatTextView>(R.id.itemExpandableElementAmountTv).text =
                    getAmountTextFormatted(this.value)

                // The icon is set both ways because the view may be recycled.
                if (expandableElementListItem.expandableElement.isRecurrent) {
                    view.findViewById<ImageView>(R.id.itemExpandableElementRecurrentIv)
                        .visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.itemExpandableElementRecurrentIv)
                        .visibility = View.GONE
                }
                itemView.apply {
                    setOnClickListener {
                        // The element's listPosition, category and id go straight to the listener;
                        // listPosition may be null, as the listener type allows.
                        expandableCategoriesSelectionListener.onElementSelected(
                            this@with.listPosition,
                            this@with.costMonitorCategory,
                            this@with.id,
                        )
                    }
                }
            }
        }

        private fun setupShowMoreItemView(
            expandableShowMoreListItem: ExpandableShowMoreListItem,
            view: View,
        ) {
            // Compares the shown count with the category row's numberElements. If fewer are shown,
            // more remain and the button offers show more in its contracted state; otherwise it
            // offers show less, expanded.
            if (currentItemsShown < getNumberItemsByCategory(expandableShowMoreListItem.costMonitorCategory)) showMoreContractEB(
                view,
            ) else showMoreExpandEB(view)
            itemView.apply {
                setOnClickListener {
                    // The state is read at click time from the button drawn by the latest bind. In
                    // the contracted state one page is added: with 25 elements, 10 shown grows to
                    // 20, then 20 grows to 25, after which the row switches to expanded. In the
                    // expanded state the count resets to the starting count.
                    if (view.findViewById<ExpandButton>(R.id.itemExpandableShowMoreEb).state == CONTRACTED)
                        showItemsByNumber(
                            currentItemsShown + SHOW_ITEMS_PER_LOAD,
                            expandableShowMoreListItem.costMonitorCategory,
                        )
                    else
                        showItemsByNumber(
                            if (isMonthly()) START_SHOWN_ITEMS_MONTHLY else START_SHOWN_ITEMS_ANNUAL,
                            expandableShowMoreListItem.costMonitorCategory,
                        )
                }
            }
        }

        private fun showMoreContractEB(view: View) {
            view.findViewById<SeatTextView>(R.id.itemExpandableShowMoreTv)
                .text = "_Show more"
            view.findViewById<ExpandButton>(R.id.itemExpandableShowMoreEb).contractEB()
        }

        private fun showMoreExpandEB(view: View) {
            view.findViewById<SeatTextView>(R.id.itemExpandableShowMoreTv)
                .text = "_Show less"
            view.findViewById<ExpandButton>(R.id.itemExpandableShowMoreEb).expandEB()
        }

        /**
         * Toggles only from expanded, so repeat calls change nothing.
         */
        private fun ExpandButton.contractEB() {
            if (state == EXPANDED) {
                toggleState()
            }
        }

        /**
         * Toggles only from contracted, so rebinding an open row keeps it open.
         */
        private fun ExpandButton.expandEB() {
            if (state == CONTRACTED) {
                toggleState()
            }
        }

        /**
         * Builds the amount as the value followed by the currency text, with number and currency
         * at their own sizes. For value "120" and a two-character currency, the text has 5
         * characters, with sizes over 0 to 3 and 3 to 5.
         */
        private fun getAmountTextFormatted(value: String): SpannableString {
            // The currency text comes from the resource manager, falling back to the bundled
            // string.
            val amountCurrency: CharSequence = resourceManager.getTextOrDefault(
                "myseat_costmonitor_currency",
                context.resources.getText( R.string.myseat_cost_monitor_expandable_category_value)
                    .toString(),
            )
            val amountValueIndices = Pair(0, value.length)
            val amountMoneySymbolIndices = Pair(
                amountValueIndices.second,
                amountValueIndices.second + amountCurrency.length,
            )
            return getAmountSpannableString(
                value + amountCurrency,
                amountValueIndices,
                amountMoneySymbolIndices,
            )
        }

        /**
         * Each pair is a start and an end index, end exclusive, as setSpan takes them.
         */
        private fun getAmountSpannableString(
            text: CharSequence,
            firstSpannableIndices: Pair<Int, Int>,
            secondSpannableIndices: Pair<Int, Int>,
        ): SpannableString {
            val span = SpannableString(text)
            // getDimension returns pixels as a float; toInt truncates it, and the int
            // AbsoluteSizeSpan constructor treats the value as pixels.
            span.setSpan(
                AbsoluteSizeSpan(context.resources.getDimension(R.dimen.expandable_list_item_amount_value_text_size)
                    .toInt()),
                firstSpannableIndices.first,
                firstSpannableIndices.second,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            val moneySymbolSize =
                context.resources.getDimension(R.dimen.expandable_list_item_amount_currency_text_size)
            span.setSpan(
                AbsoluteSizeSpan(moneySymbolSize.toInt()),
                secondSpannableIndices.first,
                secondSpannableIndices.second,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            return span
        }
    }

    companion object {
        /**
         * Public, so other code can pass the same starting counts: annual tabs open with 12
         * elements, monthly tabs with 10.
         */
        const val START_SHOWN_ITEMS_ANNUAL = 12
        const val START_SHOWN_ITEMS_MONTHLY = 10
        /**
         * Serves both as the page size for show more and as the count above which a monthly
         * category gets a show-more row.
         */
        private const val SHOW_ITEMS_PER_LOAD = 10
        private const val SHOW_ZERO_ITEMS = 0
    }

    /**
     * Implemented by the adapter's owner. onCategorySelected and onCategoryDeselected fire from
     * expand and collapse, including the collapse inside setItems.
     */
    interface ExpandableCategoriesSelectionListener {
        fun onCategorySelected(
            categorySelected: CostMonitorCategory,
        )

        fun onCategoryDeselected()

        /**
         * Called only from element clicks.
         */
        fun onElementSelected(
            elementListPosition: Int?,
            categorySelected: CostMonitorCategory,
            id: String,
        )
    }
}
