/*
 * Wraps a DynamicModulView that serves as the whole row and sits between that view's collapse
 * events and an optional outer listener. When a collapse or expand starts, it first swaps the
 * arrow image. It then forwards every event to the listener set through setOnCollapseListener, if
 * one is set.
 */
package com.cydafen.myseat.oldcode.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.view.BaseCollapsableView;
import com.cydafen.myseat.oldcode.ui.view.DynamicModulView;

public class ManualModulViewHolder extends RecyclerView.ViewHolder implements BaseCollapsableView.OnCollapseListener {

    public final DynamicModulView mFullView;
    public final ImageView mImageView;
    public final SeatTextView mTitle;

    private BaseCollapsableView.OnCollapseListener mOnCollapseListener;

    public ManualModulViewHolder(final View view) {
        super(view);
        // The root view itself must be a DynamicModulView, or this cast throws ClassCastException.
        mFullView = (DynamicModulView) view;
        mImageView = (ImageView) view.findViewById(R.id.manual_modul_view_holder_image);
        mTitle = (SeatTextView) view.findViewById(R.id.manual_modul_view_holder_text);

        // Registers this holder with the view so the arrow is updated before the outer listener
        // hears of the event.
        mFullView.setCollapseListener(this);
    }

    public void loadModulContent() {
        mFullView.initializeContent();
    }

    @Override
    public void onStartCollapsed() {
        // The arrow is switched when a transition starts, not when it ends. The end callbacks only
        // forward the event.
        mImageView.setImageResource(R.drawable.icon_arrow_down_disabled);
        if (mOnCollapseListener != null) {
            mOnCollapseListener.onStartCollapsed();
        }
    }

    @Override
    public void onEndCollapsed() {
        if (mOnCollapseListener != null) {
            mOnCollapseListener.onEndCollapsed();
        }
    }

    @Override
    public void onStartExpanded() {
        mImageView.setImageResource(R.drawable.icon_arrow_up);
        if (mOnCollapseListener != null) {
            mOnCollapseListener.onStartExpanded();
        }
    }

    @Override
    public void onEndExpanded() {
        if (mOnCollapseListener != null) {
            mOnCollapseListener.onEndExpanded();
        }
    }

    public BaseCollapsableView.OnCollapseListener getOnCollapseListener() {
        return mOnCollapseListener;
    }

    public void setOnCollapseListener(final BaseCollapsableView.OnCollapseListener onCollapseListener) {
        mOnCollapseListener = onCollapseListener;
    }

    public DynamicModulView getmFullView() {
        return mFullView;
    }
}
