/*
 * Holds the views of one manual entry row and reports clicks on its container to a
 * ManualItemListener, together with the row's id.
 */
package com.cydafen.myseat.oldcode.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.listener.ManualItemListener;

public class ManualEntryViewHolder extends RecyclerView.ViewHolder {
    public final SeatTextView mTextView;
    public final ImageView mImageView;
    /**
     * Set by the binding code. Whatever value it holds at click time is what the click passes on.
     */
    public String id;
    private ManualItemListener mListener;

    private final View mContainer;

    public ManualEntryViewHolder(final View view) {
        super(view);
        mTextView = (SeatTextView) view.findViewById(R.id.manual_entry_view_holder_text);
        mImageView = (ImageView) view.findViewById(R.id.manual_entry_view_holder_arrow);

        mContainer = view.findViewById(R.id.manual_entry_view_holder_container);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setListener must have been called before the first click, because mListener is
                // used here without a null check.
                mListener.onClick(id);
            }
        });

    }

    public void setListener(final ManualItemListener listener) {
        mListener = listener;
    }
}
