/* Stand-in for ViewPagerIndicator (com.github.vivchar.viewpagerindicator), which no registry serves: only the members the app calls. */
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot dark. Listeners added here
 * hear the pager's page changes.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int SELECTED_COLOR = Color.rgb(51, 51, 51);
    private static final int UNSELECTED_COLOR = Color.rgb(204, 204, 204);

    private final List<ViewPager.OnPageChangeListener> listeners = new ArrayList<>();
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageScrollStateChanged(state);
            }
        }
    };
    private ViewPager pager;

    /**
     * Only the standard layout attributes apply. Dot size and colours come from the constants
     * above and cannot be styled from XML, unlike ViewPagerIndicator, which reads its own
     * attributes.
     */
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows one dot per page of the pager's adapter and follows the pager from now on. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pagerListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        removeAllViews();
        int size = Math.round(DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        select(pager.getCurrentItem());
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setBackground(shape);
        }
    }
}
