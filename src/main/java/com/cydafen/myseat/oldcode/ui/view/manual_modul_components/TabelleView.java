/*
 * Renders a manual table entity as a horizontally scrollable Android view. The entity-taking
 * constructor stores the table and calls init, which chooses a frame or a loading dialog by style,
 * adds an optional title and an empty horizontal scroll view, then posts drawTabelle. drawTabelle
 * builds a GridLayout on a new worker thread: header rows are placed first and body rows after
 * them, each cell being a FrameLayout around a SeatTextView whose column weight comes from the
 * column-width specs. The finished grid reaches the scroll view through runOnUiThread, and for
 * every style other than einfach the loading Handler shows a lock dialog before the build and
 * hides it afterwards.
 */
package com.cydafen.myseat.oldcode.ui.view.manual_modul_components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleColSpecEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowEntryEntity;
import com.cydafen.myseat.database.entities.manual.ManualModulTabelleRowHeaderEntity;
import com.cydafen.myseat.oldcode.ui.activity.BaseActivity;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.utils.DimensionUtils;

@SuppressLint("ViewConstructor")
public class TabelleView extends LinearLayout {
    /**
     * Table model read by init and by the worker thread in drawTabelle; it is set only by the
     * two-argument constructor.
     */
    private ManualModulTabelleEntity tabelle;

    /**
     * Message codes for the loading Handler: HIDE closes the lock loading dialog and SHOW opens
     * it.
     */
    private static final int HIDE = 0;
    private static final int SHOW = 1;

