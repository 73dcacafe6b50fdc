/*
 * Wraps a ViewPager with a row of dot indicators and optional left and right arrows inflated from
 * a layout resource, taking a FragmentStatePagerAdapter as its page source. Setting the adapter
 * creates one dot per page and marks the current one. Each page selection afterwards moves the
 * selected dot and updates the arrows. Arrow visibility is derived from the dot count, so dots
 * must be rebuilt when the page count changes. Page changes reach outside code only through
 * listeners added with addPageChangeListener.
 */
package com.cydafen.myseat.oldcode.ui.components;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydafen.myseat.R;

public class SeatViewPagerWithIndicatorMargin extends FrameLayout {
    private ViewPager pager;
    private LinearLayout indicatorContainer;
    private ImageView leftArrow, rightArrow;
    private int indicatorResource = R.drawable.circle_indicator_selector;
    /**
     * Arrows stay hidden until this is set true through setShowSideArrows.
     */
    private boolean showSideArrows = false;

    public SeatViewPagerWithIndicatorMargin(Context context) {
        super(context);
        init();
    }

    public SeatViewPagerWithIndicatorMargin(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatViewPagerWithIndicatorMargin(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeatViewPagerWithIndicatorMargin(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_seat_view_pager_with_indicator_margin, this);

        pager = findViewById(R.id.seat_view_pager);
        indicatorContainer = findViewById(R.id.seat_view_pager_indicator_container);
        leftArrow = findViewById(R.id.seat_view_pager_left_arrow);
        rightArrow = findViewById(R.id.seat_view_pager_right_arrow);

        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for taps, swipes and setCurrentItem calls alike, keeping dots and arrows in
                // step with the pager.
                selectCircle(position);
                showSideArrows(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow's id picks the direction; ViewPager clamps the result to the valid
                // page range, so a tap on an end page does not move.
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

    public void setAdapter(FragmentStatePagerAdapter adapter){
        // A null adapter is ignored, and the previous adapter, dots and arrows stay as they were.
        if (adapter != null){
            pager.setAdapter(adapter);
            configIndicator();
            selectCircle(pager.getCurrentItem());
            showSideArrows(pager.getCurrentItem());
            // With one page or none the dots are hidden; this method never shows them again.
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

    private void configIndicator(){
        indicatorContainer.removeAllViews();

        // Requires an adapter. The loop makes one dot per page and pads every dot after the first
        // by 20 pixels on the left.
        for (int i = 0; i < pager.getAdapter().getCount(); i++){
            ImageView imageView = new ImageView(getContext());
            if (i > 0) {
                imageView.setPadding(20, 0, 0, 0);
            }
            imageView.setImageResource(indicatorResource);
            indicatorContainer.addView(imageView);
        }
    }

    private void selectCircle(int position){
        for (int i = 0; i < indicatorContainer.getChildCount(); i++){
            // Only the dot at position is selected, letting a selector drawable highlight it.
            indicatorContainer.getChildAt(i).setSelected(i == position);
        }
    }

    private void showSideArrows(int position){
        if (showSideArrows) {
            leftArrow.setVisibility(position > 0 ? VISIBLE : GONE);
            // The right arrow shows while another page follows: with four dots it disappears at
            // position 3.
            rightArrow.setVisibility(position < indicatorContainer.getChildCount() - 1 ? VISIBLE : GONE);
        } else {
            leftArrow.setVisibility(GONE);
            rightArrow.setVisibility(GONE);
        }
    }

    public void setIndicatorResource(int indicatorResource) {
        // A new drawable applies to dots rebuilt now if an adapter exists; otherwise it applies to
        // the dots made by the next setAdapter.
        this.indicatorResource = indicatorResource;
        if (pager.getAdapter() != null) {
            configIndicator();
            selectCircle(pager.getCurrentItem());
        }
    }

    public void setShowSideArrows(boolean showSideArrows) {
        this.showSideArrows = showSideArrows;
        showSideArrows(pager.getCurrentItem());
    }

    /**
     * Private here, so visibility changes only through setAdapter hiding the dots for a single
     * page.
     */
    private void setIndicatorVisibility(boolean visibile){
        if (visibile){
            indicatorContainer.setVisibility(VISIBLE);
        } else {
            indicatorContainer.setVisibility(GONE);
        }
    }

    public PagerAdapter getAdapter(){
        return pager.getAdapter();
    }

    public int getCurrentItem(){
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int position){
        // Uses ViewPager's one-argument form, which animates the move once the pager has had its
        // first layout.
        pager.setCurrentItem(position);
    }

}
