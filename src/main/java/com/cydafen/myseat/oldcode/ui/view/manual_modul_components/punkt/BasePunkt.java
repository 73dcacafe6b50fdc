/*
 * Base for one bullet row made of an image and a text view side by side. Each constructor calls
 * the abstract init, which must create mImageView and mTextView. generateView then formats the
 * item's text and attaches both views.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;

public abstract class BasePunkt extends LinearLayout
{
	SeatTextView mTextView;
	ImageView mImageView;

	public BasePunkt(Context context)
	{
		super(context);
		// init runs inside the superclass constructor, before any subclass field initializers. A
		// subclass field with an initializer would overwrite what init assigns.
		init();
	}

	public BasePunkt(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public BasePunkt(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	protected abstract void init();

	/**
	 * Call this once per instance, because adding the same child views a second time throws.
	 */
	public void generateView(ManualModulTextTypeEntity item)
	{
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The image is added before the text, so the bullet sits at the left of the row.
		lp.gravity = Gravity.FILL_VERTICAL;
		setLayoutParams(lp);
		mTextView.setText(TextFormatter.getInstance(getContext()).buildStringForView(item));
		addView(mImageView);
		addView(mTextView);
	}
}
