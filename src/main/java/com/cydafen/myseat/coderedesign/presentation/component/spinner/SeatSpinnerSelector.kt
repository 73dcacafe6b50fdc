/*
 * Shows one item of a list in a text view with back and next arrows, and opens a full-screen list
 * screen for result when the text is tapped. One of the setList variants must run first: it stores
 * the list, listener and request id and wires the three click handlers. The arrows and the
 * returned result (passed in by the host through obtainData) update the selected item. The item's
 * selected flags are then rebuilt by refreshListData and the arrow icons by checkNextAndBackItems.
 * The items' selected flags and spinnerDataSelected are the shared state each path keeps in step.
 */
package com.cydafen.myseat.coderedesign.presentation.component.spinner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.SubscriptionReceivedData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.BaseComponent

class SeatSpinnerSelector : BaseComponent {

    /**
     * The caller's own list object is stored, so the flag changes made by refreshListData are
     * visible to the caller's items too.
     */
    private var listData: List<SpinnerData>? = null
    private var listener: SpinnerListener? = null
    /**
     * Used as the request code when the list screen is launched and checked again in obtainData;
     * stays -1 until setList runs.
     */
    private var idSpinner: Int = -1
    /**
     * Matched against list items by id with contentEquals, so a returned copy with the same id
     * counts as the same item.
     */
    var spinnerDataSelected: SpinnerData? = null
    /**
     * Set true when the full list is opened from the text, false after an arrow press.
     */
    var spinnerModalConfirm = false
    /**
     * Set only on arrow presses, and only true when idSpinner is 0; the text tap resets it to
     * false.
     */
    var spinnerIsCarStatistics = false
    var spinnerTitleFullScreen = ""
    private var seatAnalyticsScreen: SeatAnalyticsScreen? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Each setList call runs this again, and setOnClickListener replaces the earlier handlers
     * rather than adding more.
     */
    private fun onClickImplementation(activity: Activity) {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.setOnClickListener {
            if (listData != null){
                spinnerIsCarStatistics = false
                spinnerModalConfirm = true
                listener?.onTextClicked()

                activity.startActivityForResult(
                    SpinnerListActivity.newInstance(
                        context,
                        listData!!,
                        spinnerTitleFullScreen,
                        seatAnalyticsScreen
                    ), idSpinner
                )
            }
            // Runs on every tap, even when listData is null and no screen was started.
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
        }

        val spinnerButtonBack: ImageView = findViewById(R.id.componentSeatSpinnerBackButton)
        spinnerButtonBack.setOnClickListener{
            // Arrow presses do nothing at the list ends, because the select methods find no
            // neighbour there.
            spinnerIsCarStatistics = idSpinner == 0
            spinnerModalConfirm = false
            selectPreviousItem()
        }

        val spinnerButtonNext: ImageView = findViewById(R.id.componentSeatSpinnerNextButton)
        spinnerButtonNext.setOnClickListener{
            spinnerIsCarStatistics = idSpinner == 0
            spinnerModalConfirm = false
            selectNextItem()
        }
    }

    companion object {
        /**
         * Key of the SpinnerData extra that obtainData reads back from the result intent.
         */
        val RESULT_INTENT_SPINNER = "RESULT_INTENT_SPINNER"
    }

    fun setTitleFullScreen(title: String){
        spinnerTitleFullScreen = title
    }

    fun setSelectedText(value: CharSequence) {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.text = value
    }

    /**
     * Neither notifies the listener nor updates the arrows; the setListAndSelect variants call
     * checkNextAndBackItems afterwards.
     */
    fun setSelectedItem(spinnerData: SpinnerData) {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.text = spinnerData.title
        // refreshListData clears the other items' flags, so only this item is flagged.
        spinnerData.selected = true
        spinnerDataSelected = spinnerData
        refreshListData()
    }

    fun setNoSelectedText(text: CharSequence) {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.text = text
        // The list flags are cleared; the arrow icons are left as they were.
        spinnerDataSelected = null
        refreshListData()
    }

    /**
     * Same steps as setNoSelectedText.
     */
    fun setNoSelectedTextEnabled(text: CharSequence) {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.text = text
        spinnerDataSelected = null
        refreshListData()
    }

    /**
     * For a list of 5 items, index 4 is chosen; an empty list skips selection and keeps setList's
     * null.
     */
    fun setListAndSelectLastItem(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener
    ) {
        this.setList(idSpinner, activity,list, listener)
        if (list.size - 1 >= 0){
            this.setSelectedItem(list[list.size - 1 ])
        }
        checkNextAndBackItems()
    }

    /**
     * With 5 items and numberBefore 2, index 2 is chosen; if numberBefore is 5 or more, setList's
     * default stays, with the text view untouched.
     */
    fun setListAndSelectNBeforeLastItem(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener,
        numberBefore: Int
    ) {
        this.setList(idSpinner,activity, list, listener)
        if (list.size - numberBefore - 1 >= 0){
            this.setSelectedItem(list[list.size - numberBefore - 1 ])
        }
        checkNextAndBackItems()
    }

