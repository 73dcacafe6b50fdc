/*
 * Shows expandable modul views, each titled with formatted text and loading its own content. A
 * list of open flags keyed by adapter position is updated when a collapse or expand starts. Each
 * rebind restores the view's state and arrow icon from that flag without animation. Starting an
 * expansion also sends an analytics event built from the modul's chapter path. A list with a
 * single modul opens it at once.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.ui.adapter.holder.ManualModulViewHolder;
import com.cydafen.myseat.oldcode.ui.view.BaseCollapsableView;
import com.cydafen.myseat.oldcode.ui.view.DynamicModulView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualModulViewAdapter extends RecyclerView.Adapter<ManualModulViewHolder> {

    private final Context mContext;
    private final List<ManualModulEntity> mModulList;
    /**
     * Read and written by adapter position. It starts all false, so every modul begins closed.
     */
    private final List<Boolean> listIsOpened;

    public ManualModulViewAdapter(Context contxt, List<ManualModulEntity> modulList) {

        this.mContext = contxt;
        this.mModulList = modulList;

        this.listIsOpened = new ArrayList<>();

        // Adds false for every index up to twice the modul count, which gives each adapter
        // position a flag.
        for (int i = 0; i < mModulList.size() + mModulList.size(); i++) {
            listIsOpened.add(false);
        }
    }

    @Override
    public ManualModulViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        DynamicModulView view = new DynamicModulView(mContext);
        return new ManualModulViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ManualModulViewHolder holder, int position) {

        ManualModulEntity modul = mModulList.get(position);

        holder.mImageView.setImageResource(R.drawable.ic_arrow);
        holder.mTitle.setText(TextFormatter.getInstance(mContext).buildStringForView(modul.getTitle()));
        holder.getmFullView().setCurrentModul(modul);

        holder.loadModulContent();

        holder.setOnCollapseListener(new BaseCollapsableView.OnCollapseListener() {
            @Override
            public void onStartCollapsed() {
                // The flag changes as the animation starts, not when it ends.
                listIsOpened.set(holder.getAdapterPosition(), false);
            }

            @Override
            public void onStartExpanded() {
                // Analytics is sent on each expansion start, so reopening a modul tracks it again.
                trackAnalyticsFromModul(mModulList.get(holder.getAdapterPosition()));
                listIsOpened.set(holder.getAdapterPosition(), true);

            }

            @Override
            public void onEndCollapsed() {

            }

            @Override
            public void onEndExpanded() {

            }
        });

        // The state setters restore the view without calling open or close, and the arrow is set
        // to match the flag.
        if(listIsOpened.get(position)) {
            holder.getmFullView().setStateOpen();
            holder.mImageView.setImageResource(R.drawable.icon_arrow_up);
        } else {
            holder.getmFullView().setStateClose();
            holder.mImageView.setImageResource(R.drawable.icon_arrow_down_disabled);
        }

        // A lone modul is opened even if its flag says closed.
        if(mModulList.size() == 1) {
            holder.getmFullView().open();
        }
    }

    @Override
    public int getItemCount() {
        return mModulList.size();
    }

    /**
     * Joins the teil, hkap, kap and modul titles with underscores and removes the favourite
     * vehicle's VIN from each. With titles A, B, C and D it sends the fixed screen name followed
     * directly by A_B_C_D. It needs a favourite vehicle with a non-null VIN, because
     * String.replace throws on a null target, and a complete kap, hkap and teil chain.
     */
    private void trackAnalyticsFromModul(ManualModulEntity modulEntity) {
        String currentVIN = VehiclesManager.getUserFavouriteVehicle().getVin();

        StringBuilder sb = new StringBuilder();
        sb.append(modulEntity.getKap().getHkap().getTeil().getTitle().replace(currentVIN, ""));
        sb.append("_");
        sb.append(modulEntity.getKap().getHkap().getTitle().replace(currentVIN, ""));
        sb.append("_");
        sb.append(modulEntity.getKap().getTitle().replace(currentVIN, ""));
        sb.append("_");
        sb.append(TextFormatter.getInstance(mContext).buildStringForView(modulEntity.getTitle()).toString().replace(currentVIN, ""));

        AnalyticsUtils.trackManualScreenModulInteraction("MAN01-Car_Manual_Section-Datos_t\u00e9cnicos" + sb.toString(), "Car Manual");
    }
}
