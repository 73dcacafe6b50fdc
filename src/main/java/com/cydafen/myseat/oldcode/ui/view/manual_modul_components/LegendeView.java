/*
 * Renders a legend as a vertical list: an optional bold intro, then one horizontal row per legend
 * item. Each row starts with a label produced by TextFormatter.setCircle. The label is the item's
 * entry in the legend code array or, when there is no array, its 1-based position. Items with
 * paragraphs or a point list get a column of paragraph views and dash rows, and all other items
 * get a single formatted text. Views are built once, when the constructor calls init().
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendItemEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulLegendeEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

public class LegendeView extends LinearLayout {

	private final ManualModulLegendeEntity mLegende;

	public LegendeView(Context context, ManualModulLegendeEntity legende) {
		super(context);
		mLegende = legende;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));


		int margin = (int) DimensionUtils.convertDpToPixel(0, getContext());

		// The intro appears only when its content is non-null and not an empty string.
		if (mLegende.getIntro() != null && mLegende.getIntro().getContent() != null && !mLegende.getIntro().getContent().equalsIgnoreCase("")) {
			SeatTextView intro = new SeatTextView(getContext(), true);
			intro.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
			intro.setText(TextFormatter.getInstance(getContext()).buildStringForView(mLegende.getIntro()));
			intro.setTextAppearance(getContext(), R.style.SeatFontType3);
			intro.applyTypeface("seat_bcn_bold");
			intro.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
			addView(intro);
		}

		// position advances in both branches, so it always equals the index of the current item.
		int position = 0;
		for (ManualModulLegendItemEntity item : mLegende.getItems()) {
			// && binds tighter than ||. This branch therefore runs for a non-empty paragraph list,
			// or for any point list even when the paragraphs are null or empty.
			if (item.getParagraphs() != null && !item.getParagraphs().isEmpty() ||
					item.getPunktEnum() != null) {
				LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				containerLayout.setMargins(margin, margin, margin,
						(int) DimensionUtils.convertDpToPixel(10, getContext()));

				LinearLayout lawContainer = new LinearLayout(getContext());
				lawContainer.setLayoutParams(containerLayout);
				lawContainer.setOrientation(HORIZONTAL);

				LinearLayout.LayoutParams lawParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				// The label uses wrap-content width so it stays as narrow as its text.
				SeatTextView lawNumber = new SeatTextView(getContext(), true);
				lawNumber.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
				lawNumber.setTextAppearance(getContext(), R.style.SeatFontType2);
				lawNumber.setPadding(margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()), margin);
				lawNumber.setLayoutParams(lawParams);
				lawNumber.applyTypeface("seat_bcn_regular");
				lawNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));

				LinearLayout paragraphsContainer = new LinearLayout(getContext());
				paragraphsContainer.setOrientation(VERTICAL);

				// This check is needed because the branch can be reached through the point list
				// alone, with a null paragraph list.
				if (item.getParagraphs() != null) {
					for (ManualModulParagraphEntity paragraph : item.getParagraphs()) {
						// The two-argument ParagraphView keeps its full-width layout and 10 dp
						// bottom padding, which spaces out consecutive paragraphs.
						ParagraphView paragraphView = new ParagraphView(getContext(), paragraph);
						paragraphsContainer.addView(paragraphView);
					}
				}

				if (item.getPunktEnum() != null) {
					// Each point becomes a row of a grey dash and the point's formatted text,
					// placed after all paragraphs in the column.
					for (ManualModulTextTypeEntity punktItem : item.getPunktEnum().getPunkts()) {

						LinearLayout punktRow = new LinearLayout(getContext());
						punktRow.setOrientation(LinearLayout.HORIZONTAL);

						SeatTextView anothernummer = new SeatTextView(getContext(), true);
						anothernummer.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
						anothernummer.setPadding(margin, margin, (int) DimensionUtils.convertDpToPixel(5, getContext()), margin);
						anothernummer.setText("-");
						anothernummer.setTextAppearance(getContext(), R.style.SeatFontType2);
						anothernummer.applyTypeface("seat_bcn_regular");
						anothernummer.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
						punktRow.addView(anothernummer);

						SeatTextView anotherParagraph = new SeatTextView(getContext(), true);
						anotherParagraph.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
						anotherParagraph.setText(TextFormatter.getInstance(getContext()).buildStringForView(punktItem));
						anotherParagraph.setTextAppearance(getContext(), R.style.SeatFontType2);
						anotherParagraph.applyTypeface("seat_bcn_regular");
						anotherParagraph.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
						punktRow.addView(anotherParagraph);

						paragraphsContainer.addView(punktRow);
					}

				}
				// With no code array, the label is the 1-based index, e.g. the third item gets
				// "3". Otherwise the array entry at position is used, so the array must have at
				// least as many entries as there are items.
				String legende =
						mLegende.getLegendeCode() == null ? (position + 1) + "" : mLegende
								.getLegendeCode()[position];

				lawNumber.setText(TextFormatter.getInstance(getContext()).setCircle(legende));

				position++;
				lawContainer.addView(lawNumber);
				lawContainer.addView(paragraphsContainer);

				addView(lawContainer);
			} else {
				// Items with no non-empty paragraph list and no point list land here, and the row
				// holds the label and the item's formatted text.
				LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				containerLayout.setMargins(margin, margin, margin,
						(int) DimensionUtils.convertDpToPixel(10, getContext()));
				LinearLayout lawContainer = new LinearLayout(getContext());
				lawContainer.setLayoutParams(containerLayout);

				SeatTextView paragraph = new SeatTextView(getContext(), true);
				SeatTextView nummer = new SeatTextView(getContext(), true);
				paragraph.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
				nummer.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
				paragraph.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
				nummer.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
				paragraph.setText(TextFormatter.getInstance(getContext()).buildStringForView(item.getText()));
				paragraph.applyTypeface("seat_bcn_regular");
				nummer.applyTypeface("seat_bcn_regular");
				String legende = mLegende.getLegendeCode() == null ? (position + 1) + "" : mLegende
						.getLegendeCode()[position];

				nummer.setText(TextFormatter.getInstance(getContext()).setCircle(legende));
				// Only a 5 dp right padding separates the label from the text, matching the label
				// padding in the other branch.
				nummer.setPadding(0, 0, (int) DimensionUtils.convertDpToPixel(5, getContext()), 0);

				position++;
				lawContainer.setOrientation(HORIZONTAL);
				lawContainer.addView(nummer);
				lawContainer.addView(paragraph);
				addView(lawContainer);
			}

		}
	}

}
