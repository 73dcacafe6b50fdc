/*
 * Builds one horizontal row for a hyphen-text entry: a leading marker view followed by the
 * formatted text. All layout and styling happen once, when the constructor calls init(), so the
 * row shows the entity as it was at creation.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulHypenTextEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

public class HyphenView extends LinearLayout {

	private final ManualModulHypenTextEntity mHyphen;


	public HyphenView(Context context, ManualModulHypenTextEntity hypentext) {
		super(context);
		mHyphen = hypentext;
		init();
	}


	private void init() {
		setOrientation(HORIZONTAL);

		SeatTextView paragraph = new SeatTextView(getContext(), true);

		LinearLayout.LayoutParams paragraphParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		setLayoutParams(paragraphParams);

		int margin = (int) DimensionUtils.convertDpToPixel(0, getContext());
		int marginButtom = (int) DimensionUtils.convertDpToPixel(10, getContext());
		int marginLeft = (int) DimensionUtils.convertDpToPixel(5, getContext());

		// This one LayoutParams object is given to both this row and the text child. The margins
		// set here therefore apply to both: 5 dp left and 10 dp bottom, with the other sides
		// converted from 0 dp.
		paragraphParams.setMargins(marginLeft, margin, margin, marginButtom);

		paragraph.setLayoutParams(paragraphParams);
		paragraph.setText(TextFormatter.getInstance(getContext()).buildStringForView(mHyphen.getText()));
		paragraph.setTextAppearance(getContext(), R.style.SeatFontType2);
		paragraph.applyTypeface("seat_bcn_regular");
		paragraph.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));

		SeatTextView number = new SeatTextView(getContext(), true);
		number.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		number.setTextAppearance(getContext(), R.style.SeatFontType2);
		number.applyTypeface("seat_bcn_regular");

		// A number of -1 marks an unnumbered entry and shows a grey dash. Any other value, e.g. 3,
		// is shown as "3" in red.
		if (mHyphen.getNumber() == -1) {
			number.setText("-");
			number.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
		} else {
			number.setText(String.valueOf(mHyphen.getNumber()));
			number.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_seat_red));
		}

		// The marker is added first so it sits to the left of the text in the horizontal row.
		addView(number);
		addView(paragraph);
	}
}
