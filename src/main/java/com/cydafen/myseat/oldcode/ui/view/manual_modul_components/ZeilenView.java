/*
 * Text view for one manual text entity, styled with the SeatFontType2 appearance in dark grey and
 * a 10 dp bottom margin. The constructor taking the entity builds the content through
 * TextFormatter and then reapplies the regular typeface. The other constructors only set the
 * typeface and show no entity text.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

public class ZeilenView extends SeatTextView {

    private ManualModulTextTypeEntity mZeilen;

    public ZeilenView(Context context) {
        super(context);
        applyTypeface("seat_bcn_regular");

    }

    public ZeilenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface("seat_bcn_regular");
    }

    public ZeilenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface("seat_bcn_regular");
    }

    public ZeilenView(Context context, ManualModulTextTypeEntity zeilen) {
        super(context, true);
        mZeilen = zeilen;
        init();

        //applied after init() so the text appearance set there does not override it
        applyTypeface("seat_bcn_regular");
    }

    private void init() {
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A side space of 0 dp converts to 0 pixels, so only the 10 dp bottom margin has any
        // effect.
        int sideSpace = (int) DimensionUtils.convertDpToPixel(0, getContext());
        llParam.setMargins(sideSpace, sideSpace, sideSpace, (int) DimensionUtils.convertDpToPixel(10, getContext()));
        this.setLayoutParams(llParam);
        // Linkification happens inside setText with the email-only mask; the later switch to ALL
        // affects only text set afterwards.
        setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        setText(TextFormatter.getInstance(getContext()).buildStringForView(mZeilen), TextView.BufferType.SPANNABLE);
        setAutoLinkMask(Linkify.ALL);
        // Needed so taps reach the clickable link spans built by TextFormatter; without it, links
        // show but do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
        setTextAppearance(getContext(), R.style.SeatFontType2);
        setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
    }


}
