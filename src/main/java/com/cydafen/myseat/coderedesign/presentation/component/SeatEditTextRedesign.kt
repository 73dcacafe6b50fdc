/*
 * Wraps a Material text field in a reusable component and sends every configuration call to the
 * inner TextInputEditText or its TextInputLayout, looking each one up by id on every call. During
 * initializeComponent the component registers itself as a TextWatcher on the inner field. It then
 * passes each change to one optional EditTextChangeListener as the full current text. The hint is
 * stored so enableHint can put it back after focus changes, and the filter setters each overwrite
 * the whole filter array instead of adding to it.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cydafen.myseat.R

open class SeatEditTextRedesign : BaseComponent, TextWatcher {

    companion object {
        /**
         * Length limits used by setIsVINEditText and setIsDataPlugCodeEditText respectively, both
         * paired with forced upper case.
         */
        const val MAX_TEXT = 17
        const val MAX_DATA_PLUG = 8
    }

    interface EditTextChangeListener {
        fun onEditTextChange(text: String)
    }

    /**
     * Last hint passed to setHintText, kept so enableHint can restore it after it has been
     * blanked.
     */
    private var hint: String = ""
    /**
     * Only one change listener is held, so addListener replaces any earlier one.
     */
    private var listener: EditTextChangeListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(): Int {
        return R.layout.component_seat_edittext
    }

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)
        // Registering this component on the inner field is what makes onTextChanged fire and reach
        // the listener.
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).addTextChangedListener(this)
    }

    fun setHintText(value: CharSequence) {
        hint = value.toString()
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).hint = hint
    }

    /**
     * Both accessors get the JVM name hintText because the default setter name would be
     * setHintText(CharSequence), the same signature as the explicit function above.
     */
    var hintText: CharSequence
        @JvmName("hintText") get() = hint
        @JvmName("hintText") set(value) = setHintText(value)

    open fun setInputType(type: Int) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).inputType = type
    }

    /**
     * Overwrites every existing filter, including the upper-casing set by setIsVINEditText or
     * setIsDataPlugCodeEditText.
     */
    fun setEditTextMaxLength(limit: Int) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).filters = arrayOf(
            InputFilter.LengthFilter(limit)
        )
    }

    /**
     * Text set from code also passes through the TextWatcher, so the listener is notified here
     * too.
     */
    fun setText(value: String) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET)
            .setText(value, TextView.BufferType.EDITABLE)
    }

    fun setError(error: String) {
        findViewById<TextInputLayout>(R.id.componentSeatEditTextTIL).error = error
    }

    /**
     * A null error clears the message shown by the layout.
     */
    fun dismissError() {
        findViewById<TextInputLayout>(R.id.componentSeatEditTextTIL).error = null
    }

    fun enableHint() {
        // Shows the stored hint only while neither the layout nor any view inside it has focus;
        // while focused, the hint is blanked.
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).hint =
            if (!findViewById<TextInputLayout>(R.id.componentSeatEditTextTIL).hasFocus()) {
                hint
            } else {
                ""
            }
    }

    fun addFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener) {
        // The assignment replaces any focus listener set before, rather than adding another one.
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).onFocusChangeListener =
            onFocusChangeListener
    }

    /**
     * Overrides View.setTextAlignment so the alignment applies to the inner field instead of this
     * container.
     */
    override fun setTextAlignment(alignmentMode: Int) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).textAlignment =
            alignmentMode
    }

    fun addListener(listener: EditTextChangeListener) {
        this.listener = listener
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener?.onEditTextChange(s.toString())
    }

    fun getText(): String {
        return findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).text.toString()
    }

    /**
     * For example, typing abc yields ABC and input stops at 17 characters; any earlier filter is
     * dropped.
     */
    fun setIsVINEditText() {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).filters = arrayOf(
            InputFilter.LengthFilter(MAX_TEXT),
            InputFilter.AllCaps()
        )
    }

    fun setIsDataPlugCodeEditText() {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).filters = arrayOf(
            InputFilter.LengthFilter(MAX_DATA_PLUG),
            InputFilter.AllCaps()
        )
    }

    fun setGravity(gravity: Int) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).gravity = gravity
    }

    fun setSelection(cursorPosition: Int) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).setSelection(cursorPosition)
    }

    fun setSingleLine() {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).isSingleLine = true
    }

    fun addTextChangedListener(mTextWatcher: TextWatcher) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).addTextChangedListener(
            mTextWatcher
        )
    }

    /**
     * Removing the key listener stops keyboard editing, and the field is disabled entirely only
     * when its text is null or blank, so a field with content stays enabled.
     */
    fun disableKeyListener() {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).keyListener = null
        if (findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).text.isNullOrBlank()) {
            findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).isEnabled = false
        }
    }

    fun setTypeFace(type: Typeface) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).typeface = type
    }

    fun setEditTextInputType(inputType: Int) {
        findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET).inputType = inputType
    }
}
