/*
 * Supplies the red scheme, the warning icon and the heading for the attention kind of manual note.
 * The base class does all view building and calls these two hooks in a fixed order around it.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.note_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulBaseNoteEntity;

import net.norlanex.localresmanager.ResourceManager;

public class AttentionView extends BaseNoteView
{
	public AttentionView(Context context, ManualModulBaseNoteEntity item)
	{
		super(context, item);
	}

	public AttentionView(Context context)
	{
		super(context);
	}

	public AttentionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AttentionView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void changeColors()
	{
		// Red is used for both the title bar and the side strip, so they read as one frame around
		// the attention background body.
		titleColor = ContextCompat.getColor(getContext(), R.color.msa_seat_red);
		backgroundColor = ContextCompat.getColor(getContext(), R.color.attention_background_color);
		sideColor = ContextCompat.getColor(getContext(), R.color.msa_seat_red);
		mIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_warning_white);
	}

	@Override
	protected void setTitleText()
	{
		// Runs after the base layout exists, since mTitle is created in init, and swaps the
		// placeholder heading for key myseat_manual_tab_1.
		mTitle.setText(ResourceManager.getInstance(getContext()).getText("myseat_manual_tab_1"));
	}
}
