/* Stand-in for AnchorBottomSheetBehavior (com.trafi.anchorbottomsheetbehavior), which no registry serves: only the members the app calls. */
package com.trafi.anchorbottomsheetbehavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet that rests collapsed (peekHeight showing), anchored (halfway, or at
 * behavior_halfExpandedRatio of the parent) or expanded (all of it showing). It is dragged by
 * touch and settles on the nearest of the three, in the direction of a fling. Reads Material's
 * behavior_peekHeight and behavior_halfExpandedRatio from the layout.
 */
public class AnchorBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Only these states are defined in this stub, with no hidden state, so the sheet can't be
     * swiped away or hidden as it can with the library's STATE_HIDDEN.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_ANCHORED = 6;

    /** Told of state changes and of every move of the sheet. */
    public abstract static class BottomSheetCallback {

        public abstract void onStateChanged(View bottomSheet, int oldState, int newState);

        /** slideOffset runs from 0 (collapsed) to 1 (expanded). */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private final int peekHeight;
    private final float anchorRatio;
    private int state = STATE_COLLAPSED;
    private int targetState = STATE_COLLAPSED;
    private V sheet;
    private ViewDragHelper dragHelper;
    private int parentHeight;
    private int expandedTop;
    private int anchoredTop;
    private int collapsedTop;
    private boolean ignoreTouch;

    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.BottomSheetBehavior_Layout);
        TypedValue peek = a.peekValue(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight);
        peekHeight = peek != null && peek.type == TypedValue.TYPE_DIMENSION
                ? a.getDimensionPixelSize(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0)
                : Math.round(64 * context.getResources().getDisplayMetrics().density);
        anchorRatio = a.getFloat(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_halfExpandedRatio, 0.5f);
        a.recycle();
    }

    public static <V extends View> AnchorBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof AnchorBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with AnchorBottomSheetBehavior");
        }
        @SuppressWarnings("unchecked")
        AnchorBottomSheetBehavior<V> result = (AnchorBottomSheetBehavior<V>) behavior;
        return result;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    public int getState() {
        return state;
    }

    /** Moves the sheet to STATE_COLLAPSED, STATE_ANCHORED or STATE_EXPANDED (at once before layout). */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        if (sheet == null) {
            if (newState == STATE_COLLAPSED || newState == STATE_ANCHORED || newState == STATE_EXPANDED) {
                state = newState;
            }
            return;
        }
        settleTo(newState);
    }

    private int topFor(int forState) {
        switch (forState) {
            case STATE_EXPANDED:
                return expandedTop;
            case STATE_ANCHORED:
                return anchoredTop;
            default:
                return collapsedTop;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        parentHeight = parent.getHeight();
        expandedTop = Math.max(0, parentHeight - child.getHeight());
        collapsedTop = Math.max(expandedTop, parentHeight - peekHeight);
        anchoredTop = Math.max(expandedTop, Math.min(collapsedTop, Math.round(parentHeight * (1f - anchorRatio))));
        int top = state == STATE_DRAGGING || state == STATE_SETTLING ? child.getTop() : topFor(state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    /**
     * This stub overrides no nested-scrolling callbacks, so a list scrolling inside the sheet
     * never moves it. Whether a drag belongs to the sheet or to a list is decided once, at
     * ACTION_DOWN. The library, like Google's BottomSheetBehavior, moves the sheet through nested
     * scrolling instead.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (dragHelper == null || !child.isShown()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // An expanded sheet leaves to its lists the drags on them that they can still scroll.
            ignoreTouch = !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())
                    || (state == STATE_EXPANDED && canScrollUpAt(child, (int) event.getX() - child.getLeft(),
                    (int) event.getY() - child.getTop()));
        }
        return !ignoreTouch && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (dragHelper == null || ignoreTouch) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private static boolean canScrollUpAt(View view, int x, int y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.isShown() && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
                        && canScrollUpAt(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void settleTo(int newState) {
        targetState = newState;
        if (dragHelper.smoothSlideViewTo(sheet, sheet.getLeft(), topFor(newState))) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(sheet, new SettleRunnable());
        } else {
            setStateInternal(newState);
        }
    }

    private void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        int oldState = state;
        state = newState;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, oldState, newState);
        }
    }

    private void dispatchSlide(int top) {
        float range = collapsedTop - expandedTop;
        float offset = range == 0 ? 0f : (collapsedTop - top) / range;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, offset);
        }
    }

    private final class SettleRunnable implements Runnable {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(sheet, this);
            } else if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == sheet;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchSlide(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();
            int[] states = {STATE_EXPANDED, STATE_ANCHORED, STATE_COLLAPSED};
            int best = STATE_COLLAPSED;
            int bestDistance = Integer.MAX_VALUE;
            for (int candidate : states) {
                int candidateTop = topFor(candidate);
                // a fling goes on in its direction: only rest points on that side count
                if ((yvel < 0 && candidateTop > top) || (yvel > 0 && candidateTop < top)) {
                    continue;
                }
                int distance = Math.abs(candidateTop - top);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = candidate;
                }
            }
            if (bestDistance == Integer.MAX_VALUE) {
                best = yvel < 0 ? STATE_EXPANDED : STATE_COLLAPSED;
            }
            targetState = best;
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(best))) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable());
            } else {
                setStateInternal(best);
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(expandedTop, Math.min(top, collapsedTop));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return collapsedTop - expandedTop;
        }
    };
}
