/*
 * Shows one list made of two parts: first the chapter entries (kap), then the expandable modul
 * views. Positions below the kap count map to kap rows, and the rest map to moduls offset by that
 * count. A parallel list of flags, one per position, records whether each modul view is expanded.
 * Collapse callbacks update these flags, and each rebind reopens or closes the view to match, so
 * scrolling does not lose the state. When opened from search with a single item in total, that
 * item opens at once.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualKapEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.oldcode.ui.adapter.holder.ManualEntryViewHolder;
import com.cydafen.myseat.oldcode.ui.adapter.holder.ManualModulViewHolder;
import com.cydafen.myseat.oldcode.ui.listener.ManualItemListener;
import com.cydafen.myseat.oldcode.ui.view.BaseCollapsableView;
import com.cydafen.myseat.oldcode.ui.view.DynamicModulView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class ManualHybridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the only two values getItemViewType returns.
     */
    private static final int KAPTYPE = 0, MODULTYPE = 1;
    private final Context mContext;
    private final List<ManualKapEntity> mKapList;
    private final List<ManualModulEntity> mModulList;
    /**
     * Indexed by adapter position across both parts. Kap positions keep false and are never read.
     */
    private final List<Boolean> listIsExpanded;
    private ManualItemListener mListener;
    private final boolean mIsFromSearch;

    public ManualHybridViewAdapter(Context context, List<ManualKapEntity> kapList, List<ManualModulEntity> modulList, boolean mIsFromSearch) {
        this.mContext = context;
        this.mKapList = kapList;
        this.mModulList = modulList;
        this.listIsExpanded = new ArrayList<>();
        this.mIsFromSearch = mIsFromSearch;

        // One false flag for every row, so all moduls start collapsed.
        for (int i = 0; i < mKapList.size() + mModulList.size(); i++) {
            listIsExpanded.add(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        if(viewType == KAPTYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manual_entry_view_holder, parent, false);
            return new ManualEntryViewHolder(view);
        } else if(viewType == MODULTYPE) {
            DynamicModulView view = new DynamicModulView(mContext);
            return new ManualModulViewHolder(view);
        }
        // Not reached, since getItemViewType only yields the two types above.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The bounds check keeps a holder of one type from being bound to data of the other part.
        if(holder instanceof ManualEntryViewHolder && position < mKapList.size()) {
            ManualEntryViewHolder manualEntryViewHolder = ((ManualEntryViewHolder)holder);

            manualEntryViewHolder.mTextView.setText(mKapList.get(position).getTitle());
            manualEntryViewHolder.mImageView.setImageResource(R.drawable.rectangle);
            manualEntryViewHolder.id = mKapList.get(position).getId();

            manualEntryViewHolder.setListener(mListener);
        } else if(holder instanceof ManualModulViewHolder && position >= mKapList.size() && position - mKapList.size() < mModulList.size()) {
            final ManualModulViewHolder manualModulViewHolder = ((ManualModulViewHolder)holder);

            // Modul index is position minus kap count. With 3 kaps and 2 moduls, position 4 maps
            // to modul 1.
            ManualModulEntity modul = mModulList.get(position - mKapList.size());

            manualModulViewHolder.mImageView.setImageResource(R.drawable.icon_arrow_down_disabled);
            manualModulViewHolder.mTitle.setText(TextFormatter.getInstance(mContext).buildStringForView(modul.getTitle()));

            manualModulViewHolder.getmFullView().setCurrentModul(modul);

            manualModulViewHolder.setOnCollapseListener(new BaseCollapsableView.OnCollapseListener() {
                @Override
                public void onStartCollapsed() {}

                @Override
                public void onStartExpanded() {}

                @Override
                public void onEndCollapsed() {
                    // The flag is saved when the animation ends, at the holder's current position,
                    // so a rebind later restores it.
                    listIsExpanded.set(holder.getAdapterPosition(), false);
                }

                @Override
                public void onEndExpanded() {
                    listIsExpanded.set(holder.getAdapterPosition(), true);
                }
            });

            manualModulViewHolder.loadModulContent();

            // Reapplies the saved state because a recycled view may still show the previous
            // modul's open or closed state.
            if(listIsExpanded.get(position)) {
                manualModulViewHolder.getmFullView().open();
            } else {
                ((ManualModulViewHolder) holder).getmFullView().close();
            }

            // This auto-open applies only when the single item is a modul, because kap rows never
            // reach this branch.
            if(mIsFromSearch && (mKapList.size() + mModulList.size()) == 1) {
                manualModulViewHolder.mFullView.open();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mKapList.size() + mModulList.size();
    }

    @Override
    public int getItemViewType (int position) {
        // Every position from the kap count onward is a modul row.
        if(position >= mKapList.size()) {
            return MODULTYPE;
        }
        return KAPTYPE;
    }

    public void setListener(ManualItemListener listener) {
        this.mListener = listener;
    }
}
