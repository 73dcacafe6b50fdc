/*
 * Edit field that reads its typeface and hint key from SeatCommonAttrs in XML. It adds callbacks
 * the base class lacks: a back-key notice before the keyboard handles the key, hint changes, and
 * selection changes. Each callback is optional and is skipped while unset.
 */
package com.cydafen.myseat.oldcode.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.interfaces.OnEditTextImeBackListener;
import com.cydafen.myseat.oldcode.ui.components.interfaces.OnHintChangedListener;
import com.cydafen.myseat.oldcode.utils.FontCacheUtils;

import net.norlanex.localresmanager.ResourceManager;

public class SeatEditText extends AppCompatEditText {
    private OnEditTextImeBackListener onEditTextImeBackListener;
    /**
     * Resolved hint text, set either from the XML hint key during init or by the public setHint.
     */
    private String hint;
    private OnHintChangedListener onHintChangedListener;
    private OnSelectionChangeListener onSelectionChangeListener;

    public SeatEditText(Context context) {
        super(context);
        init(null);
    }

    public SeatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SeatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SeatCommonAttrs);

            String font = a.getString(R.styleable.SeatCommonAttrs_seatFont);
            if (font != null) {
                Typeface fontFile = FontCacheUtils.get(font, getContext());
                setTypeface(fontFile);
            }

            String hint = a.getString(R.styleable.SeatCommonAttrs_seatHintKey);
            if (hint != null) {
                // The XML value is a key, and ResourceManager turns it into the text that is
                // shown.
                this.hint = ResourceManager.getInstance(getContext()).getString(hint);
            }
            if (this.hint != null && !this.hint.equalsIgnoreCase("")) {
                try {
                    if (!isInEditMode()) {
                        // No listener can be registered during construction, so this first hint
                        // reaches only the view and not onHintChangedListener.
                        updateHint(this.hint);
                    }
                } catch (Resources.NotFoundException e) {
                }
            }

            a.recycle();
        }
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        // Only the release of the back key is reported, so a single press gives one callback
        // carrying the current text.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (onEditTextImeBackListener != null) {
                    onEditTextImeBackListener.onEditTextImeBack(this, getText().toString());
                }
            }
        }

        // The callback does not consume the event; the result of the default handling is returned.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(final OnEditTextImeBackListener listener) {
        onEditTextImeBackListener = listener;
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already set with this single length filter. For example, maxLength
        // 10 stops input after ten characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        this.setFilters(FilterArray);
    }

    public void setOnHintChangedListener(OnHintChangedListener onHintChangedListener) {
        this.onHintChangedListener = onHintChangedListener;
    }

    /**
     * Unlike the public setHint, this path also notifies onHintChangedListener.
     */
    private void updateHint(String hint) {
        super.setHint(hint);
        if (onHintChangedListener != null) {
            onHintChangedListener.onHintChanged(hint);
        }
    }

    /**
     * An overload taking String, not an override of the CharSequence version. It stores the hint
     * but does not notify onHintChangedListener.
     */
    public void setHint(String hint) {
        this.hint = hint;
        super.setHint(hint);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener l) {
        onSelectionChangeListener = l;
    }

    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        // Base handling runs before the listener is told the new start and end.
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(selStart, selEnd);
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChange(int selStart, int selEnd);
    }

}
