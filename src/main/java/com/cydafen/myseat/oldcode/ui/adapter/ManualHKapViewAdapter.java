/*
 * Lists manual entries as rows showing a title and a fixed rectangle image. Binding copies each
 * entry's id into the shared ManualEntryViewHolder together with the adapter's ManualItemListener,
 * and the holder uses them to report clicks. The context passed to the constructor is not stored.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualHKapEntity;
import com.cydafen.myseat.oldcode.ui.adapter.holder.ManualEntryViewHolder;
import com.cydafen.myseat.oldcode.ui.listener.ManualItemListener;

import java.util.List;

public class ManualHKapViewAdapter extends RecyclerView.Adapter<ManualEntryViewHolder> {

    private final List<ManualHKapEntity> mList;
    private ManualItemListener mListener;

    public ManualHKapViewAdapter(Context context, List<ManualHKapEntity> mList) {
        this.mList = mList;
    }

    @Override
    public ManualEntryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manual_entry_view_holder, parent, false);
        return new ManualEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ManualEntryViewHolder holder, final int position) {

        // Positions outside the list leave the row as it was, with no exception thrown.
        if(position < mList.size() && position >= 0) {
            holder.mTextView.setText(mList.get(position).getTitle());
            holder.mImageView.setImageResource(R.drawable.rectangle);
            // The holder keeps the entry id so its listener can report which entry was picked.
            holder.id = mList.get(position).getId();

            // The listener set at bind time is used, so setListener should be called before rows
            // are bound.
            holder.setListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(ManualItemListener listener) {
        this.mListener = listener;
    }
}
