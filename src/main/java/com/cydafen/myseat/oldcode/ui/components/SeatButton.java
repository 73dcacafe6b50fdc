/*
 * Button that takes its typeface and text from the custom SeatCommonAttrs XML attributes. The font
 * goes through FontCacheUtils, and the text key is looked up in ResourceManager.
 */
package com.cydafen.myseat.oldcode.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.utils.FontCacheUtils;

import net.norlanex.localresmanager.ResourceManager;

public class SeatButton extends AppCompatButton {
    public SeatButton(Context context) {
        super(context);
        init(null);
    }

    public SeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SeatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Buttons built in code pass null here and keep the default typeface and text.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SeatCommonAttrs);

            String font = a.getString(R.styleable.SeatCommonAttrs_seatFont);
            if (font != null) {
                Typeface fontFile = FontCacheUtils.get(font, getContext());
                setTypeface(fontFile);
            }

            String text = a.getString(R.styleable.SeatCommonAttrs_seatTextKey);
            if (text != null && !text.equalsIgnoreCase("")) {
                try {
                    // Skipped in the layout editor preview, where the text stays as set by the
                    // plain XML attributes.
                    if (!isInEditMode()) {
                        setText(ResourceManager.getInstance(getContext()).getString(text));
                    }
                } catch (Resources.NotFoundException e) {
                }
            }

            // The TypedArray must be recycled after the last read.
            a.recycle();
        }
    }
}
