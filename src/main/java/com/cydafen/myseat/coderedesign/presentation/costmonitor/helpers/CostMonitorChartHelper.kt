/*
 * Builds the data and centre labels for a cost pie chart drawn with the MPAndroidChart library.
 * getPieData sums the element quantities and turns each element into a rounded
 * CostMonitorPieEntry. Only slices of at least eight percent get their category icon as label, and
 * the slices are then sorted by value and wrapped in a styled PieDataSet. getEmptyPieData supplies
 * one slice in the empty-state colour instead. The three centre-text methods build a label, a
 * newline and an amount with currency, and they share getCenterSpannableString for sizes, colours
 * and the bold font.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorChartElement
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.CostMonitorPieEntry
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.CustomTypefaceSpan

import net.norlanex.localresmanager.ResourceManager

class CostMonitorChartHelper(val context: Context, val resourceManager: ResourceManager, private val textFormatterUtils: TextFormatterUtils) {

    /**
     * Builds entries from copies of the elements. The total sums the unrounded quantities while
     * entries hold rounded values, so percentages compare rounded values to the raw total. An
     * empty list gives a data set with no entries.
     */
    fun getPieData(context: Context, elements: List<CostMonitorChartElement>): PieData {
        val pieEntries: MutableList<PieEntry> = ArrayList()

        var totalQuantity = 0.0

        var chartElementsClone = arrayListOf<CostMonitorChartElement>()
        for (element in elements) {
            totalQuantity += element.quantity
            val element = CostMonitorChartElement(element.category, element.quantity)
            chartElementsClone.add(element)
        }

        addPieEntry(totalQuantity, pieEntries, chartElementsClone)

        // Sorts ascending by value, so the smallest slice comes first.
        if (pieEntries.size > 1) {
            pieEntries.sortBy { pieEntry -> pieEntry.y }
        }

        val dataSet = getDataSet(context, pieEntries)
        return PieData(dataSet)
    }

    /**
     * One slice of value 1 fills the whole ring in the empty-state colour, with values hidden and
     * highlighting off so a tap cannot select it.
     */
    fun getEmptyPieData(): PieData {
        val entries: MutableList<PieEntry?> = arrayListOf()
        entries.add(PieEntry(1f))

        val dataSet = PieDataSet(entries, "")
        dataSet.color = ContextCompat.getColor(context, R.color.pie_chart_empty_state)
        dataSet.setColors(listOf(ContextCompat.getColor(context, R.color.pie_chart_empty_state)))
        dataSet.setDrawValues(false)
        dataSet.isHighlightEnabled = false
        return PieData(dataSet)
    }

    /**
     * Formats each quantity with 2 decimals, or 1 decimal from 10000 upwards, and swaps a decimal
     * comma for a dot so toFloat can parse it. With a total of 1000, a quantity of 70 is 7 percent
     * and gets an empty label, while 80 is exactly 8 percent and keeps its icon.
     */
    private fun addPieEntry(totalQuantity: Double, pieEntries: MutableList<PieEntry>, categoryElements: List<CostMonitorChartElement>) {
        categoryElements.forEach { element ->
            val quantity = if (element.quantity < HIGH_NUMBER) {
                NumberUtils.formatDoubleToString(element.quantity, NUMBER_DECIMALS).replace(",", ".").toFloat()
            } else {
                NumberUtils.formatDoubleToString(element.quantity, NUMBER_DECIMALS_HIGH).replace(",", ".").toFloat()
            }

            // If the total is 0, this division gives NaN, the comparison below is false and the
            // slice gets no icon.
            val percentage = (quantity / totalQuantity) * 100
            if (percentage >= MIN_PERCENTAGE)
                pieEntries.add(CostMonitorPieEntry(quantity, element.category.icon, element.category))
            else
                pieEntries.add(CostMonitorPieEntry(quantity, "", element.category))
        }
    }

    /**
     * Every slice starts in the primary colour. Font, size and colour are set for values, but
     * value drawing is turned off, so they only apply if drawing is switched on later.
     */
    private fun getDataSet(context: Context, pieEntries: MutableList<PieEntry>): PieDataSet {
        val dataSet = PieDataSet(pieEntries, "expenses")
        dataSet.sliceSpace = SLICE_SPACE
        dataSet.colors = getColors(context, pieEntries.size)
        dataSet.valueTypeface = Typeface.createFromAsset(context.assets, ICON_PATH)
        dataSet.valueTextSize = context.resources.getDimension(R.dimen.pie_chart_icon_size)
        dataSet.valueTextColor = ContextCompat.getColor(context, R.color.pie_chart_icon)
        dataSet.setDrawValues(false)
        return dataSet
    }

    /**
     * The newline sits between label and amount, so the amount starts one character after the
     * label. For example, a 5-character label and an 8-character amount put the label at 0 to 5
     * and the amount at 6 to 14. The currency follows the amount directly, and its span ends at
     * the end of the string.
     */
    fun getTotalChartCenterText(totalQuantity: Float): CharSequence {
        val quantity = textFormatterUtils.formatFloatToStringWithSeparators(totalQuantity)
        val totalCostText = resourceManager.getTextOrDefault("myseat_costmonitor_text_total_cost", context.resources.getString(R.string.myseat_costmonitor_text_total_cost)).toString()

        val totalLabel = Pair(0, totalCostText.length)
        val quantityIndex = Pair(totalLabel.second + 1, totalLabel.second + 1 + quantity.length)

        val currency = resourceManager.getTextOrDefault("myseat_costmonitor_currency", context.resources.getText(R.string.myseat_cost_monitor_expandable_category_value).toString())
        val currencyIndex = Pair(quantityIndex.second + 1, quantityIndex.second + currency.length)
        return getCenterSpannableString("$totalCostText\n$quantity$currency", totalLabel, quantityIndex, currencyIndex)
    }

    /**
     * Same layout as the total text, but the first line is the localized name of the slice's
     * category and the amount is the slice's value.
     */
    fun getCategoryChartCenterText(e: CostMonitorPieEntry): CharSequence {
        val quantity = textFormatterUtils.formatFloatToStringWithSeparators(e.y)
        val description = resourceManager.getString(e.category.textId)

        val totalLabel = Pair(0, description.length)
        val quantityIndex = Pair(totalLabel.second + 1, totalLabel.second + 1 + quantity.length)

        val currency = resourceManager.getTextOrDefault("myseat_costmonitor_currency", context.resources.getText(R.string.myseat_cost_monitor_expandable_category_value).toString())
        val currencyIndex = Pair(quantityIndex.second + 1, quantityIndex.second + currency.length)
        return getCenterSpannableString("$description\n$quantity$currency", totalLabel, quantityIndex, currencyIndex)
    }

    /**
     * Same layout as getTotalChartCenterText with the amount fixed at zero.
     */
    fun getEmptyChartCenterText(): CharSequence {
        val quantity = textFormatterUtils.formatFloatToStringWithSeparators(0f)
        val totalCostText = resourceManager.getTextOrDefault("myseat_costmonitor_text_total_cost", context.resources.getString(R.string.myseat_costmonitor_text_total_cost)).toString()

        val totalLabel = Pair(0, totalCostText.length)
        val quantityIndex = Pair(totalLabel.second + 1, totalLabel.second + 1 + quantity.length)

        val currency = resourceManager.getTextOrDefault("myseat_costmonitor_currency", context.resources.getText(R.string.myseat_cost_monitor_expandable_category_value).toString())
        val currencyIndex = Pair(quantityIndex.second + 1, quantityIndex.second + currency.length)
        return getCenterSpannableString("$totalCostText\n$quantity$currency", totalLabel, quantityIndex, currencyIndex)
    }

    /**
     * Sets one text size each on the label, amount and currency ranges. The label gets its own
     * colour, while a single value colour and the bold font cover the amount through the end of
     * the currency. Every range must lie inside centerText, or setSpan throws.
     */
    private fun getCenterSpannableString(centerText: CharSequence, descIndices: Pair<Int, Int>, valueIndices: Pair<Int, Int>, moneySymbolIndices: Pair<Int, Int>): SpannableString {
        val centerSpannableString = SpannableString(centerText)
        val descTextSize = context.resources.getDimension(R.dimen.pie_chart_label_desc_size).toInt()
        val valueTextSize = context.resources.getDimension(R.dimen.pie_chart_label_value_size).toInt()
        val moneyTextSize = context.resources.getDimension(R.dimen.pie_chart_label_money_size).toInt()

        centerSpannableString.setSpan(AbsoluteSizeSpan(descTextSize), descIndices.first, descIndices.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        centerSpannableString.setSpan(AbsoluteSizeSpan(valueTextSize), valueIndices.first, valueIndices.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        centerSpannableString.setSpan(AbsoluteSizeSpan(moneyTextSize), moneySymbolIndices.first, moneySymbolIndices.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        context?.let {
            centerSpannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.pie_chart_desc_color)), descIndices.first, descIndices.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            centerSpannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.pie_chart_desc_value)), valueIndices.first, moneySymbolIndices.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val typeface = Typeface.createFromAsset(context.assets, "fonts/seat_bcn_bold.ttf")
        centerSpannableString.setSpan(CustomTypefaceSpan("", typeface), valueIndices.first, moneySymbolIndices.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return centerSpannableString
    }

    /**
     * Returns one colour per slice, all primary except the slice at indexToHighlight. A null
     * index, or one outside 0 until elements, highlights nothing; for 3 slices and index 1 the
     * result is primary, highlight, primary.
     */
    fun getColors(context: Context, elements: Int, indexToHighlight: Int? = null): MutableList<Int> {
        val primaryColor = ContextCompat.getColor(context, R.color.pie_chart_primary_color)
        val highlightColor = ContextCompat.getColor(context, R.color.pie_chart_highlight_color)

        val colors = ArrayList<Int>()
        for (i in 0 until elements) {
            if (indexToHighlight == null || i != indexToHighlight)
                colors.add(primaryColor)
            else
                colors.add(highlightColor)
        }

        return colors
    }

    companion object {
        const val ICON_PATH = "fonts/icomoon.ttf"
        private const val SLICE_SPACE = 2f

        /**
         * Quantities from this value upwards keep one decimal instead of two.
         */
        private const val HIGH_NUMBER = 10000
        private const val NUMBER_DECIMALS = 2
        private const val NUMBER_DECIMALS_HIGH = 1

        /**
         * Smallest share of the total, in percent, at which a slice shows its category icon.
         */
        private const val MIN_PERCENTAGE = 8
    }
}
