/*
 * Shows a list of SymbolEntity items in a RecyclerView, inflating one item layout per row and
 * filling its text through TextFormatter for that symbol. A tap on an item reports its
 * SymbolEntity to the OnItemSelectedListener given at construction. numColumns is used to work out
 * each item's grid position while binding.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.SymbolEntity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;

import java.util.List;

public class SymbolRecognitionAdapter extends RecyclerView.Adapter<SymbolRecognitionAdapter.SymbolViewholder> {

    public interface OnItemSelectedListener {
        void onItemSelected(SymbolEntity symbolEntity);
    }

    /**
     * Not final, because setItems can replace the whole list. getItemCount and binding both read
     * this reference.
     */
    private List<SymbolEntity> symbolList;
    private final OnItemSelectedListener listener;
    private final int numColumns;

    public SymbolRecognitionAdapter(List<SymbolEntity> items, OnItemSelectedListener listener, int numColumns) {
        this.symbolList = items;
        this.listener = listener;
        this.numColumns = numColumns;
    }

    public void setItems(List<SymbolEntity> items) {
        this.symbolList = items;
    }

    @Override
    public SymbolViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SymbolViewholder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_symbol_recognition_adaptor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SymbolViewholder holder, final int position) {
        // True unless the item sits in the third column. For example, with numColumns 3, position
        // 5 gives 5 % 3 = 2, so the value is false.
        boolean notThirdElement = position % numColumns != 2;
        // True unless the item is among the last numColumns positions. For example, with 7 items
        // and 3 columns, positions 4, 5 and 6 give false.
        boolean notInLastRow = position < getItemCount() - numColumns;
        holder.bind(symbolList.get(position), listener, notThirdElement, notInLastRow);
    }

    @Override
    public int getItemCount() {
        return symbolList.size();
    }

    static class SymbolViewholder extends RecyclerView.ViewHolder {

        private final TextView tvSymbol;

        SymbolViewholder(View itemView) {
            super(itemView);
            tvSymbol = (SeatTextView) itemView.findViewById(R.id.msa_symbol_recognition_icon);
        }

        void bind(final SymbolEntity symbol, final OnItemSelectedListener listener, boolean notThirdElement, boolean notInLastRow) {
            tvSymbol.setText(TextFormatter.getInstance(itemView.getContext()).loadTextForSymbol(symbol));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click listener is set again on every bind, so a recycled view reports
                    // the symbol it currently shows.
                    listener.onItemSelected(symbol);
                }
            });
        }
    }
}
