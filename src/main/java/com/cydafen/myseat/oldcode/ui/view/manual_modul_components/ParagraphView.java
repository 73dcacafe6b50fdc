/*
 * Shows a manual paragraph's title as one styled text view, with email addresses turned into
 * links. Constructors that take an entity call init(). init() reloads the entity from the database
 * when its title or the title's content is missing, then formats and styles the text. The other
 * constructors only set the typeface, or do nothing beyond the superclass.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

import java.sql.SQLException;

public class ParagraphView extends SeatTextView {

	/**
	 * When true, init() gives the view full width and 10 dp bottom padding. Only the boolean
	 * constructors can turn this off.
	 */
	private boolean withMargins = true;

	private ManualModulParagraphEntity mParagraph;

	public ParagraphView(Context context) {
		super(context, true);
		applyTypeface("seat_font_redesign");
	}

	public ParagraphView(Context context, ManualModulParagraphEntity paragraph) {
		super(context, true);
		mParagraph = paragraph;
		init();
	}

	public ParagraphView(Context context, boolean readmore) {
		super(context, true);
		withMargins = readmore;
		applyTypeface("seat_font_redesign");
	}

	public ParagraphView(Context context, ManualModulParagraphEntity paragraph, boolean readmore) {
		super(context, true);
		withMargins = readmore;
		mParagraph = paragraph;
		init();
	}


	public ParagraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParagraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		//fix das wir manchmal einen proxy erhalten und nicht komplett initialisert sind
		if (mParagraph.getTitle() == null) {
			try {
				// The entity is replaced by the row fetched by its id. On SQLException the stack
				// trace is printed and the incomplete entity is kept.
				mParagraph = DatabaseHelper.getHelper().getManualModulParagraphDao().queryForId(mParagraph.getId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else if (mParagraph.getTitle().getContent() == null) {
			try {
				mParagraph = DatabaseHelper.getHelper().getManualModulParagraphDao().queryForId(mParagraph.getId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		// With withMargins false, the view keeps whatever layout and padding the caller sets, as
		// LegendeMView does.
		if (withMargins) {
			LinearLayout.LayoutParams normalLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			int marginParagraph = (int) DimensionUtils.convertDpToPixel(0, getContext());
			int bottomPaagraph = (int) DimensionUtils.convertDpToPixel(10, getContext());
			setPadding(marginParagraph, marginParagraph, marginParagraph, bottomPaagraph);
			setLayoutParams(normalLayout);
		}
		setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		// Only the paragraph's title entity is rendered as the text.
		setText(TextFormatter.getInstance(getContext()).buildStringForView(mParagraph.getTitle()));
		setTextAppearance(getContext(), R.style.SeatFontType2);
		setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
		applyTypeface("seat_font_redesign");
	}

}