    /**
     * Shows or hides the lock dialog on the owning BaseActivity. Any exception, including a
     * ClassCastException when the context is not a BaseActivity, is swallowed, so a missing dialog
     * never aborts rendering.
     */
    private final Handler loading = new Handler () {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case SHOW:
                        if (getContext() != null) {
                            ((BaseActivity) getContext()).showLockLoadingDialog();
                        }
                        break;
                    case HIDE:
                        if (getContext() != null) {
                            ((BaseActivity) getContext()).hideLockLoadingDialog();
                        }
                        break;
                }
            } catch (Exception ignore) {

            }
        }
    };

    /**
     * The only constructor that builds content; the table must be non-null, because init
     * dereferences its style and title right away.
     */
    public TabelleView(Context context, ManualModulTabelleEntity tabelle) {
        super(context);
        this.tabelle = tabelle;
        init();
    }

    /**
     * These inflation-style constructors leave the table null and never call init, so the view
     * stays empty.
     */
    public TabelleView(Context context) {
        super(context);
    }

    public TabelleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabelleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the table is assigned. It sets up the frame and title synchronously, and only
     * queues the grid build so the constructor can return first.
     */
    private void init () {
        setOrientation(LinearLayout.VERTICAL);

        // The style match ignores case. A simple table gets the red-bordered background and no
        // dialog; every other style shows the lock dialog, which drawTabelle must later hide under
        // the same condition.
        if(tabelle.getStyle().equalsIgnoreCase("einfach")) {
            setBackgroundResource(R.drawable.red_squared_background);
        } else {
            loading.sendEmptyMessage(SHOW);
        }

        // The vertical margins are 10 dp. The horizontal margin, derived from 0 dp, is reused as
        // the grid's margin in drawTabelle.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) DimensionUtils.convertDpToPixel(0F, getContext());
        params.setMargins(margin , (int) DimensionUtils.convertDpToPixel(10F, getContext()), margin, (int) DimensionUtils.convertDpToPixel(10F, getContext()));
        setLayoutParams(params);

        // Title
        if(!tabelle.getTitle().getContent().equalsIgnoreCase("")) {
            // The title row is added only when the title content is not empty, and it always sits
            // above the scroll view.
            SeatTextView title = new SeatTextView(getContext(), true);
            title.setText(TextFormatter.getInstance(getContext()).buildStringForView(tabelle.getTitle()));
            title.setTextAppearance(getContext(), R.style.SeatFontType3);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
            title.applyTypeface("seat_font_redesign");
            addView(title);
        }

        // Starts empty; drawTabelle adds the finished grid to it later on the UI thread.
        HorizontalScrollView mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(mScrollView);

        // Posting to the current thread's looper delays the grid build until after init and the
        // constructor have returned.
        Handler mainHandler = new Handler(Looper.myLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                drawTabelle(margin, mScrollView);
            }
        });
    }

    /**
     * Builds the grid off the calling thread and hands only the final attach back to the UI
     * thread. The margin and scroll view are passed in because the worker needs them after init
     * has finished.
     */
    private void drawTabelle(int finalMargin, HorizontalScrollView finalMScrollView) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {

                LinearLayout linearLayoutGeneral = new LinearLayout(getContext());
                linearLayoutGeneral.setOrientation(LinearLayout.VERTICAL);
                linearLayoutGeneral.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Grid Layout
                // Anzahl der Zeilen und Spalten festlegen
                GridLayout gridLayout = new GridLayout(getContext());


                // Column count comes straight from the table, while the row count is the header
                // rows plus the body rows, which matches the row indices used below.
                gridLayout.setColumnCount(tabelle.getCols());
                gridLayout.setRowCount(tabelle.getRowHeadList().size() + tabelle.getRowBodyList().size());
                gridLayout.setUseDefaultMargins(false);

                // One shared params object is applied to the grid by whichever row section runs,
                // so the grid fills its parent with the init margin on all sides.
                GridLayout.LayoutParams layoutParamsGrid = new GridLayout.LayoutParams();
                layoutParamsGrid.height = GridLayout.LayoutParams.MATCH_PARENT;
                layoutParamsGrid.width = GridLayout.LayoutParams.MATCH_PARENT;
                layoutParamsGrid.setMargins(finalMargin,finalMargin,finalMargin,finalMargin);

                // entries

                if(tabelle.getRowHeadList() != null && !tabelle.getRowHeadList().isEmpty()) {
                    // For the marke style the grid background shows through as a dark grey fill.
                    // If body rows follow, the body section overwrites this colour with light
                    // grey.
                    if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                        gridLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
                    }
                    gridLayout.setLayoutParams(layoutParamsGrid);

                    // An exception at any cell, for example a column index past the end of the
                    // column specs, aborts the rest of the header rows. The body section still
                    // runs afterwards.
                    try {
                        // start is never advanced, so each cell's weight depends only on the
                        // widths of the columns it spans.
                        Double start = 0D;
                        for (int i = 0; i < tabelle.getRowHeadList().size(); i++) {
                            ManualModulTabelleRowHeaderEntity row = tabelle.getRowHeadList().toArray(new ManualModulTabelleRowHeaderEntity[0])[i];
                            for (ManualModulTabelleRowEntryEntity cell : row.getEntryList()) {
                                Double end = start;
                                // The loop sums the widths of columns pos through pos plus
                                // moreCols inclusive. For example, pos 1 with moreCols 1 and
                                // widths 1, 2, 1 adds 2 + 1 = 3.
                                for (int x = 0; x <= cell.getMoreCols(); x++ ){
                                    end += tabelle.getColSpecList().toArray(new ManualModulTabelleColSpecEntity[0])[cell.getPos() + x].getColWidth();
                                }
                                // The span width is divided by the column count, so 3 over 4
                                // columns gives a weight of 0.75 for GridLayout's stretch
                                // distribution.
                                Double weight = end / tabelle.getCols();
                                FrameLayout layout = new FrameLayout(getContext());

                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                                layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                                // The cell starts at its pos column and spans moreCols + 1 columns
                                // with the computed weight. A header row takes grid row i and
                                // spans moreRows + 1 rows.
                                layoutParams.columnSpec = GridLayout.spec(cell.getPos(), cell.getMoreCols() + 1, weight.floatValue());
                                layoutParams.rowSpec = GridLayout.spec(i, cell.getMoreRows() + 1, 1f);

                                layout.setLayoutParams(layoutParams);

                                SeatTextView cellText = new SeatTextView(getContext(), true);

                                // In the marke style each header cell gets a bordered text
                                // drawable over a black frame, which produces the white-on-black
                                // header look.
                                if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    cellText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tabelle_entry_border));
                                    layout.setBackgroundResource(R.color.msa_black);
                                }

                                // Email addresses in the cell text become tappable links.
                                cellText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);

                                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                cellText.setPadding((int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()));


                                // For marke, only "left" and "center" change the horizontal
                                // gravity and only "middle" and "top" change the vertical gravity.
                                // Null, empty or other values fall back to left and
                                // centre-vertical. Other styles always centre the text.
                                if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    int alignValue = Gravity.LEFT;
                                    if(cell.getAlign() != null && !cell.getAlign().isEmpty()) {
                                        switch (cell.getAlign()) {
                                            case "left": {
                                                alignValue = Gravity.LEFT;
                                                break;
                                            }
                                            case "center": {
                                                alignValue = Gravity.CENTER_HORIZONTAL;
                                                break;
                                            }
                                        }
                                    }
                                    int valignValue = Gravity.CENTER_VERTICAL;
                                    if(cell.getValign() != null && !cell.getValign().isEmpty()) {
                                        switch (cell.getValign()) {
                                            case "middle": {
                                                valignValue = Gravity.CENTER_VERTICAL;
                                                break;
                                            }
                                            case "top": {
                                                valignValue = Gravity.TOP;
                                                break;
                                            }
                                        }
                                    }
                                    cellText.setGravity(alignValue | valignValue);
                                } else {
                                    cellText.setGravity(Gravity.CENTER);
                                }

                                cellText.setText(TextFormatter.getInstance(getContext()).buildStringForView(cell.getContent()));

                                // Non-marke header cells override the style's size with 18 sp red
                                // text and drop the font padding so they sit tightly centred.
                                if (tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    cellText.setTextAppearance(getContext(), R.style.SeatFontType2);
                                    cellText.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_white));
                                } else {
                                    cellText.setTextAppearance(getContext(), R.style.SeatFontType2);
                                    cellText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
                                    cellText.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_seat_red));
                                    params.gravity = Gravity.CENTER;
                                    cellText.setIncludeFontPadding(false);
                                }

                                cellText.applyTypeface("seat_font_redesign");

                                cellText.setLayoutParams(params);
                                layout.addView(cellText);
                                gridLayout.addView(layout);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



                // Body rows reuse the same grid, so their row indices are offset by the header
                // count.
                if(tabelle.getRowBodyList() != null && !tabelle.getRowBodyList().isEmpty()) {
                    if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                        gridLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.msa_light_grey));
                    }
                    // The same layout params are set again so the grid is configured even when
                    // there are no header rows.
                    gridLayout.setLayoutParams(layoutParamsGrid);

                    try {
                        Double start = 0D;

                        // Each body cell's weight is computed the same way as in the header
                        // section, from the summed widths of its spanned columns divided by the
                        // column count.
                        for (int i = 0; i < tabelle.getRowBodyList().size(); i++) {
                            ManualModulTabelleRowEntity row = tabelle.getRowBodyList().toArray(new ManualModulTabelleRowEntity[0])[i];
                            for (ManualModulTabelleRowEntryEntity cell : row.getEntryList()) {
                                Double end = start;

                                for (int x = 0; x <= cell.getMoreCols(); x++ ){
                                    end += tabelle.getColSpecList().toArray(new ManualModulTabelleColSpecEntity[0])[cell.getPos() + x].getColWidth();
                                }
                                Double weight = end / tabelle.getCols();

                                FrameLayout layout = new FrameLayout(getContext());
                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

                                layoutParams.columnSpec = GridLayout.spec(cell.getPos(), cell.getMoreCols() + 1, weight.floatValue());
                                // Body row i lands at grid row (header count + i). For example,
                                // with 2 header rows, body row 0 starts at grid row 2.
                                layoutParams.rowSpec = GridLayout.spec(tabelle.getRowHeadList().size() + i, cell.getMoreRows() + 1, 1f);

                                // Marke body cells wrap their content and carry the border on the
                                // frame. Other styles leave the size unset and centre the frame
                                // inside its grid cell instead.
                                if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
                                    layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                                    layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tabelle_entry_border));
                                } else {
                                    layoutParams.setGravity(Gravity.CENTER);
                                }

                                layout.setLayoutParams(layoutParams);

                                SeatTextView cellText = new SeatTextView(getContext(), true);

                                cellText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);

                                // Marke text fills its bordered frame, while other styles wrap the
                                // text and centre it; both keep 5 dp padding.
                                LayoutParams params;
                                if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                    cellText.setPadding((int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()));
                                } else {
                                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.CENTER;
                                    cellText.setPadding((int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()), (int)DimensionUtils.convertDpToPixel(5F, getContext()));
                                }

                                // Body cells use the same alignment mapping as header cells: only
                                // marke honours align and valign, and every other style is fully
                                // centred.
                                if(tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    int alignValue = Gravity.LEFT;
                                    if(cell.getAlign() != null && !cell.getAlign().isEmpty()) {
                                        switch (cell.getAlign()) {
                                            case "left": {
                                                alignValue = Gravity.LEFT;
                                                break;
                                            }
                                            case "center": {
                                                alignValue = Gravity.CENTER_HORIZONTAL;
                                                break;
                                            }
                                        }
                                    }
                                    int valignValue = Gravity.CENTER_VERTICAL;
                                    if(cell.getValign() != null && !cell.getValign().isEmpty()) {
                                        switch (cell.getValign()) {
                                            case "middle": {
                                                valignValue = Gravity.CENTER_VERTICAL;
                                                break;
                                            }
                                            case "top": {
                                                valignValue = Gravity.TOP;
                                                break;
                                            }
                                        }
                                    }
                                    cellText.setGravity(alignValue | valignValue);
                                } else {
                                    cellText.setGravity(Gravity.CENTER);
                                }

                                cellText.setText(TextFormatter.getInstance(getContext()).buildStringForView(cell.getContent()));

                                // Body text is dark grey in marke. Other styles use a larger 28 sp
                                // red, which makes body values bigger than the 18 sp headers.
                                if (tabelle.getStyle().equalsIgnoreCase("marke")) {
                                    cellText.setTextAppearance(getContext(), R.style.SeatFontType2);
                                    cellText.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_dark_grey));
                                } else {
                                    cellText.setTextAppearance(getContext(), R.style.SeatFontType2);
                                    cellText.setTextSize(TypedValue.COMPLEX_UNIT_SP,28f);
                                    cellText.setTextColor(ContextCompat.getColor(getContext(), R.color.msa_seat_red));
                                    params.gravity = Gravity.CENTER;
                                    cellText.setIncludeFontPadding(false);
                                }

                                cellText.applyTypeface("seat_font_redesign");

                                cellText.setLayoutParams(params);
                                layout.addView(cellText);
                                gridLayout.addView(layout);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The grid is wrapped in a vertical LinearLayout, and only that wrapper is handed
                // to the UI thread to attach to the scroll view.
                try {
                    linearLayoutGeneral.addView(gridLayout);
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Attaching and hiding run in one UI-thread task, so the dialog closes
                            // only once the table is in place.
                            finalMScrollView.addView(linearLayoutGeneral);

                            if(!tabelle.getStyle().equalsIgnoreCase("einfach")) {
                                loading.sendEmptyMessage(HIDE);
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the hand-off fails, for example because the context is not an Activity,
                    // the dialog is still hidden so it cannot stay open.
                    e.printStackTrace();
                    if(!tabelle.getStyle().equalsIgnoreCase("einfach")) {
                        loading.sendEmptyMessage(HIDE);
                    }
                }
            }
        };
        // A new thread is started for every call, and nothing joins or cancels it.
        Thread myThread = new Thread(myRunnable);
        myThread.start();
    }
}
