/*
 * A dropdown-style field: a text row with an end arrow drawable and an underline view, which opens
 * SpinnerListActivity for result when the row is tapped. setList must come first, because it
 * stores the list, request code and listener and attaches the click handler. The host activity
 * must pass its activity results to obtainData, which notifies the listener, shows the chosen
 * title and stores it in spinnerDataSelected. refreshListData then sets the selected flags in
 * listData to match. Those flags, not spinnerDataSelected, are what getSelectedText and
 * getSelectedId read.
 */
package com.cydafen.myseat.coderedesign.presentation.component.spinner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.BaseComponent

class SeatSpinner : BaseComponent {

    private var lineColor: Int = 0
    /**
     * These are color resource ids, not color values; setSelectedState and setPlaceHolderState
     * resolve them through ContextCompat.getColor, so they must hold valid ids before setText or
     * setPlaceHolderText runs.
     */
    private var textColor: Int = 0
    private var placeHolderTextColor: Int = 0
    /**
     * Drawable resource ids for the end slot, where 0 means no drawable; in the placeholder state
     * iconEmpty, when set, replaces icon.
     */
    private var icon: Int = 0
    private var iconEmpty: Int? = null
    private var lineColorEmpty: Int? = null
    private var listener: SpinnerListener? = null
    /**
     * This is the caller's list object as given to setList; the selected flags and the last title
     * are written into it in place.
     */
    private var listData: List<SpinnerData>? = null
    /**
     * Without these JvmName overrides, the property's generated getter and setter would clash on
     * the JVM with the explicit getSpinnerDataSelected and setSpinnerDataSelected functions below.
     */
    @get:JvmName("spinnerDataSelected") @set:JvmName("spinnerDataSelected")
    var spinnerDataSelected: SpinnerData? = null
    /**
     * Serves as the startActivityForResult request code, and obtainData ignores results whose code
     * differs; it stays -1 until setList.
     */
    private var idSpinner = -1
    private var applyTypeFace = true
    /**
     * The click handler reads this when tapped, so a title set after setList still reaches the
     * list screen.
     */
    var spinnerTitleFullScreen = ""
    private var seatAnalyticsScreen: SeatAnalyticsScreen? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun noApplyTypeFace() {
        applyTypeFace = false
    }

    fun noBoldText() {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextAppearance(context, R.style.TextDescription15sp)
    }

    fun setTitleFullScreen(title: String) {
        spinnerTitleFullScreen = title
    }

