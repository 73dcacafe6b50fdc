/*
 * Builds a colored box for one manual note entity: a title bar with icon and heading, then the
 * note's paragraphs, then its punkts as bulleted rows. Subclasses choose the colors, icon and
 * heading through two abstract hooks. The entity constructor runs them in a fixed order:
 * changeColors fills the shared color and icon fields, init builds every child view from them, and
 * setTitleText then overwrites the heading in mTitle, which exists only after init. The other
 * constructors set no item and add no children.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.utils.Utils;
import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt.RedPunkt;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt.RedPunktK;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public abstract class BaseNoteView extends LinearLayout
{
	private ManualModulBaseNoteEntity mItem;
	SeatTextView mTitle;
	/**
	 * mIcon and the three colors are written by changeColors and read only while init builds the
	 * views, so changing them afterwards does not alter the shown note.
	 */
	Drawable mIcon;
	int backgroundColor;
	int sideColor;
	int titleColor;

	BaseNoteView(Context context, ManualModulBaseNoteEntity item)
	{
		this(context);
		mItem = item;
		changeColors();
		init();
		setTitleText();
	}

	public BaseNoteView(Context context)
	{
		super(context);
	}

	public BaseNoteView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BaseNoteView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	protected abstract void changeColors();

	protected abstract void setTitleText();

	private void init()
	{
		// The note fills its parent's width and keeps 15 dp of empty space below itself.
		LayoutParams thisLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int bottom = (int) DimensionUtils.convertDpToPixel(15, getContext());
		this.setPadding(0, 0, 0, bottom);
		setLayoutParams(thisLp);

		LinearLayout mainContainer = new LinearLayout(getContext());
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutParams mainContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The sideColor shows only through the 3 dp top padding, as a strip above the body,
		// because subContainer covers the rest of mainContainer.
		mainContainer.setBackgroundColor(sideColor);
		int padding = (int) DimensionUtils.convertDpToPixel(3, getContext());
		mainContainer.setPadding(0, padding, 0, 0);
		mainContainer.setLayoutParams(mainContainerLp);

		// subContainer carries backgroundColor and receives the title bar first, then every
		// paragraph and punkt row in order.
		LinearLayout subContainer = new LinearLayout(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		subContainer.setOrientation(VERTICAL);
		subContainer.setBackgroundColor(backgroundColor);
		subContainer.setLayoutParams(lp);

		LinearLayout titleBarContainer = new LinearLayout(getContext());
		titleBarContainer.setBackgroundColor(titleColor);
		titleBarContainer.setOrientation(LinearLayout.HORIZONTAL);
		ImageView icon = new ImageView(getContext());
		// Padding is applied on the left and bottom only, which nudges the icon inside its box.
		icon.setPadding(padding, 0, 0, padding);
		icon.setImageDrawable(mIcon);
		Utils.init(getContext());
		// The icon width comes from a dimension resource and its height follows the title bar.
		// With adjustViewBounds, the drawable keeps its aspect ratio inside that box.
		LayoutParams iconLp = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.manual_alert_icon_width), LayoutParams.MATCH_PARENT);
		iconLp.gravity = Gravity.CENTER_VERTICAL;
		icon.setLayoutParams(iconLp);
		icon.setAdjustViewBounds(true);
		LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.gravity = Gravity.CENTER;
		mTitle = new SeatTextView(getContext(), true);
		// This is a placeholder; setTitleText in the subclass replaces it after init returns.
		mTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_manual_tab_2"));
		mTitle.setTextAppearance(getContext(), R.style.SeatFontType3);
		// White is set after the text appearance so that any color the style defines does not
		// override it.
		mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_white));
		mTitle.setIncludeFontPadding(false);
		mTitle.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		mTitle.applyTypeface("seat_font_redesign");
		mTitle.setLayoutParams(titleLp);

		titleBarContainer.addView(icon);
		titleBarContainer.addView(mTitle);

		subContainer.addView(titleBarContainer);
		mainContainer.addView(subContainer);
		addView(mainContainer);


		// The lists are copied before iterating. getParagraphs and getPunkts must not return null,
		// because the ArrayList copy constructor throws on null.
		List<ManualModulParagraphEntity> paragraphList = new ArrayList<>(mItem.getParagraphs());
		for(int i = 0; i < paragraphList.size() ; i++)
		{
			drawParagraphOnView(paragraphList.get(i), subContainer);
		}

		List<ManualModulPunktEntity> punktList = new ArrayList<>(mItem.getPunkts());
		for(int i = 0; i < punktList.size() ; i++)
		{
			// Because && binds tighter than ||, a punkt goes to RedPunktK when it has a non-empty
			// paragraph list or any enumeration. For example, null paragraphs with an enumeration
			// take this branch, while an empty list with no enumeration falls through to the
			// plain-text RedPunkt.
			if(punktList.get(i).getParagraphs() != null && !punktList.get(i).getParagraphs().isEmpty() || punktList.get(i).getPunktEnum() != null)
			{
				RedPunktK redPunktK = new RedPunktK(getContext());
				// A punkt may carry only an enumeration without paragraphs
				List<ManualModulParagraphEntity> punktParagraphs = punktList.get(i).getParagraphs() != null
						? new ArrayList<>(punktList.get(i).getParagraphs())
						: new ArrayList<>();
				redPunktK.generateView(punktParagraphs, punktList.get(i).getPunktEnum());
				redPunktK.setPadding(padding, padding, padding, padding);
				subContainer.addView(redPunktK);
			}
			else
			{
				RedPunkt redPunkt = new RedPunkt(getContext());
				// The plain branch renders only the punkt's own text entity.
				redPunkt.generateView(punktList.get(i).getText());
				redPunkt.setPadding(padding, padding, padding, padding);
				subContainer.addView(redPunkt);
			}
		}
	}

	private void drawParagraphOnView(ManualModulParagraphEntity p, ViewGroup container)
	{
			// The cast requires a LinearLayout; init always passes subContainer.
			LinearLayout viewContainer = (LinearLayout) container;
			SeatTextView pText = new SeatTextView(getContext(), true);
			pText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
			LayoutParams paragraphTextLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// These padding values are raw pixels, unlike the dp-converted padding used in init.
			pText.setPadding(10, 10, 10, 14);
			pText.setLayoutParams(paragraphTextLp);
			pText.setText(TextFormatter.getInstance(getContext()).buildStringForView(p.getTitle()));
			pText.setTextAppearance(getContext(), R.style.SeatFontType2);
			pText.applyTypeface("seat_font_redesign");
			// Black is applied after the appearance so that any style color is overridden.
			pText.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_black));
			viewContainer.addView(pText);
	}
}
