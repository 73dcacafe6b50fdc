package com.cydafen.myseat.oldcode.ui.recyclerview.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical wheel: the row at the middle of the view is the selected one, rows fade out towards
 * the edges, and the wheel settles with a row in the middle. The first and last rows get an end
 * offset (getEndOffset) so they too can reach the middle. Scrolls, scroll state changes and
 * settled selections are reported to the communicator.
 */
public abstract class AbstractGradientRecyclerView extends RecyclerView {

    private static final float MIN_ALPHA = 0.2f;

    public interface AbstractGradientRecyclerCommunicator {
        void whenScrolled(AbstractGradientRecyclerView recyclerView, View item, int index);

        void whenSelected(AbstractGradientRecyclerView recyclerView, View item, int index);

        void whenScrollStateChanged(int newState, AbstractGradientRecyclerView recyclerView, View item, int index);
    }

    /**
     * A vertical LinearLayoutManager that can be locked, so one wheel can be held still while
     * another one moves.
     */
    public static class AbstractGradientLayoutManager extends LinearLayoutManager {

        private boolean canScroll = true;

        public AbstractGradientLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }

        public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean canScrollVertically() {
            return canScroll && super.canScrollVertically();
        }
    }

    private AbstractGradientRecyclerCommunicator communicator;
    private int selectedViewIndex;
    private int itemHeight;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            View selected = updateSelection();
            if (communicator != null) {
                communicator.whenScrolled(AbstractGradientRecyclerView.this, selected, selectedViewIndex);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            View selected = updateSelection();
            if (communicator != null) {
                communicator.whenScrollStateChanged(newState, AbstractGradientRecyclerView.this, selected, selectedViewIndex);
            }
            if (newState == SCROLL_STATE_IDLE && selected != null) {
                int distance = centerOf(selected) - getHeight() / 2;
                if (Math.abs(distance) > 1 && getLayoutManager().canScrollVertically()) {
                    // Settle the row in the middle first; the next idle state reports it.
                    smoothScrollBy(0, distance);
                } else if (communicator != null) {
                    communicator.whenSelected(AbstractGradientRecyclerView.this, selected, selectedViewIndex);
                }
            }
        }
    };

    public AbstractGradientRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbstractGradientRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractGradientRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new AbstractGradientLayoutManager(context));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0 || position == state.getItemCount() - 1) {
                    if (view.getMeasuredHeight() == 0) {
                        view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    }
                    itemHeight = view.getMeasuredHeight();
                    int offset = getEndOffset();
                    outRect.set(0, position == 0 ? offset : 0, 0, position == state.getItemCount() - 1 ? offset : 0);
                } else {
                    outRect.setEmpty();
                }
            }
        });
        addOnScrollListener(onScrollListener);
    }

    public void setCommunicator(AbstractGradientRecyclerCommunicator communicator) {
        this.communicator = communicator;
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    /**
     * Offset from the top at which a row sits in the middle of the wheel; the space before the
     * first row and after the last one.
     */
    public int getEndOffset() {
        return Math.max(0, (getHeight() - itemHeight) / 2);
    }

    /**
     * Adapter position of the row in the middle, as of the last scroll or layout.
     */
    public int getSelectedViewIndex() {
        return selectedViewIndex;
    }

    private int centerOf(View child) {
        return (child.getTop() + child.getBottom()) / 2;
    }

    /**
     * Finds the row nearest to the middle, keeps its position and fades every row by its distance
     * from the middle.
     */
    private View updateSelection() {
        int middle = getHeight() / 2;
        View selected = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centerOf(child) - middle);
            child.setAlpha(middle == 0 ? 1f : Math.max(MIN_ALPHA, 1f - (float) distance / middle));
            if (distance < best && getChildAdapterPosition(child) != NO_POSITION) {
                best = distance;
                selected = child;
            }
        }
        if (selected != null) {
            itemHeight = selected.getHeight();
            selectedViewIndex = getChildAdapterPosition(selected);
        }
        return selected;
    }
}
