/*
 * Feeds a list of strings into the wheel of AbstractGradientRecyclerView through StringAdapter.
 * The two resource ids are plain fields, read only when setAdapterList builds the adapter, so
 * changing them afterwards leaves the current adapter as it is. getSelectedString maps the base
 * class's selected adapter position back into the adapter's list.
 */
package com.cydafen.myseat.oldcode.ui.recyclerview.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings. Each row is inflated from the layout set with
 * setStringHolderContainerFilename, and its string goes into the TextView with the id set with
 * setStringHolder; both must be set before setAdapterList.
 */
public class SimpleStringRecyclerView extends AbstractGradientRecyclerView {

    /**
     * Both ids stay 0 until their setters run.
     */
    private int stringHolderId;
    private int stringHolderContainerLayout;

    public SimpleStringRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SimpleStringRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleStringRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStringHolder(int stringHolderId) {
        this.stringHolderId = stringHolderId;
    }

    public void setStringHolderContainerFilename(int stringHolderContainerLayout) {
        this.stringHolderContainerLayout = stringHolderContainerLayout;
    }

    public void setAdapterList(List<String> list) {
        // Each call replaces the adapter with a new one. The adapter keeps this list object
        // itself, so later edits to the list need a notify call on the adapter before they show.
        setAdapter(new StringAdapter(list, stringHolderContainerLayout, stringHolderId));
    }

    /**
     * The string of the row in the middle of the wheel.
     */
    public String getSelectedString() {
        // This needs a StringAdapter to be set: any other adapter fails the cast, and with no
        // adapter set the call fails on null. An empty list fails too, because the selected index
        // starts at 0. For example, with ["A","B","C"] and row 1 in the middle, it returns "B".
        return ((StringAdapter) getAdapter()).getList().get(getSelectedViewIndex());
    }

    public static class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringHolder> {

        private List<String> list;
        private final int layout;
        private final int textId;

        public StringAdapter(List<String> list, int layout, int textId) {
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
            this.list = list != null ? list : new ArrayList<String>();
            this.layout = layout;
            this.textId = textId;
        }

        public List<String> getList() {
            return list;
        }

        /**
         * This does not notify the RecyclerView, so the caller must do that after replacing the
         * list.
         */
        public void setList(List<String> list) {
            this.list = list != null ? list : new ArrayList<String>();
        }

        @NonNull
        @Override
        public StringHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is not attached here; RecyclerView adds it itself.
            return new StringHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), textId);
        }

        @Override
        public void onBindViewHolder(@NonNull StringHolder holder, int position) {
            holder.text.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class StringHolder extends RecyclerView.ViewHolder {
            final TextView text;

            StringHolder(View itemView, int textId) {
                super(itemView);
                // text is null if the row layout lacks textId, and onBindViewHolder would then
                // fail on setText.
                text = itemView.findViewById(textId);
            }
        }
    }
}
