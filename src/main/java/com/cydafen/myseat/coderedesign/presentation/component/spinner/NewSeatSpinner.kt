/*
 * Shows one SpinnerData choice as text with a trailing icon and, when tapped, opens
 * SpinnerListActivity full screen for a result whose request code is idSpinner. setList must run
 * first: it stores the list, the listener and the request code, and installs the tap handler. The
 * host Activity must pass its activity results to obtainData or setData, which read the chosen
 * entry, call the listener, update the text and re-flag the list. The selection lives in two
 * places: spinnerDataSelected and the selected flags on the caller's list entries, which
 * refreshListData keeps aligned by id and which getSelectedText and getSelectedId read.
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

/***
 * Spinner que abre un listado a pantalla completa para elegir una opción
 */
class NewSeatSpinner : BaseComponent {

    /**
     * Entry matched against listData by id in refreshListData, not by object identity, so a
     * returned object with the same id still marks the list entry.
     */
    var spinnerDataSelected: SpinnerData? = null
    private var textColor: Int = 0
    private var listData: List<SpinnerData>? = null
    private var placeHolderTextColor: Int = 0
    /**
     * Request code for the full-screen list; stays -1 until setList, and obtainData and setData
     * ignore any other code.
     */
    private var idSpinner = -1
    private var icon: Int = 0
    /**
     * Null means setPlaceHolderState falls back to icon.
     */
    private var iconEmpty: Int? = null
    var spinnerTitleFullScreen: String = ""
    private var listener: SpinnerListener? = null
    /**
     * Gates the bold and normal typeface changes in setSelectedText, setSelectedTextTypeFaceNormal
     * and setTypeFaceNormal.
     */
    private var applyTypeFace: Boolean = true
    private var seatAnalyticsScreen: SeatAnalyticsScreen? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Only affects later calls, so a bold typeface that has already been applied stays.
     */
    fun noApplyTypeFace() {
        applyTypeFace = false
    }

    fun noBoldText() {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextAppearance(context, R.style.TextDescription15sp)
    }

