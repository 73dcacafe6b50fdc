/*
 * Text view that can take its typeface, text key and link handling from SeatCommonAttrs in XML, or
 * link handling from a constructor flag. With linking on, links in the text become clickable. A
 * LinearLayout parent also gets baseline alignment turned off, both at init and again when the
 * view is attached.
 */
package com.cydafen.myseat.oldcode.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.utils.FontCacheUtils;

import net.norlanex.localresmanager.ResourceManager;

public class SeatTextView extends AppCompatTextView {

    /**
     * Set by the boolean constructor or, when inflated from XML, by the seatLinkify attribute,
     * which defaults to false.
     */
    private boolean linkify = false;

    public SeatTextView(Context context, boolean linkify) {
        super(context);
        this.linkify = linkify;
        init(null);
    }

    public SeatTextView(Context context) {
        super(context);
        init(null);
    }

    public SeatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SeatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SeatCommonAttrs);

            linkify = a.getBoolean(R.styleable.SeatCommonAttrs_seatLinkify, false);

            String font = a.getString(R.styleable.SeatCommonAttrs_seatFont);
            if (font != null) {
                Typeface fontFile = FontCacheUtils.get(font, getContext());
                setTypeface(fontFile);
            }

            String text = a.getString(R.styleable.SeatCommonAttrs_seatTextKey);
            if (text != null && !text.equalsIgnoreCase("")) {
                try {
                    if (!isInEditMode()) {
                        // SPANNABLE lets the later link detection add spans to this text.
                        setText(ResourceManager.getInstance(getContext()).getString(text), BufferType.SPANNABLE);
                    }
                } catch (Resources.NotFoundException e) {
                }
            }

            a.recycle();
        }

        if (linkify) {
            // Linkify.ALL matches every link kind Linkify supports. The text is set again so the
            // mask also applies to text given before it.
            setAutoLinkMask(Linkify.ALL);
            setText(getText());
            // Without this movement method, the found links are shown but do not react to taps.
            setMovementMethod(LinkMovementMethod.getInstance());
            if (this.getParent() instanceof LinearLayout) {
                LinearLayout l = (LinearLayout) this.getParent();
                l.setBaselineAligned(false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repeats the init step, because a parent may only exist once the view is attached.
        if (linkify && this.getParent() instanceof LinearLayout) {
            ((LinearLayout) this.getParent()).setBaselineAligned(false);
        }
    }

    public void applyTypeface(String path){
        // Looks up the font through the same cache that the XML path uses.
        Typeface typeface = FontCacheUtils.get(path, getContext());
        setTypeface(typeface);
    }
}
