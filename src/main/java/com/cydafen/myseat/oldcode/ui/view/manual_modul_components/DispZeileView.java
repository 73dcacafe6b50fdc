/*
 * A SeatTextView that shows a display line's title, formatted by TextFormatter, with email
 * auto-linking, the SeatFontType3 appearance and dark grey text. Every constructor applies the
 * "seat_bcn_regular" typeface. Only the entity constructor runs init, which sets the text and
 * layout params.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulDispZeileEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

/**
 * Model representation of a DispZeile
 */
public class DispZeileView extends SeatTextView {
    private ManualModulDispZeileEntity mDispZeile;

    public DispZeileView(Context context, final ManualModulDispZeileEntity pDispZeile) {
        super(context);
        mDispZeile = pDispZeile;
        init();

        // Applied after init's setTextAppearance, so this is the last typeface change made.
        applyTypeface("seat_bcn_regular");
    }

    public DispZeileView(final Context context) {
        super(context);
        applyTypeface("seat_bcn_regular");
    }

    public DispZeileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface("seat_bcn_regular");
    }

    public DispZeileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface("seat_bcn_regular");
    }

    private void init() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int paddingLR = (int) DimensionUtils.convertDpToPixel(0, getContext());
        // Margins rather than padding: zero on three sides and 10 dp below, which spaces
        // consecutive lines inside a LinearLayout parent such as BBlockView.
        layoutParams.setMargins(paddingLR, paddingLR, paddingLR, (int) DimensionUtils.convertDpToPixel(10, getContext()));
        setLayoutParams(layoutParams);

        // Must be set before setText, because TextView applies the auto-link mask when text is
        // set; reversing the order would leave addresses unlinked.
        setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        setText(TextFormatter.getInstance(getContext()).buildStringForView(mDispZeile.getTitle()));
        setTextAppearance(getContext(), R.style.SeatFontType3);
        setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
    }
}
