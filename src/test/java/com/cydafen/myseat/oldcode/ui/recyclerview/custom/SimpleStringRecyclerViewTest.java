/*
 * Exercises SimpleStringRecyclerView as a 24-row hour wheel inside a plain activity sized 300 by
 * 500. Setup gives the wheel its row layout, its text view id and the labels "00" to "23", plus a
 * communicator that records the selected string each time a row is reported selected. The wheel is
 * attached and the main looper is run so that it lays out before any test scrolls it. Each test
 * moves the wheel through its layout manager, idles the looper, and then reads the selection back
 * from the wheel.
 */
package com.cydafen.myseat.oldcode.ui.recyclerview.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hour wheel as the selector views set it up (row_hour_selector rows, scrolled with
 * scrollToPositionWithOffset(index, getEndOffset())): the row in the middle is the selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleStringRecyclerViewTest {

    private SimpleStringRecyclerView wheel;
    /**
     * Filled only by whenSelected, in the order the selections are reported.
     */
    private final List<String> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new SimpleStringRecyclerView(activity);
        wheel.setStringHolder(R.id.vertical_recycler_view_text);
        wheel.setStringHolderContainerFilename(R.layout.row_hour_selector);
        List<String> hours = new ArrayList<>();
        // Two-digit labels, so position 7 shows "07".
        for (int i = 0; i < 24; i++) hours.add(String.format("%02d", i));
        wheel.setAdapterList(hours);
        wheel.setCommunicator(new AbstractGradientRecyclerView.AbstractGradientRecyclerCommunicator() {
            @Override
            public void whenScrolled(AbstractGradientRecyclerView recyclerView, View item, int index) {
            }

            @Override
            public void whenSelected(AbstractGradientRecyclerView recyclerView, View item, int index) {
                selected.add(wheel.getSelectedString());
            }

            @Override
            public void whenScrollStateChanged(int newState, AbstractGradientRecyclerView recyclerView, View item, int index) {
            }
        });
        // A fixed size gives the layout a height to place the middle row in.
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, 500));
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollTo(int index) {
        ((LinearLayoutManager) wheel.getLayoutManager()).scrollToPositionWithOffset(index, wheel.getEndOffset());
        // Idling runs the layout pass the scroll requested, so the selection reflects the new
        // position.
        idle();
    }

    @Test
    public void rowScrolledToTheEndOffsetIsSelected() {
        scrollTo(7);
        assertEquals("07", wheel.getSelectedString());
        assertEquals(7, wheel.getSelectedViewIndex());
    }

    @Test
    public void firstAndLastRowsReachTheMiddle() {
        // Both ends are checked, 23 and then back to 0, so the end rows can become the selection
        // even though no row lies beyond them.
        scrollTo(23);
        assertEquals("23", wheel.getSelectedString());
        scrollTo(0);
        assertEquals("00", wheel.getSelectedString());
    }

    @Test
    public void settlingReportsTheMiddleRow() {
        scrollTo(4);
        // The listener is called directly with SCROLL_STATE_IDLE, as happens when a scroll comes
        // to rest; the last recorded selection must be the row in the middle.
        wheel.getOnScrollListener().onScrollStateChanged(wheel, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("04", selected.get(selected.size() - 1));
    }

    @Test
    public void lockedWheelDoesNotScroll() {
        ((AbstractGradientRecyclerView.AbstractGradientLayoutManager) wheel.getLayoutManager()).setCanScroll(false);
        assertFalse(wheel.getLayoutManager().canScrollVertically());
        // With scrolling switched off, this 400-pixel scrollBy leaves the wheel on its first row,
        // "00".
        wheel.scrollBy(0, 400);
        idle();
        assertEquals("00", wheel.getSelectedString());
    }
}
