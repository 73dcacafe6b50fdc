/*
 * Scrolls a SimpleStringRecyclerView to a selected row, deferring the scroll with post so it runs
 * after pending layout work.
 */
package com.cydafen.myseat.oldcode.utils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydafen.myseat.oldcode.ui.recyclerview.custom.SimpleStringRecyclerView;

public class SelectorUtils {

    public static void setSelectedIndex(final SimpleStringRecyclerView simpleStringRecyclerView, final int index) {
        // -1 means nothing is selected and scrolls to the top. Any other index scrolls to that
        // row, and this branch needs a LinearLayoutManager or the cast throws.
        if (index == -1) {
            simpleStringRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    simpleStringRecyclerView.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            simpleStringRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) simpleStringRecyclerView.getLayoutManager()).scrollToPosition(index);
                }
            });
        }
    }

}
