/*
 * Shows a list of strings in which one selectable row uses the selected text colour and the others
 * use the normal colour. The selection is tracked as a position, -1 for none, plus the string at
 * that position. Both are updated when a row is tapped or when the preselected row is bound.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

import java.util.List;

public class SimpleStyledDropdownAdapter extends RecyclerView.Adapter<SimpleStyledDropdownAdapter.MyViewHolder> {

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final SeatTextView dataTextView;

        public MyViewHolder(View view) {
            super(view);
            dataTextView = view.findViewById(R.id.custom_dialog_textViewName);
        }
    }

    private String selectedItem;
    /**
     * -1 means no row is selected. setSelectedPosition only stores the value, so colours change
     * when the rows are next bound.
     */
    private int selectedPosition = -1;
    /**
     * Both colours stay 0 until their setters are called.
     */
    private int selectedTextColor;
    private int normalTextColor;

    private final List<String> dataList;

    public SimpleStyledDropdownAdapter(List<String> data) {
        this.dataList = data;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    @Override
    public SimpleStyledDropdownAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_custom_dropdown_item, parent, false);
        return new SimpleStyledDropdownAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SimpleStyledDropdownAdapter.MyViewHolder holder, final int position) {
        SeatTextView dataTextView = holder.dataTextView;

        if (selectedPosition == position) {
            dataTextView.setTextColor(selectedTextColor);
            // Fills selectedItem for a position set through setSelectedPosition, so
            // getSelectedItem returns that string only after the row has been bound.
            selectedItem = getSelectedItemId(position);
        } else {
            dataTextView.setTextColor(normalTextColor);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous row is rebound to lose its highlight, then the tapped row to gain
                // it. getAdapterPosition is read at click time because the bound position can be
                // stale after list changes.
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                selectedItem = getSelectedItemId(selectedPosition);
                notifyItemChanged(selectedPosition);
            }
        });
        dataTextView.setText(dataList.get(position));
    }

    private String getSelectedItemId(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
