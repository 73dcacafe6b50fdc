/*
 * Creates the round bullet image for BasePunktK rows, with spacing that pushes the following text
 * column away from it.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

public class RedPunktK extends BasePunktK
{
	public RedPunktK(Context context)
	{
		super(context);
	}

	public RedPunktK(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RedPunktK(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}


	@Override
	protected void init()
	{
		// Called from the BasePunktK constructor, so the image must be ready here before
		// generateView adds it as the first child.
		LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImageView = new ImageView(getContext());
		// Padding in dp: 0 left, 7 top, 10 right, 5 bottom. The top value lowers the dot toward
		// the first text line, and the right value separates it from the column.
		mImageView.setPadding((int) DimensionUtils.convertDpToPixel(0, getContext()), (int) DimensionUtils.convertDpToPixel(7, getContext()), (int) DimensionUtils.convertDpToPixel(10, getContext()), (int) DimensionUtils.convertDpToPixel(5, getContext()));
		mImageView.setLayoutParams(imageLp);
		mImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_oval));
	}
}
