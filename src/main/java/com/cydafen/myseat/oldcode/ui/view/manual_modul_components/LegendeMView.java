/*
 * Renders a legend as a vertical list: an optional bold intro, then one horizontal row per legend
 * item, with a label on the left and the item's content on the right. Labels come from the
 * legend's code collection, matched to items by index. Content is either a single formatted text
 * or a column of paragraphs followed by dash-marked point rows. All views are built once, when the
 * constructor calls init().
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendItemEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendeMEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

public class LegendeMView extends LinearLayout {

	private final ManualModulLegendeMEntity mLegende;

	public LegendeMView(Context context, ManualModulLegendeMEntity legende) {
		super(context);
		mLegende = legende;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));




		// One LayoutParams instance is shared by every paragraph view built below, so any change
		// to it affects all of them.
		LinearLayout.LayoutParams contenlayHelp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contenlayHelp.gravity = Gravity.CENTER_VERTICAL;

		int margin = (int) DimensionUtils.convertDpToPixel(0, getContext());

		// The intro appears only when its content is non-null and not an empty string.
		if (mLegende.getIntro() != null && mLegende.getIntro().getContent() != null && !mLegende.getIntro().getContent().equalsIgnoreCase("")) {
			SeatTextView intro = new SeatTextView(getContext(), true);
			intro.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
			intro.setText(TextFormatter.getInstance(getContext()).buildStringForView(mLegende.getIntro()));
			intro.setTextAppearance(getContext(), R.style.SeatFontType3);
			intro.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
			intro.applyTypeface("seat_bcn_bold");
			addView(intro);
		}

		// position counts every item, including items that produce no row. It therefore always
		// equals the item's index in getItems() and selects the matching legend code.
		int position = 0;
		for (ManualModulLegendItemEntity item : mLegende.getItems()) {

			// An item with text takes precedence, and its paragraphs and point list are ignored in
			// this branch.
			if (item.getText() != null) {

				LinearLayout lawContainer = new LinearLayout(getContext());
				lawContainer.setPadding(margin, margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()));

				SeatTextView paragraph = new SeatTextView(getContext(), true);
				paragraph.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);

				SeatTextView nummer = new SeatTextView(getContext(), true);
				nummer.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
				paragraph.setTextAppearance(getContext(), R.style.SeatFontType2);
				nummer.setTextAppearance(getContext(), R.style.SeatFontType2);
				paragraph.applyTypeface("seat_bcn_regular");
				nummer.applyTypeface("seat_bcn_regular");

				paragraph.setPadding(margin, margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()));
				paragraph.setLayoutParams(contenlayHelp);
				paragraph.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));

				nummer.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
				nummer.setPadding(margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()), margin);
				paragraph.setText(TextFormatter.getInstance(getContext()).buildStringForView(item.getText()));

				// The label is filled only when legend codes exist; otherwise the label view stays
				// blank but still holds its place in the row. The collection must hold at least
				// position+1 entries, e.g. the fourth item (position 3) needs four codes.
				if (mLegende.getLegendeCode() != null && !mLegende.getLegendeCode().isEmpty()) {
					// The collection is converted to an array for each item so it can be indexed
					// by position.
					ManualModulTextTypeEntity[] arrayPosition = mLegende.getLegendeCode().toArray(
							new ManualModulTextTypeEntity[mLegende.getLegendeCode().size()]);
					nummer.setText(TextFormatter.getInstance(getContext()).buildStringForView(arrayPosition[position]));
				}

				lawContainer.setOrientation(HORIZONTAL);
				lawContainer.addView(nummer);
				lawContainer.addView(paragraph);
				addView(lawContainer);
			} else if (item.getParagraphs() != null && !item.getParagraphs().isEmpty()) {

				// Reached only for items that have no text but a non-empty paragraph list. Items
				// with neither are skipped without a view but still advance position.
				LinearLayout lawContainer = new LinearLayout(getContext());
				lawContainer.setOrientation(HORIZONTAL);
				lawContainer.setPadding(margin, margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()));

				SeatTextView nummer = new SeatTextView(getContext(), true);
				nummer.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
				nummer.setTextAppearance(getContext(), R.style.SeatFontType2);
				nummer.setPadding(margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()), margin);


				nummer.applyTypeface("seat_bcn_regular");
				nummer.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));

				LinearLayout paragraphsContainer = new LinearLayout(getContext());
				paragraphsContainer.setOrientation(VERTICAL);


				for (ManualModulParagraphEntity paragraph : item.getParagraphs()) {
					// The false flag makes ParagraphView skip its own full-width layout and 10 dp
					// bottom padding, so the padding and shared layout set here are used instead.
					ParagraphView paragraphView = new ParagraphView(getContext(), paragraph, false);
					paragraphView.setPadding(margin, margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()));
					paragraphView.setLayoutParams(contenlayHelp);
					paragraphsContainer.addView(paragraphView);
				}

				// Point entries are rendered only in this branch, under paragraphs. Each becomes a
				// row of a grey dash and its formatted text, appended after the paragraphs in the
				// same column.
				if (item.getPunktEnum() != null) {
					for (ManualModulTextTypeEntity punktItem : item.getPunktEnum().getPunkts()) {

						LinearLayout punktRow = new LinearLayout(getContext());
						punktRow.setOrientation(LinearLayout.HORIZONTAL);

						SeatTextView anotherNummer = new SeatTextView(getContext(), true);
						anotherNummer.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
						anotherNummer.setText("-");
						anotherNummer.setTextAppearance(getContext(), R.style.SeatFontType2);
						anotherNummer.applyTypeface("seat_bcn_regular");
						anotherNummer.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
						punktRow.addView(anotherNummer);

						SeatTextView anotherParagraph = new SeatTextView(getContext(), true);
						anotherParagraph.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
						anotherParagraph.setTextAppearance(getContext(), R.style.SeatFontType2);
						anotherParagraph.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
						anotherParagraph.applyTypeface("seat_bcn_regular");
						anotherParagraph.setText(TextFormatter.getInstance(getContext()).buildStringForView(punktItem));


						punktRow.addView(anotherParagraph);


						paragraphsContainer.addView(punktRow);
					}
				}


				if (mLegende.getLegendeCode() != null && !mLegende.getLegendeCode().isEmpty()) {
					ManualModulTextTypeEntity[] list = mLegende.getLegendeCode().toArray(new ManualModulTextTypeEntity[mLegende.getLegendeCode().size()]);
					nummer.setText(TextFormatter.getInstance(getContext()).buildStringForView(list[position]));
				}


				// The label is added first, then the vertical column, so the label sits to the
				// left of all of the item's paragraphs and point rows.
				lawContainer.addView(nummer);

				lawContainer.addView(paragraphsContainer);
				addView(lawContainer);
			}

			// Example: items [text, empty, text] with codes [A, B, C] give two rows, labelled A
			// and C.
			position++;
		}
	}
}