    /**
     * Picks the item with the exact month and year. Otherwise, if the first item is in year Y and
     * the request is an earlier month of year Y, the first item is kept; any other miss (such as
     * an earlier year) picks the last item. The listener is not told.
     */
    fun setListAndSelectByMonthAndYear(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener,
        month: Int,
        year: Int
    ) {
        this.setList(idSpinner,activity, list, listener)
        if (list.isNotEmpty()){
            // Without an exact match, keep the first item when the date precedes it in the same year, else the last
            val spinnerSelectedData = list.firstOrNull {
                it.extraFieldMonth == month && it.extraFieldYear == year
            } ?: list[0].let {
                val spinnerLastItem = list[list.size - 1]
                if (year == it.extraFieldYear && month < it.extraFieldMonth) {
                    it
                } else {
                    spinnerLastItem
                }
            }

            this.setSelectedItem(spinnerSelectedData)
        }

        checkNextAndBackItems()
    }

    /**
     * Default selection is the first item whose flag is already set, else the first item, or null
     * for an empty list. The text view and flags are not touched here.
     */
    fun setList(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener,
        seatAnalyticsScreen: SeatAnalyticsScreen? = null
    ) {
        this.idSpinner = idSpinner
        this.listener = listener
        this.seatAnalyticsScreen = seatAnalyticsScreen
        listData = list
        onClickImplementation(activity)
        spinnerDataSelected = if(listData?.any { it.selected } == true ) {
            listData?.first { it.selected == true }
        } else if(listData != null) {
            listData?.firstOrNull()
        } else {
            null
        }

        checkNextAndBackItems()
    }

    /**
     * Unlike the other variants, this one notifies the listener, through setMinimumItem.
     */
    fun setListAndSelectMinimum(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener
    ) {
        this.setList(idSpinner, activity, list, listener)
        this.setMinimumItem()
    }

    /**
     * A null subscription or a blank value selects the first item. A non-blank value is read as a
     * number for selectItemByKms. A null value keeps setList's default selection without
     * notifying.
     */
    fun setListAndSelectMinimum(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener,
        subscriptionReceivedData: SubscriptionReceivedData?,
        seatAnalyticsScreen: SeatAnalyticsScreen? = null
    ) {
        this.setList(idSpinner, activity, list, listener, seatAnalyticsScreen)
        if (subscriptionReceivedData == null) {
            setMinimumItem()
        } else {
            subscriptionReceivedData.value?.let {
                if (it.isNotBlank()) {
                    selectItemByKms(it.toDouble())
                } else {
                    setMinimumItem()
                }
            }
        }

        checkNextAndBackItems()
    }

    /**
     * Takes the first item whose id, read as a number, is at least the limit. For ids 500, 1000,
     * 1500 and limit 1200 the loop stops at index 2, giving 1500. With limit 2000 the index ends
     * at 3, getOrNull gives null and the last item is used.
     */
    private fun selectItemByKms(limitKms: Double?) {
        limitKms?.apply {
            listData?.let { list ->
                var index = 0
                for (data in list) {
                    if (data.id.toDouble() >= this) {
                        break
                    }

                    index++
                }

                spinnerDataSelected = listData?.getOrNull(index) ?: list.lastOrNull()

                spinnerDataSelected?.let {
                    setSelectedText(it.title)
                    refreshListData()
                    listener?.onChangeSelection(spinnerDataSelected!!)
                }
            }
        }
    }

    /**
     * Always notifies the listener, even when the first item was already selected.
     */
    fun setMinimumItem(){
        spinnerDataSelected = listData?.get(0)
        setSelectedText(spinnerDataSelected!!.title)
        refreshListData()
        listener?.onChangeSelection(spinnerDataSelected!!)
    }

