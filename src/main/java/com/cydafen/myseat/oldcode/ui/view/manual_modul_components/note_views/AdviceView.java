/*
 * Supplies the colors, icon and heading for the advice kind of manual note. BaseNoteView builds
 * the box and calls changeColors before it builds and setTitleText after.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;

import net.norlanex.localresmanager.ResourceManager;

public class AdviceView extends BaseNoteView
{
	public AdviceView(Context context, ManualModulBaseNoteEntity item)
	{
		super(context, item);
	}

	public AdviceView(Context context)
	{
		super(context);
	}

	public AdviceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdviceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void changeColors()
	{
		// The title bar and the side strip share one grey over a light grey body. All three colors
		// and the icon are set here because the base layout reads them while it builds its
		// children.
		titleColor = ContextCompat.getColor(getContext(), R.color.msa_grey);
		backgroundColor = ContextCompat.getColor(getContext(), R.color.msa_light_grey);
		sideColor = ContextCompat.getColor(getContext(), R.color.msa_grey);
		mIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_warning_white);
	}

	@Override
	protected void setTitleText()
	{
		// Replaces the placeholder heading that the base layout wrote into mTitle with the text
		// found under key myseat_manual_tab_3.
		mTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_manual_tab_3"));
	}
}
