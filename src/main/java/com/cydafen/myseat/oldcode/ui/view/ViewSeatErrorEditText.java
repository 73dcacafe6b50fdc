/*
 * Wraps an EditText in a Material TextInputLayout, both inflated from one layout in every
 * constructor. Hint, text, input type, filters and text watchers are forwarded to the EditText,
 * while error messages go to the TextInputLayout. Both field references are set only in init,
 * which each constructor runs before any other method can be called. Input filters accumulate:
 * setMaxLength and setCapCharacters each append a filter to the existing array instead of
 * replacing it.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.cydafen.myseat.R;

public class ViewSeatErrorEditText extends LinearLayout {

    private EditText editText;
    private TextInputLayout inputLayout;

    private final LayoutInflater inflater;

    public ViewSeatErrorEditText(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    public ViewSeatErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    public ViewSeatErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        init();
    }

    public ViewSeatErrorEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        inflater.inflate(R.layout.view_seat_error_edit_text, this, true);
        inputLayout = (TextInputLayout) findViewById(R.id.view_seat_error_edit_text_input_layout);
        editText = (EditText) findViewById(R.id.view_seat_error_edit_text_edit_text);
    }

    public void setEditTextHint(final String text) {
        editText.setHint(text);
    }

    public void setEditTextHint(final CharSequence text) {
        editText.setHint(text);
    }

    public void setEditTextText(final String text) {
        editText.setText(text);
    }

    public void setInputType(final int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Copies the current filters into an array one slot longer and puts the LengthFilter last, so
     * earlier filters stay active. For example, setCapCharacters followed by setMaxLength(10)
     * applies both the AllCaps filter and the 10-character limit. Calling this twice keeps both
     * length filters.
     */
    public void setMaxLength(final int length) {
        InputFilter[] filterArray = editText.getFilters();
        InputFilter[] newFilterArray = new InputFilter[filterArray.length + 1];
        System.arraycopy(filterArray, 0, newFilterArray, 0, filterArray.length);
        newFilterArray[filterArray.length] = new InputFilter.LengthFilter(length);
        editText.setFilters(newFilterArray);
    }

    /**
     * Appends an AllCaps filter in the same way, which upper-cases entered text while keeping any
     * earlier filters.
     */
    public void setCapCharacters() {
        InputFilter[] filterArray = editText.getFilters();
        InputFilter[] newFilterArray = new InputFilter[filterArray.length + 1];
        System.arraycopy(filterArray, 0, newFilterArray, 0, filterArray.length);
        newFilterArray[filterArray.length] = new InputFilter.AllCaps();
        editText.setFilters(newFilterArray);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * The message is shown by the TextInputLayout around the field, not by the EditText.
     */
    public void showError(final CharSequence errorText) {
        inputLayout.setError(errorText);
    }

    /**
     * Passing null to setError clears the message that showError displayed.
     */
    public void hideErrors() {
        inputLayout.setError(null);
    }

    public void addTextChangedListener(final TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }
}
