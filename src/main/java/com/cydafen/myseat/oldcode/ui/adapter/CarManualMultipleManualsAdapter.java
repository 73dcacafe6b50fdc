/*
 * Lists several manuals by name, each row ending in a right-arrow icon. A click passes that
 * manual's URL to a MultipleManualsListener. The manual list is given once at construction and
 * kept as given. Rows are forced to the full screen width because they are inflated without a
 * parent.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualUrlEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.listener.MultipleManualsListener;
import com.cydafen.myseat.oldcode.utils.ScreenUtils;

import java.util.List;

public class CarManualMultipleManualsAdapter extends RecyclerView.Adapter<CarManualMultipleManualsAdapter.ViewHolder> {

    private final Activity mActivity;
    /**
     * The list is held as given, so changes made to it elsewhere appear here only after the
     * adapter is notified.
     */
    private final List<ManualUrlEntity> mManualList;

    private MultipleManualsListener onItemClickListener;

    public CarManualMultipleManualsAdapter(final Activity activity, List<ManualUrlEntity> mManualList) {
        this.mActivity = activity;
        this.mManualList = mManualList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(this.mActivity.getLayoutInflater().inflate(R.layout.cell_car_manual_multiple_manuals, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.icon.setImageResource(R.drawable.ic_redesign_arrow_right);
        // The title is looked up by the holder's current adapter position instead of by the bind
        // argument.
        holder.title.setText(this.mManualList.get(holder.getAdapterPosition()).getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again when the click happens, so the URL matches the row's
                // current place even if items moved after binding.
                onItemClickListener.onCellClick(mManualList.get(holder.getAdapterPosition()).getManualUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, but binding still reads the list directly.
        return this.mManualList != null ? this.mManualList.size() : 0;
    }

    public void setOnItemClickListener(final MultipleManualsListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final SeatTextView title;
        final LinearLayout container;

        public ViewHolder(@NonNull final View view) {
            super(view);
            this.icon = view.findViewById(R.id.car_manual_multiple_manuals_icon);
            this.title = view.findViewById(R.id.car_manual_multiple_manuals_title);
            this.container = view.findViewById(R.id.car_manual_multiple_manuals_container);
            this.container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(CarManualMultipleManualsAdapter.this.mActivity), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
