/*
 * Horizontal row that shows one manual text entity as an empty ImageView followed by a text view.
 * The text view is filled through TextFormatter.buildStringForView. Only the constructor taking
 * the entity calls init(); the other three, as used for inflation, leave the row empty.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

public class Verwendg extends LinearLayout {

    private ManualModulTextTypeEntity mText;

    public Verwendg(Context context) {
        super(context);
    }

    public Verwendg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Verwendg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Verwendg(ManualModulTextTypeEntity mText, Context context) {
        super(context);
        this.mText = mText;
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        LayoutParams llParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(llParam);
        ImageView arrow = new ImageView(getContext());
        addView(arrow);

        SeatTextView textView = new SeatTextView(getContext(), true);
        // The mask is email-only when setText runs, which is when TextView linkifies. Widening it
        // to ALL afterwards does not relinkify the text already set.
        textView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        final CharSequence htmlText = TextFormatter.getInstance(getContext()).buildStringForView(mText);
        textView.setText(htmlText, TextView.BufferType.SPANNABLE);
        textView.setTextAppearance(getContext(), R.style.SeatFontType46);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_seat_red));
        textView.setAutoLinkMask(Linkify.ALL);
        // LinkMovementMethod is what makes the ClickableSpans added by TextFormatter respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Applied last so the text appearance set above does not replace the regular typeface.
        textView.applyTypeface("seat_bcn_regular");
        this.addView(textView);
    }
}