    /**
     * The host activity must forward its onActivityResult here. A different request code or a
     * non-OK result leaves everything unchanged. The listener hears onChangeSelection and then
     * onListItemSelected before the text and flags are updated.
     */
    fun obtainData(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.idSpinner && resultCode == Activity.RESULT_OK) {
            val dataSpinner = data?.getSerializableExtra(RESULT_INTENT_SPINNER) as SpinnerData
            dataSpinner?.let {
                listener?.onChangeSelection(it)

                listener?.onListItemSelected()
            }
            setSelectedText(dataSpinner.title)
            spinnerDataSelected = dataSpinner

            refreshListData()
            checkNextAndBackItems()
        }
    }

    /**
     * Clears every flag, then sets it on each item whose id equals the selection's. Items that
     * share an id all end up flagged, and a null selection leaves none flagged.
     */
    fun refreshListData(){
        listData?.forEach {
            it.selected = false
            if (spinnerDataSelected != null && it.id.contentEquals(spinnerDataSelected!!.id)) {
                it.selected = true
            }
        }
    }

    /**
     * The inner hasNext check means the last item is never matched, so pressing next on it, or
     * with a selection not in the list, changes nothing.
     */
    private fun selectNextItem() {
        val iterator = listData?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val itemSpinner = iterator.next()
                if (iterator.hasNext()) {
                    if (spinnerDataSelected != null && itemSpinner.id.contentEquals(spinnerDataSelected!!.id)) {
                        spinnerDataSelected = iterator.next()
                        refreshListData()
                        spinnerDataSelected?.let {
                            listener?.onChangeSelection(it)

                            listener?.onNextItemSelected()
                        }
                        checkNextAndBackItems()
                        return
                    }
                }
            }
        }
    }

    /**
     * The first position is only stepped over, so back on the first item does nothing. With the
     * selection at index 2, previousIndex is 1 and next() returns index 2, so index 1 becomes
     * selected.
     */
    private fun selectPreviousItem() {
        val iterator = listData?.listIterator()
        while (iterator!!.hasNext()) {
            if (iterator.hasPrevious()) {
                val previous = listData?.get(iterator.previousIndex())
                val current = iterator.next()
                if (spinnerDataSelected != null && current.id.contentEquals(spinnerDataSelected!!.id)) {
                    spinnerDataSelected = previous
                    refreshListData()
                    spinnerDataSelected?.let {
                        listener?.onChangeSelection(it)

                        listener?.onPreviousItemSelected()
                    }
                    checkNextAndBackItems()
                    return
                }
            } else {
                iterator.next()
            }
        }
    }

    private fun checkNextAndBackItems() {
        checkNextItem()
        checkBackItem()
    }

    /**
     * The dimmed icon is used only when the selection is the first item; no selection keeps the
     * active icon.
     */
    private fun checkBackItem() {
        if (spinnerDataSelected?.id != null && listData != null) {
            if (spinnerDataSelected?.id!!.contentEquals(listData!![0].id)) {
                setPreviousButton(false)
                return
            }
        }
        setPreviousButton(true)
    }

    /**
     * Same rule as checkBackItem, against the last item.
     */
    private fun checkNextItem() {
        if (spinnerDataSelected?.id != null && listData != null) {
            if (spinnerDataSelected?.id!!.contentEquals(listData!![listData!!.size - 1].id)) {
                setNextButton(false)
                return
            }
        }
        setNextButton(true)
    }

    /**
     * Only the icon changes; the arrow stays clickable either way.
     */
    private fun setPreviousButton(enable: Boolean) {
        if (enable) {
            val backButton: ImageView = findViewById(R.id.componentSeatSpinnerBackButton)
            backButton.setImageResource(R.drawable.icon_arrow_left_selected)
        } else {
            val backButton: ImageView = findViewById(R.id.componentSeatSpinnerBackButton)
            backButton.setImageResource(R.drawable.icon_arrow_left_unselected)
        }
    }

    private fun setNextButton(enable: Boolean) {
        if (enable) {
            val nextButton: ImageView = findViewById(R.id.componentSeatSpinnerNextButton)
            nextButton.setImageResource(R.drawable.icon_arrow_right_selected)
        } else {
            val nextButton: ImageView = findViewById(R.id.componentSeatSpinnerNextButton)
            nextButton.setImageResource(R.drawable.icon_arrow_right_unselected)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.component_seat_spinner_with_selector
    }

    /**
     * Reads the items' flags, not spinnerDataSelected, so right after a bare setList it can return
     * null even though a default item is held. With several flagged items, the first one's title
     * is returned.
     */
    fun getSelectedText() : String? {
        listData?.forEach {
            if (it.selected) return it.title
        }
        return null
    }

    /**
     * Together with setBlackWhiteTextBig, switches between a 14 style with the underline shown and
     * a 20 style with it removed from layout.
     */
    fun setBlackTextUnderlined() {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.setTextAppearance(R.style.SeatSpinnerSelectorText14)

        val underline: View = findViewById(R.id.underline)
        underline.visibility = View.VISIBLE
    }

    fun setBlackWhiteTextBig() {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.setTextAppearance(R.style.SeatSpinnerSelectorText20)

        val underline: View = findViewById(R.id.underline)
        underline.visibility = View.GONE
    }

    /**
     * Only the text view is affected; the arrows still respond.
     */
    fun enabledListSelector(enabled: Boolean) {
        val spinnerTextView: TextView = findViewById(R.id.componentSeatSpinnerTv)
        spinnerTextView.isEnabled = enabled
    }

    /**
     * On arrow and list-result paths onChangeSelection fires first, followed by the more specific
     * callback; onTextClicked fires before the list screen is started.
     */
    interface SpinnerListener {
        fun onChangeSelection(spinnerData: SpinnerData)
        fun onPreviousItemSelected()
        fun onNextItemSelected()
        fun onListItemSelected()
        fun onTextClicked()
    }

}
