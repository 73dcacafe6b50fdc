/*
 * Shows car manual sections as a list of full-width rows, each with an icon and a title. The
 * hosting screen fills the list through getSections or setSections and registers one shared click
 * listener. Binding stores each section in its row container's tag, so that listener can read the
 * tag of the clicked view to learn which section was chosen. Icons are picked from the section id,
 * and interactive sections fall back to their position.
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
import com.cydafen.myseat.oldcode.model.CarManualSection;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CarManualDashboardAdapter extends RecyclerView.Adapter<CarManualDashboardAdapter.ViewHolder> {

    private final Activity activity;

    /**
     * Created lazily by getSections, so binding and counting work before any list has been
     * supplied.
     */
    private List<CarManualSection> sections;

    private View.OnClickListener onItemClickListener;

    public CarManualDashboardAdapter(final Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The row is inflated with no parent, so the container's width and height are set in code
        // in the ViewHolder.
        return new ViewHolder(this.activity.getLayoutInflater().inflate(R.layout.cell_car_manual_dashboard_section, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CarManualSection section = this.getSections().get(position);

        holder.icon.setImageResource(this.getIconForSectionId(section));
        holder.title.setText(section.getTitle());
        // The tag is the only per-row data the shared listener receives, so it must be set again
        // on every bind because rows are recycled.
        holder.container.setTag(section);
        holder.container.setOnClickListener(this.onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.getSections().size();
    }

    /**
     * Returns the live list rather than a copy, so callers can add sections to it directly. They
     * must then notify the adapter for rows to refresh.
     */
    public List<CarManualSection> getSections() {
        if (this.sections == null) {
            this.sections = new ArrayList<>();
        }

        return this.sections;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. A null argument is turned
     * back into an empty list the next time getSections runs.
     */
    public void setSections(final List<CarManualSection> sections) {
        this.sections = sections;
    }

    public void setOnItemClickListener(final View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Several ids share one drawable: emergencies and symbol recognition both get the alert icon.
     * Any id not listed gets the documents icon.
     */
    private int getIconForSectionId(final CarManualSection section) {
        switch (section.getId()) {
            case kEssentials:
                return R.drawable.wheel_rd;
            case kSafety:
                return R.drawable.safety_rd;
            case kEmergencies:
            case symbolRecognition:
                return R.drawable.alert_rd;
            case kOperation:
                return R.drawable.touch_rd;
            case kAdvice:
                return R.drawable.info_rd;
            case kTechnical:
                return R.drawable.tool_rd;
            case kMultimedia:
                return R.drawable.multimedia_rd;
            case kRadio:
                return R.drawable.connect_rd;
            case kRescueSheet:
                return R.drawable.pages_rd;
            case kInteractive:
                // Interactive sections have no fixed icon and take one from their own position
                // value.
                return this.getIconForPosition(section.getPosition());
            default:
                return R.drawable.documents_rd;
        }
    }

    /**
     * Positions 0 to 5 reuse the icons of the fixed sections in order, so position 2 gives the
     * alert icon. Any other value, such as 7 or -1, gives the documents icon.
     */
    private int getIconForPosition(final int position) {
        switch (position) {
            case 0:
                return R.drawable.wheel_rd;
            case 1:
                return R.drawable.safety_rd;
            case 2:
                return R.drawable.alert_rd;
            case 3:
                return R.drawable.touch_rd;
            case 4:
                return R.drawable.info_rd;
            case 5:
                return R.drawable.tool_rd;
            default:
                return R.drawable.documents_rd;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final SeatTextView title;
        final LinearLayout container;

        public ViewHolder(@NonNull final View view) {
            super(view);
            this.icon = view.findViewById(R.id.car_manual_dashboard_section_icon);
            this.title = view.findViewById(R.id.car_manual_dashboard_section_title);
            this.container = view.findViewById(R.id.car_manual_dashboard_section_container);
            // Forces each row to the full screen width with height wrapping its content.
            this.container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(CarManualDashboardAdapter.this.activity), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