    /**
     * A non-empty hint attribute becomes the main text and clears the placeholder; otherwise the
     * placeholder attribute is shown.
     */
    override fun initializeComponent(attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val a =
                context.theme.obtainStyledAttributes(attrs, R.styleable.NewSeatSpinner, 0, 0)

            try {

                val hint: String? = a.getString(R.styleable.NewSeatSpinner_spinnerHint)
                val placeHolderText = a.getString(R.styleable.NewSeatSpinner_spinnerPlaceHolder)
                icon = a.getResourceId(R.styleable.NewSeatSpinner_spinnerIcon, 0)
                // A resource id of 0 means the attribute is absent and is stored as null.
                iconEmpty =
                    a.getResourceId(R.styleable.NewSeatSpinner_spinnerIcon, 0)
                        .let { it -> if (it == 0) null else it }

                // A missing hint and an empty hint both count as empty.
                val emptyText = hint?.isEmpty() ?: true
                if (!emptyText) {
                    findViewById<TextView>(R.id.componentSeatSpinnerTv).text = hint
                    findViewById<TextView>(R.id.componentSeatSpinnerPlaceHolder).text = ""
                } else {
                    findViewById<TextView>(R.id.componentSeatSpinnerPlaceHolder).text = placeHolderText
                }
            } finally {
                // In finally so the TypedArray is released even if reading an attribute throws.
                a.recycle()
            }
        }
    }

    /**
     * The handler goes on the inner LinearLayout, so setEnabled on that layout decides whether
     * taps open the list.
     */
    private fun onClickImplementation(activity: Activity) {

        findViewById<LinearLayout>(R.id.componentSeatSpinnerL).setOnClickListener {
            // Taps do nothing while listData is null.
            listData?.let {
                activity.startActivityForResult(
                    SpinnerListActivity.newInstance(
                        context,
                        listData!!,
                        spinnerTitleFullScreen,
                        seatAnalyticsScreen
                    ), idSpinner
                )
                // Called right after the launch so the animation applies to that transition.
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_in)
            }
        }

    }

    fun setTitleFullScreen(title: String) {
        spinnerTitleFullScreen = title
    }

    fun setSelectedTextGrey(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = value
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )

        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_arrow_down,
            0
        )
        // If no entry is flagged, the first one is flagged; an empty list makes get(0) throw.
        if (!isAnySelected(listData)) {
            listData?.get(0)?.selected = true
        }
    }

    /**
     * Also clears the placeholder, unlike setSelectedTextGrey and setSelectedTextTypeFaceNormal.
     */
    fun setSelectedText(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = value
        findViewById<TextView>(R.id.componentSeatSpinnerPlaceHolder).text = ""
        if (applyTypeFace) {
            findViewById<TextView>(R.id.componentSeatSpinnerTv).setTypeface(null, Typeface.BOLD)
        }
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )

        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_arrow_down,
            0
        )
        if (!isAnySelected(listData)) {
            listData?.get(0)?.selected = true
        }
    }

    fun setSelectedTextTypeFaceNormal(value: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = value
        if (applyTypeFace) {
            findViewById<TextView>(R.id.componentSeatSpinnerTv).setTypeface(null, Typeface.NORMAL)
        }

        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )

        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_arrow_down,
            0
        )
        if (!isAnySelected(listData)) {
            listData?.get(0)?.selected = true
        }
    }

    fun setTypeFaceNormal() {
        if (applyTypeFace) {
            findViewById<TextView>(R.id.componentSeatSpinnerTv).setTypeface(null, Typeface.NORMAL)
        }
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )
    }

    /**
     * Shows the text with the disabled arrow and clears the selection.
     */
    fun setNoSelectedText(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_arrow_down_disabled,
            0
        )
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )
        // The reference and the selected flags in listData are both cleared.
        spinnerDataSelected = null
        refreshListData()


    }

    fun setCustomDrawable() {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.primary_copy_2,
           0
        )
    }

    /**
     * Same as setNoSelectedText but with blueGrey text and the enabled arrow, which also clears
     * the selection.
     */
    fun setNoSelectedTextEnabled(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.blueGrey
            )
        )
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_arrow_down,
            0
        )
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.defaultTextColor
            )
        )
        spinnerDataSelected = null
        refreshListData()


    }

    fun setPlaceHolderTextColor(res: Int) {
        this.placeHolderTextColor = res
        invalidate()
    }

    /**
     * res is a color resource id and is resolved through ContextCompat, not a color value.
     */
    fun setTextColor(res: Int) {
        this.textColor = res
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setTextColor(
            ContextCompat.getColor(
                context,
                res
            )
        )
    }

    /**
     * Used only at the next setPlaceHolderText call, not immediately.
     */
    fun setIconEmpty(res: Int) {
        this.iconEmpty = res
    }

    /**
     * Used only at the next setText or setPlaceHolderText call.
     */
    fun setIcon(res: Int) {
        this.icon = res
    }

    /**
     * Takes a resource id, either a drawable or a color, as the line's background.
     */
    fun setLineColor(res: Int) {
        findViewById<View>(R.id.componentSeatSpinnerV).setBackgroundResource(res)
    }

    /**
     * Unlike setSelectedText, this uses the configurable icon instead of the fixed arrow and
     * leaves the typeface alone.
     */
    fun setText(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).text = text
        findViewById<TextView>(R.id.componentSeatSpinnerPlaceHolder).text = ""

        setSelectedState()
    }

    fun setPlaceHolderText(text: CharSequence) {
        findViewById<TextView>(R.id.componentSeatSpinnerPlaceHolder).text = text
        setPlaceHolderState()
    }

    private fun setSelectedState() {
        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            icon,
            0
        )
    }

    private fun setPlaceHolderState() {
        val drawable = iconEmpty ?: icon

        findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            drawable,
            0
        )
    }

    /**
     * GONE on empty text, so the hint view takes no layout space.
     */
    fun setHintText(text: CharSequence) {

        if (text.isNotEmpty()) {
            findViewById<TextView>(R.id.componentSeatSpinnerHint).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.componentSeatSpinnerHint).visibility = View.GONE
        }
        findViewById<TextView>(R.id.componentSeatSpinnerHint).text = text
    }

    /**
     * Keeps the caller's list itself, so later refreshListData calls change the selected flags on
     * the caller's entries.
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
        this.listData = list
        this.seatAnalyticsScreen = seatAnalyticsScreen

        // Runs after the fields are stored; each call replaces the previous tap handler.
        onClickImplementation(activity)

    }

    /**
     * An out-of-range position throws. The entry becomes spinnerDataSelected and the only flagged
     * one, and the listener is not called.
     */
    fun setPosition(position: Int) {
        // Example: with three entries, position 2 makes entry 2 the selection and leaves only its
        // flag set.
        listData?.get(position)?.let { spinnerDataSelected = it }
        refreshListData()
        if (listData?.get(position) == null) {
        } else {
            val selectEntiend = listData?.let { it[position] } ?: throw NullPointerException()
            setSelectedText(selectEntiend.title)
        }
    }

    /**
     * Unlike setPosition, this notifies the listener, through setMinimumItem.
     */
    fun setListAndSelectMinimum(
        idSpinner: Int,
        activity: Activity,
        list: List<SpinnerData>,
        listener: SpinnerListener,
        seatAnalyticsScreen: SeatAnalyticsScreen? = null
    ) {
        setList(idSpinner, activity, list, listener, seatAnalyticsScreen)
        // Prepends "+" to the last item once, e.g. "5" becomes "+5", and a second call with the
        // same list keeps "+5".
        if (listData != null && listData!!.isNotEmpty()) {
            // Antepone "+" al título del último elemento
            if (!listData!![listData!!.size - 1].title.startsWith("+"))
                listData!![listData!!.size - 1].title =
                        "+${listData!![listData!!.size - 1].title}"

            // Skipped on a null or empty list, so nothing is selected and the listener is not
            // called.
            setMinimumItem()
        }
    }

    /**
     * Selects the first entry, shows its title in bold and notifies the listener; a null list or
     * null title throws NullPointerException, and an empty list throws from get(0).
     */
    fun setMinimumItem() {
        spinnerDataSelected = listData?.get(0)
        spinnerDataSelected?.title?.let { setSelectedText(it) } ?: throw NullPointerException()

        refreshListData()
        listener?.onChangeSelection(spinnerDataSelected ?: throw NullPointerException())
    }

    /**
     * The listener runs before the text, spinnerDataSelected and the flags change, so during the
     * callback getSelectedText still returns the previous choice.
     */
    fun obtainData(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == idSpinner) {
            if (resultCode == Activity.RESULT_OK) {

                // A null Intent fails this cast to a non-null type and throws.
                val spinnerData =
                    data?.getSerializableExtra(RESULT_INTENT_SPINNER) as SpinnerData

                listener?.onChangeSelection(spinnerData)

                // Shown through setSelectedText, so it is bold when applyTypeFace is set and uses
                // the fixed arrow.
                spinnerData.title?.let { setSelectedText(it) }

                spinnerDataSelected = spinnerData

                refreshListData()
            }

        }
    }

    /**
     * Same flow as obtainData, but the title goes through setText, which uses the configurable
     * icon.
     */
    fun setData(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        textAppearanceId: Int? = null
    ) {
        if (requestCode == idSpinner) {
            if (resultCode == Activity.RESULT_OK) {

                val spinnerData =
                    data?.getSerializableExtra(RESULT_INTENT_SPINNER) as SpinnerData

                listener?.onChangeSelection(spinnerData)

                spinnerData.title?.let {
                    setText(it)
                }
                spinnerDataSelected = spinnerData

                refreshListData()
            }
        }
    }

    /**
     * Clears every flag, then sets it on each entry whose id matches spinnerDataSelected; with no
     * selection all flags stay false, and duplicate ids flag several entries.
     */
    fun refreshListData() {
        listData?.forEach {
            it.selected = false
            if (spinnerDataSelected
                    ?.let { spinnerDataSelected -> it.id.contentEquals(spinnerDataSelected.id) } == true
            ) {
                it.selected = true
            }
        }
    }

    /**
     * Returns false for a null list as well as for a list with no flagged entries.
     */
    private fun isAnySelected(listData: List<SpinnerData>?): Boolean {
        listData?.forEach {
            if (it.selected) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the flags, not spinnerDataSelected: after setSelectedText("x") on an unflagged list,
     * this returns the first entry's title, not "x".
     */
    fun getSelectedText(): String? {
        var text: String? = null
        listData?.forEach {
            if (it.selected) {
                text = it.title
                return text
            }
        }
        return text
    }

    /**
     * Returns the id of the first flagged entry, or null when the list is unset or nothing is
     * flagged.
     */
    fun getSelectedId(): String? {
        var id: String? = null
        listData?.forEach {
            if (it.selected) {
                id = it.id
                return id
            }
        }
        return id
    }

    /**
     * Disabling removes the trailing icon and disables the layout that holds the tap handler, so
     * the list cannot be opened.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (enabled) {
            findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_arrow_down,
                0
            )
        } else {
            findViewById<TextView>(R.id.componentSeatSpinnerTv).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }

        findViewById<LinearLayout>(R.id.componentSeatSpinnerL).isEnabled = enabled
    }

    /**
     * Layout that provides the componentSeatSpinner views this class looks up with findViewById.
     */
    override fun getLayoutId(): Int {
        return R.layout.new_seat_spinner
    }

    companion object {
        /**
         * Extra key the result Intent must use for the chosen SpinnerData, read by obtainData and
         * setData.
         */
        const val RESULT_INTENT_SPINNER = "RESULT_INTENT_SPINNER"
    }

    /**
     * Called from obtainData, setData and setMinimumItem, never from setPosition.
     */
    interface SpinnerListener {
        fun onChangeSelection(spinnerData: SpinnerData)
    }

}
