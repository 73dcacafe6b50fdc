/*
 * A SeatTextView subclass: each of the four constructors passes its arguments to the matching
 * superclass constructor and then calls init, which is empty, so the view behaves like a plain
 * SeatTextView.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cydafen.myseat.oldcode.ui.components.SeatTextView;

public class VersionBuildView extends SeatTextView {
    public VersionBuildView(Context context, boolean initTypeface) {
        super(context, initTypeface);
        init();
    }

    public VersionBuildView(final Context context) {
        super(context);
        init();
    }

    public VersionBuildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VersionBuildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }
}
