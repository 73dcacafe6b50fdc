package com.cydafen.myseat.oldcode.ui.view.manual_modul_components.punkt;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

/**
 * A bullet row with an off-state bullet image and black text. It relies on BasePunkt.generateView
 * for layout and for attaching both views.
 */
public class BlackPunkt extends BasePunkt
{
	public BlackPunkt(Context context)
	{
		super(context);
	}

	public BlackPunkt(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BlackPunkt(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init()
	{
		// This is called from the BasePunkt constructor, so both views must be assigned here,
		// before generateView uses them.
		mImageView = new ImageView(getContext());
		mImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bullet_off));
		mTextView = new SeatTextView(getContext(), true);
		// Email addresses in the formatted text become tappable links.
		mTextView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_black));
		mTextView.applyTypeface("seat_bcn_regular");
	}
}
