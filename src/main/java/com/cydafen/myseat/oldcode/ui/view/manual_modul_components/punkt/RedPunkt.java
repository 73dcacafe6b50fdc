/*
 * A bullet row built from an inflated layout resource instead of views created in code. The image
 * and text come from that layout, and generateView attaches the whole layout instead of the two
 * views separately.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;

public class RedPunkt extends BasePunkt
{
	/**
	 * This field has no initializer on purpose. Its value is assigned during the super constructor
	 * through init, and an initializer would reset it to null.
	 */
	private View inflated;
	public RedPunkt(Context context)
	{
		super(context);
	}

	public RedPunkt(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RedPunkt(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init()
	{
		// Inflating with attachToRoot false applies this view's layout params to the result but
		// leaves it detached until generateView adds it.
		inflated = LayoutInflater.from(getContext()).inflate(R.layout.view_manual_redpunkt_item, this, false);
		mImageView = inflated.findViewById(R.id.red_punkt_image);
		mTextView = inflated.findViewById(R.id.red_punkt_text);
	}

	@Override
	public void generateView(ManualModulTextTypeEntity item)
	{
		setOrientation(LinearLayout.HORIZONTAL);
		// This skips the base version's layout params and separate addView calls, because both
		// views already sit inside the inflated layout.
		mTextView.setText(TextFormatter.getInstance(getContext()).buildStringForView(item));
		addView(inflated);
	}
}
