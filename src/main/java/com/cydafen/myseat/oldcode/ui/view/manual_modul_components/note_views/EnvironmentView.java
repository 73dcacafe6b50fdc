/*
 * Supplies the black scheme, the environment icon and the heading for the environment kind of
 * manual note. BaseNoteView builds the view from these values and then calls setTitleText.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;

import net.norlanex.localresmanager.ResourceManager;

public class EnvironmentView extends BaseNoteView
{
	public EnvironmentView(Context context, ManualModulBaseNoteEntity item)
	{
		super(context, item);
	}

	public EnvironmentView(Context context)
	{
		super(context);
	}

	public EnvironmentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public EnvironmentView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void changeColors()
	{
		// Black frames the title bar and side strip around a light grey body. These values must be
		// ready before the base init runs, because it reads them only once.
		titleColor = ContextCompat.getColor(getContext(), R.color.msa_black);
		backgroundColor = ContextCompat.getColor(getContext(), R.color.msa_light_grey);
		sideColor = ContextCompat.getColor(getContext(), R.color.msa_black);
		mIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_environment_manual);
	}

	@Override
	protected void setTitleText()
	{
		// Overwrites the base placeholder heading with the text under key myseat_manual_tab_4,
		// once mTitle has been created.
		mTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_manual_tab_4"));
	}
}
