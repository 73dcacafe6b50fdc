/*
 * Wraps a ViewPager in a layout that adds a row of dot indicators, optional left and right arrows
 * and a zoom-in image, all inflated from one layout resource. Setting an adapter builds one dot
 * per page. After that, each page selection marks the matching dot, updates the arrows and calls
 * the single registered OnPageChangeListener. Arrow placement reads the dot count in place of the
 * page count, so the dots must be rebuilt whenever the adapter's count changes. Every constructor
 * runs init() first, which the public methods depend on.
 */
package com.cydafen.myseat.oldcode.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydafen.myseat.R;

public class SeatViewPager extends RelativeLayout {
    private ViewPager pager;
    private LinearLayout indicatorContainer;
    private ImageView leftArrow, rightArrow, zoomInImageView;
    /**
     * Drawable given to every dot; exactly one dot is marked selected, so a selector drawable
     * shows which page is current.
     */
    private int indicatorResource = R.drawable.circle_indicator_selector;
    private boolean showSideArrows = false;

    private static final int INVERTED_ORIENTATION = 1;
    private static final int NONE = 0;
    private static final int ACCELERATED = 2;

    public interface OnPageChangeListener {
        void pageChanged(int position);
    }

    /**
     * Only one listener is held; setting another replaces it and null turns the callback off.
     */
    private OnPageChangeListener mListener;

    /**
     * Passes false for reverse drawing order, so pages keep their normal drawing order while the
     * transformer runs.
     */
    public void setPageTransformer(androidx.viewpager.widget.ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
    }

    public SeatViewPager(Context context) {
        super(context);
        init();
    }

    public SeatViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(attrs);
        init();
    }

    public SeatViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeatViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        extractAttributes(attrs);
        init();
    }

    private void extractAttributes(AttributeSet attrs) {
        // The TypedArray is recycled in the finally block so it is released even if reading
        // throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SeatViewPager, 0, 0);
        try {
            a.getInt(R.styleable.SeatViewPager_pagerTransformation, 0);
        } finally {
            a.recycle();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_seat_view_pager, this);

        pager = findViewById(R.id.seat_view_pager);
        indicatorContainer = findViewById(R.id.seat_view_pager_indicator_container);
        leftArrow = findViewById(R.id.seat_view_pager_left_arrow);
        rightArrow = findViewById(R.id.seat_view_pager_right_arrow);
        zoomInImageView = findViewById(R.id.seat_view_pager_zoom_in_img);

        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots and arrows are updated before the listener runs, so a listener reading this
                // view's state sees the new page.
                selectCircle(position);
                showSideArrows(position);
                if (mListener != null){
                    mListener.pageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left subtracts one and right adds one; ViewPager clamps an index below 0 or past
                // the last page, so a tap at either end stays on the edge page.
                int position = pager.getCurrentItem();
                switch (view.getId()) {
                    case R.id.seat_view_pager_left_arrow:
                        position--;
                        break;
                    case R.id.seat_view_pager_right_arrow:
                        position++;
                        break;
                }
                pager.setCurrentItem(position, true);
            }
        };
        leftArrow.setOnClickListener(clickListener);
        rightArrow.setOnClickListener(clickListener);
    }

    public void setAdapter(PagerAdapter adapter){
        // The context must be an Activity or the cast throws; a null adapter or a finishing
        // activity leaves the pager unchanged.
        if (adapter != null && !((Activity)getContext()).isFinishing()){
            pager.setAdapter(adapter);
            configIndicator();
            // Dots must exist before selection and arrows are computed, since both read the dot
            // count.
            selectCircle(pager.getCurrentItem());
            showSideArrows(pager.getCurrentItem());
            // With one page or none the dots are hidden, and nothing here makes them visible again
            // for a later adapter.
            if (adapter.getCount() <= 1){
                setIndicatorVisibility(false);
            }
        }
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener){
        pager.addOnPageChangeListener(listener);
    }

    public void removePageChangeListener(ViewPager.OnPageChangeListener listener){
        pager.removeOnPageChangeListener(listener);
    }

    /**
     * Rebuilt dots start unselected; selection is set again on the next page change.
     */
    public void updateIndicator(){
        configIndicator();
    }

    private void configIndicator(){
        // Old dots are removed first so the count equals the adapter's count; the adapter must
        // already be set.
        indicatorContainer.removeAllViews();

        for (int i = 0; i < pager.getAdapter().getCount(); i++){
            ImageView imageView = new ImageView(getContext());
            // Every dot after the first gets 20 pixels of left padding, so three pages give dots
            // separated by two 20-pixel gaps.
            if (i > 0) {
                imageView.setPadding(20, 0, 0, 0);
            }
            imageView.setImageResource(indicatorResource);
            indicatorContainer.addView(imageView);
        }
    }

    private void selectCircle(int position){
        for (int i = 0; i < indicatorContainer.getChildCount(); i++){
            // A position outside the dot range leaves every dot unselected.
            indicatorContainer.getChildAt(i).setSelected(i == position);
        }
    }

    private void showSideArrows(int position){
        if (showSideArrows) {
            leftArrow.setVisibility(position > 0 ? VISIBLE : GONE);
            // With three dots, position 0 shows only the right arrow, 1 shows both, and 2 shows
            // only the left.
            rightArrow.setVisibility(position < indicatorContainer.getChildCount() - 1 ? VISIBLE : GONE);
        } else {
            leftArrow.setVisibility(GONE);
            rightArrow.setVisibility(GONE);
        }
    }

    public void setIndicatorResource(int indicatorResource) {
        this.indicatorResource = indicatorResource;
        if (pager.getAdapter() != null) {
            configIndicator();
            selectCircle(pager.getCurrentItem());
        }
    }

    public void setShowSideArrows(boolean showSideArrows) {
        this.showSideArrows = showSideArrows;
        // Applies the new setting at once instead of waiting for the next page change.
        showSideArrows(pager.getCurrentItem());
    }

    public void setIndicatorVisibility(boolean visibile){
        if (visibile){
            indicatorContainer.setVisibility(VISIBLE);
        } else {
            indicatorContainer.setVisibility(GONE);
        }
    }

    public int getCurrentItem(){
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int position){
        // Jumps without animation, while the arrow taps scroll smoothly.
        pager.setCurrentItem(position, false);
    }

    public void showZoomInImg(boolean visibile){
        if (visibile){
            zoomInImageView.setVisibility(VISIBLE);
        } else {
            zoomInImageView.setVisibility(GONE);
        }
    }

    public void setPageChangeListener(OnPageChangeListener listener){
        mListener = listener;
    }

}
