/*
 * Base for a bullet row whose right side stacks several views. The image comes first, then a
 * vertical column holding each paragraph and each enumeration entry. The constructors call the
 * abstract init, which must create mImageView before generateView runs.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydafen.myseat.database.entities.manual.ManualModulHypenTextEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulParagraphEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulPunktEnumEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.HyphenView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.ParagraphView;

import java.util.List;

public abstract class BasePunktK extends LinearLayout
{
	ImageView mImageView;

	public BasePunktK(Context context)
	{
		super(context);
		init();
	}

	public BasePunktK(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public BasePunktK(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	protected abstract void init();

	/**
	 * paragraphs must be non-null, since the for-each loop would throw on null; BaseNoteView
	 * passes an empty list in that case. punktEnum may be null. Call this once, as mImageView can
	 * be added to only one parent.
	 */
	public void generateView(List<ManualModulParagraphEntity> paragraphs, ManualModulPunktEnumEntity punktEnum)
	{
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		addView(mImageView);

		LinearLayout textContainer = new LinearLayout(getContext());
		textContainer.setOrientation(VERTICAL);

		// Paragraphs come first in the column, then enumeration entries, each group in list order.
		for(ManualModulParagraphEntity p: paragraphs)
		{
			ParagraphView pView = new ParagraphView(getContext(), p);
			textContainer.addView(pView);
		}
		if(punktEnum != null)
		{
			for(ManualModulTextTypeEntity e: punktEnum.getPunkts())
			{
				// Each enumeration entry is wrapped in a new hyphen entity so that HyphenView can
				// render it. The number is fixed at -1 for every entry.
				ManualModulHypenTextEntity hyphenTextEntity = new ManualModulHypenTextEntity();
				hyphenTextEntity.setNumber(-1);
				hyphenTextEntity.setText(e);
				HyphenView view = new HyphenView(getContext(), hyphenTextEntity);
				textContainer.addView(view);
			}
		}
		addView(textContainer);
	}
}
