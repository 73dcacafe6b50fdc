/*
 * Supplies the dark grey scheme, the caution icon and the heading for the caution kind of manual
 * note. The shared layout is built by BaseNoteView, which calls these hooks before and after
 * building.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;

import net.norlanex.localresmanager.ResourceManager;

public class CautionView extends BaseNoteView
{
	public CautionView(Context context, ManualModulBaseNoteEntity item)
	{
		super(context, item);
	}

	public CautionView(Context context)
	{
		super(context);
	}

	public CautionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CautionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void changeColors()
	{
		// The title bar and side strip are dark grey over the same body color that attention notes
		// use; only the icon and heading key differ further.
		titleColor = ContextCompat.getColor(getContext(), R.color.msa_dark_grey);
		backgroundColor = ContextCompat.getColor(getContext(), R.color.attention_background_color);
		sideColor = ContextCompat.getColor(getContext(), R.color.msa_dark_grey);
		mIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_caution_manual);
	}

	@Override
	protected void setTitleText()
	{
		// Key myseat_manual_tab_2 is the same one the base layout uses as its placeholder, so the
		// heading text does not change at this step.
		mTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_manual_tab_2"));
	}
}