    fun setSelectedTextGrey(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = value
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(context,R.color.defaultTextColor))
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_down,0)
        // If nothing in listData is flagged, index 0 is flagged so getSelectedText and
        // getSelectedId return a value; spinnerDataSelected is left unchanged.
        val isAnySelected = isAnySelected(listData)
        if (!isAnySelected) listData?.get(0)?.selected = true
    }

    /**
     * Same as setSelectedTextGrey, but it also bolds the text unless noApplyTypeFace was called.
     */
    fun setSelectedText(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = value
        if (applyTypeFace) findViewById<TextView>(R.id.componentSeatSpinnerTv)
            .setTypeface(null, Typeface.BOLD)
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(context,R.color.defaultTextColor))
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_down,0)
        val isAnySelected = isAnySelected(listData)
        if (!isAnySelected) listData?.get(0)?.selected = true

    }

    fun setSelectedTextTypeFaceNormal(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = value
        if (applyTypeFace) findViewById<TextView>(R.id.componentSeatSpinnerTv)
            .setTypeface(null, Typeface.NORMAL)
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(context,R.color.defaultTextColor))
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_down,0)
        val isAnySelected = isAnySelected(listData)
        if (!isAnySelected) listData?.get(0)?.selected = true
    }

    fun setTypeFaceNormal() {
        if (applyTypeFace) findViewById<TextView>(R.id.componentSeatSpinnerTv)
            .setTypeface(null, Typeface.NORMAL)
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(context,R.color.defaultTextColor))
    }

    /**
     * Shows text with the disabled arrow and resets the underline color.
     */
    fun setNoSelectedText(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(context,R.color.defaultTextColor))
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_down_disabled,0)
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundColor(ContextCompat.getColor(context, R.color.defaultTextColor))
        // The held item and the selected flags in listData are both cleared.
        spinnerDataSelected = null
        refreshListData()
    }

    fun setCustomDrawable(){
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.primary_copy_2,0)
    }

    /**
     * Like setNoSelectedText, but the text is blueGrey and the enabled arrow is shown.
     */
    fun setNoSelectedTextEnabled(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(ContextCompat.getColor(context,R.color.blueGrey))
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_down,0)
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundColor(ContextCompat.getColor(context, R.color.defaultTextColor))
        spinnerDataSelected = null
        refreshListData()
    }

    fun getSpinnerDataSelected(): SpinnerData? {
        return spinnerDataSelected
    }

    /**
     * Only the field changes; the flags in listData stay stale until refreshListData runs.
     */
    fun setSpinnerDataSelected(spinnerDataSelected: SpinnerData?) {
        this.spinnerDataSelected = spinnerDataSelected
    }

    fun setPlaceHolderTextColor(res: Int) {
        this.placeHolderTextColor = res
        // The stored color is only applied on the next setPlaceHolderText call.
        invalidate()
    }

    fun setTextColor(res: Int) {
        this.textColor = res
    }

    fun setIconEmpty(res: Int) {
        this.iconEmpty = res
    }

    fun setIcon(res: Int) {
        this.icon = res
    }

    fun setLineColor(res: Int) {
        // Applies immediately as the underline's background resource.
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundResource(res)
    }

    /**
     * Changes only the text, color and icon; the selection state is untouched.
     */
    fun setText(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        setSelectedState()
    }


    fun setPlaceHolderText(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        setPlaceHolderState()
    }

    private fun setSelectedState() {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(context,textColor)
        )
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0,0, icon,0)
    }

    private fun setPlaceHolderState() {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(context, placeHolderTextColor))
        // Falls back to icon when no empty-state icon was set.
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconEmpty ?: icon,0)
    }

    /**
     * Tapping the row does nothing until this runs, because the click handler only launches when
     * listData is set.
     */
    fun setList(
        idSpinner: Int, activity: Activity,
        list: List<SpinnerData>, listener: SpinnerListener, seatAnalyticsScreen: SeatAnalyticsScreen? = null,
    ) {
        this.idSpinner = idSpinner
        this.listener = listener
        this.listData = list
        this.seatAnalyticsScreen = seatAnalyticsScreen
        onClickImplementation(activity)
    }

    fun setPosition(position: Int) {
        // The position must be within listData. The entry becomes spinnerDataSelected and the
        // only flagged one.
        listData?.get(position)?.let { spinnerDataSelected = it }
        refreshListData()
        // Shows the title in the selected style; unlike setMinimumItem, this does not notify the
        // listener.
        if (listData?.get(position) != null) setSelectedText(listData?.get(position)!!.title)
    }

    fun setListAndSelectMinimum(
        idSpinner: Int, activity: Activity,
        list: List<SpinnerData>, listener: SpinnerListener, seatAnalyticsScreen: SeatAnalyticsScreen? = null,
    ) {
        setList(idSpinner, activity, list, listener, seatAnalyticsScreen)
        if (!this.listData.isNullOrEmpty()){
            // This edits the title in place, and listData is the same list object the caller
            // passed. A last title "5" becomes "+5", and calling this again on that list keeps
            // "+5".
            if (!list[list.size - 1].title.startsWith("+"))
                this.listData!![this.listData!!.size - 1].title =
                    "+" + list[list.size - 1].title
            // Selects the first entry and reports it to the listener.
            setMinimumItem()
        }
    }

    /**
     * listData must be non-empty, because the non-null assertion on the first item fails
     * otherwise.
     */
    fun setMinimumItem(){
        spinnerDataSelected = listData?.get(0)
        setSelectedText(spinnerDataSelected!!.title)
        refreshListData()
        listener?.let { listener ->
            listener.onChangeSelection(spinnerDataSelected!!)
        }
    }

    private fun onClickImplementation(activity: Activity) {
        findViewById<LinearLayout>(R.id.componentSeatSpinnerL).setOnClickListener {
            listData?.let { myList ->
                activity.startActivityForResult(
                    SpinnerListActivity.newInstance(context, myList, spinnerTitleFullScreen, seatAnalyticsScreen),
                    idSpinner,
                )
                // Replaces the default activity transition with the push-up and push-down
                // animations.
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
            }
        }
    }

    /**
     * Call this from the host activity's result callback. The extra must hold a SpinnerData
     * whenever the result is OK. The listener runs before the text and spinnerDataSelected are
     * updated, so inside onChangeSelection getSpinnerDataSelected still returns the previous item.
     */
    fun obtainData(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.idSpinner && resultCode == Activity.RESULT_OK) {
            val spinnerData = data?.getSerializableExtra(RESULT_INTENT_SPINNER) as SpinnerData
            listener?.let { listener ->
                listener.onChangeSelection(spinnerData)
            }
            setSelectedText(spinnerData.title)
            spinnerDataSelected = spinnerData
            refreshListData()
        }
    }

    /**
     * Matching is by id content rather than object identity, because the item from obtainData is a
     * deserialized copy. Every entry with that id is flagged: with selected id "B" and ids A, B,
     * B, the flags become false, true, true.
     */
    fun refreshListData() {
        listData?.let { myList ->
            myList.forEach { spinnerData ->
                spinnerData.selected = false
                if (spinnerDataSelected != null && spinnerData.id.contentEquals(spinnerDataSelected!!.id))
                    spinnerData.selected = true
            }
        }
    }

    /**
     * Returns false for a null or empty list.
     */
    private fun isAnySelected(listData: List<SpinnerData>?): Boolean {
        var isAnySelected = false
        listData?.let { myList ->
            myList.forEach { spinnerData ->
                if (spinnerData.selected) isAnySelected = true
            }
        }
        return isAnySelected
    }

    /**
     * Returns the first flagged entry's title, or null when none is flagged.
     */
    fun getSelectedText(): String? {
        listData?.let { myList ->
            myList.forEach { spinnerData ->
                if (spinnerData.selected) return spinnerData.title
            }
        }
        return null
    }

    /**
     * Returns the first flagged entry's id, or null when none is flagged.
     */
    fun getSelectedId(): String? {
        listData?.let { myList ->
            myList.forEach { spinnerData ->
                if (spinnerData.selected) return spinnerData.id
            }
        }
        return null
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The inner layout holds the click handler, so it must be disabled as well to stop taps.
        findViewById<LinearLayout>(R.id.componentSeatSpinnerL).isEnabled = enabled
    }

    override fun getLayoutId(): Int {
        // The layout resource handed to BaseComponent, which provides the componentSeatSpinner
        // views looked up throughout this class.
        return R.layout.component_seat_spinner
    }

    interface SpinnerListener {
        fun onChangeSelection(spinnerData: SpinnerData)
    }

    companion object {
        /**
         * The intent extra key from which obtainData reads the chosen item.
         */
        const val RESULT_INTENT_SPINNER = "RESULT_INTENT_SPINNER"
    }
}
