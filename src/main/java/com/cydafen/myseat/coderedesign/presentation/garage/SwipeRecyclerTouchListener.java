/*
 * Both RecyclerView callbacks pass every event to handle. That method records the down point and
 * the touched row, and turns a mainly horizontal drag past the touch slop into a swipe. The swipe
 * moves the row's foreground between 0 and minus the width of its menu view. On release, the row
 * snaps open or closed at half that width. openForeground and openPosition name the single row
 * that is slid open, and close() clears both. A tap counts only on release, and only if the finger
 * stayed within the slop. setSwipeable must be called before any row can slide, because the
 * foreground is not looked up otherwise.
 */
package com.cydafen.myseat.coderedesign.presentation.garage;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of a list whose rows slide sideways: a row's foreground view slides left to show
 * the menu view beneath it, and a tap on one of the menu's option views reports that option with
 * the row's position. A tap on a row that is not slid open reports the row.
 */
public class SwipeRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Receives taps on whole rows.
     */
    public interface OnRowClickListener {
        /**
         * Receives the adapter position of a row that was tapped while no row was slid open.
         */
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    /**
     * Receives taps on the option views of a slid-open row.
     */
    public interface OnSwipeOptionsClickListener {
        /**
         * viewID is the first id from setSwipeOptionViews found under the finger. position is the
         * open row's adapter position, read before the row closed.
         */
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView recyclerView;
    /**
     * This is the distance in pixels that a finger may move before the touch counts as a drag.
     * ViewConfiguration scales it for the screen's density.
     */
    private final int touchSlop;

    private OnRowClickListener rowClickListener;
    private OnSwipeOptionsClickListener swipeOptionsClickListener;
    /**
     * While this array is empty, optionUnder finds no option, so a tap on an open row only closes
     * it.
     */
    private int[] optionViewIds = new int[0];
    private int foregroundId;
    private int backgroundId;
    /**
     * While this is false, ACTION_DOWN looks up no foreground, so every ACTION_MOVE returns false
     * and no row slides.
     */
    private boolean swipeable;

    /**
     * These are raw screen coordinates from ACTION_DOWN. Later moves and the release are measured
     * against them.
     */
    private float downX;
    private float downY;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedForeground;
    /**
     * These name the slid-open row. They are set when a swipe ends past half the menu width, and
     * cleared by close() or by swiping that same row back.
     */
    private View openForeground;
    private int openPosition = RecyclerView.NO_POSITION;
    /**
     * This is true from the moment a drag is recognised as horizontal until ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean swiping;

    public SwipeRecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public SwipeRecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    public SwipeRecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        this.optionViewIds = viewIds;
        return this;
    }

    public SwipeRecyclerTouchListener setSwipeable(int foregroundId, int backgroundId,
                                                   OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.swipeOptionsClickListener = listener;
        this.swipeable = true;
        return this;
    }

    /**
     * When this returns true, RecyclerView takes the rest of the gesture away from its children
     * and sends it to onTouchEvent. handle returns true while swiping and for taps it has acted
     * on.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return handle(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getRawX();
                downY = e.getRawY();
                swiping = false;
                // findChildViewUnder takes coordinates relative to the RecyclerView, so this uses
                // getX and getY, not the raw values.
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A touch on empty space gives NO_POSITION. ACTION_UP then reports no tap.
                touchedPosition = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
                touchedForeground = row == null || !swipeable ? null : row.findViewById(foregroundId);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // A row without the menu view, or whose menu has not been laid out yet, gives a
                // width of 0 and cannot slide.
                if (touchedForeground == null || menuWidth(touchedForeground) == 0) {
                    return false;
                }
                float dx = e.getRawX() - downX;
                // The swipe starts only when the horizontal travel is beyond the slop and larger
                // than the vertical travel. With a slop of 16, dx of -30 and dy of 10 start a
                // swipe, but dx of -30 and dy of 40 leave the gesture to the list's scrolling.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getRawY() - downY)) {
                    swiping = true;
                    // Starting a swipe on a second row first slides the open row shut, which keeps
                    // a single row open.
                    if (openForeground != null && openForeground != touchedForeground) {
                        close();
                    }
                    // This stops the RecyclerView's parents from intercepting the rest of the
                    // gesture once it is a swipe.
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // With a menu 200 wide, an open row starts at -200, so dragging it right by 80
                    // gives -120. A closed row dragged left by 250 stops at -200, and one dragged
                    // right stays at 0.
                    float start = touchedForeground == openForeground ? -menuWidth(touchedForeground) : 0;
                    touchedForeground.setTranslationX(Math.max(-menuWidth(touchedForeground), Math.min(0, start + dx)));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    swiping = false;
                    int width = menuWidth(touchedForeground);
                    // With a width of 200, a translation of -120 is past the halfway mark of 100,
                    // so the row snaps open. A translation of -80 snaps it shut.
                    if (-touchedForeground.getTranslationX() > width / 2f) {
                        touchedForeground.setTranslationX(-width);
                        openForeground = touchedForeground;
                        openPosition = touchedPosition;
                    } else {
                        touchedForeground.setTranslationX(0);
                        if (openForeground == touchedForeground) {
                            openForeground = null;
                            openPosition = RecyclerView.NO_POSITION;
                        }
                    }
                    return true;
                }
                // A tap needs the finger to have moved no more than the slop on each axis since
                // ACTION_DOWN, and it needs a row under the down point.
                if (Math.abs(e.getRawX() - downX) > touchSlop || Math.abs(e.getRawY() - downY) > touchSlop
                        || touchedPosition == RecyclerView.NO_POSITION) {
                    return false;
                }
                // While a row is open, any tap closes it and consumes the event. The option is
                // reported only when the tap lands on the open row itself, over one of its visible
                // option views.
                if (openForeground != null) {
                    int optionId = touchedPosition == openPosition ? optionUnder(e) : View.NO_ID;
                    // The position is read before close() resets openPosition to NO_POSITION.
                    int position = openPosition;
                    close();
                    if (optionId != View.NO_ID && swipeOptionsClickListener != null) {
                        swipeOptionsClickListener.onSwipeOptionClicked(optionId, position);
                    }
                    return true;
                }
                // The release is consumed only when a row listener receives the tap.
                if (rowClickListener != null) {
                    rowClickListener.onRowClicked(touchedPosition);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Only a row that was not already open returns to 0 here. The swiping flag is
                // cleared in every case.
                if (swiping && touchedForeground != null && touchedForeground != openForeground) {
                    touchedForeground.setTranslationX(0);
                }
                swiping = false;
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * This climbs from the foreground to the RecyclerView's direct child and returns the width of
     * the backgroundId view in that row. It returns 0 when the row has no such view.
     */
    private int menuWidth(View foreground) {
        View row = foreground;
        while (row.getParent() instanceof View && row.getParent() != recyclerView) {
            row = (View) row.getParent();
        }
        View menu = row.findViewById(backgroundId);
        return menu == null ? 0 : menu.getWidth();
    }

    private int optionUnder(MotionEvent e) {
        // The open row's view holder is null once the row is scrolled away or recycled. No option
        // is found then.
        View row = recyclerView.findViewHolderForAdapterPosition(openPosition) == null ? null
                : recyclerView.findViewHolderForAdapterPosition(openPosition).itemView;
        if (row == null) {
            return View.NO_ID;
        }
        Rect rect = new Rect();
        int[] location = new int[2];
        // Option ids are checked in the order they were given, and the first visible one whose
        // on-screen bounds contain the raw release point wins. Both the bounds and the point are
        // in screen coordinates.
        for (int id : optionViewIds) {
            View option = row.findViewById(id);
            if (option == null || option.getVisibility() != View.VISIBLE) {
                continue;
            }
            option.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + option.getWidth(), location[1] + option.getHeight());
            if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                return id;
            }
        }
        return View.NO_ID;
    }

    /**
     * The slid view is reset even when its row has been rebound to another position. The open
     * state is cleared even when no row was open.
     */
    private void close() {
        if (openForeground != null) {
            openForeground.setTranslationX(0);
        }
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }
}
