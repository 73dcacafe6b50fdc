/*
 * Tests SwipeRecyclerTouchListener on a RecyclerView of five rows built like the garage's,
 * recording row clicks in rowClicks and option clicks as id and position pairs in optionClicks.
 * Gestures are plain MotionEvents dispatched to the list by send, which idles the main looper
 * after each event so the listener's posted work and animations complete. tap and swipeLeft set
 * downTime before their first event, so all events of one gesture share it. The list is 480 by
 * 600, rows are 100 tall and the three options are 80 wide each, which fixes every coordinate the
 * tests use.
 */
package com.cydafen.myseat.coderedesign.presentation.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
 * The garage list's touch handling, wired as GarageActivity wires it: rows whose main holder slides
 * left over the menu holder with the edit, delete and pair options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRecyclerTouchListenerTest {

    /**
     * Row n spans y from 100n to 100n + 100, so all five rows (0 to 500) fit in the 600-high list
     * and are laid out.
     */
    private static final int ROW_HEIGHT = 100;
    /**
     * Three options of 80 at the right edge give a 240-wide menu from x 240 to 480: pair 240 to
     * 320, edit 320 to 400, delete 400 to 480.
     */
    private static final int OPTION_WIDTH = 80;

    private RecyclerView recyclerView;
    private final List<Integer> rowClicks = new ArrayList<>();
    private final List<int[]> optionClicks = new ArrayList<>();
    /**
     * Shared by every event of the current gesture, as a device reports one down time for a whole
     * gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RowAdapter());
        // A fixed size so that the row and option coordinates below do not depend on the screen
        // Robolectric reports.
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(480, 600));
        shadowOf(Looper.getMainLooper()).idle();

        SwipeRecyclerTouchListener touchListener = new SwipeRecyclerTouchListener(activity, recyclerView);
        touchListener.setClickable(new SwipeRecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                rowClicks.add(position);
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {
            }
        }).setSwipeOptionViews(R.id.itemGarageVehicleEditBD, R.id.itemGarageVehicleDeleteBD, R.id.itemGarageVehiclePairBD)
                .setSwipeable(R.id.itemGarageVehicleMainHolder, R.id.itemGarageVehicleMenuHolder,
                        (viewID, position) -> optionClicks.add(new int[]{viewID, position}));
        // Registered as an item touch listener, so it sees every event before the rows do.
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Test
    public void tapOnARowSelectsThatRow() {
        // rowCenter(2) is y = 250, inside row 2, and x = 100 lies on the main holder.
        tap(100, rowCenter(2));

        assertEquals(1, rowClicks.size());
        assertEquals(2, (int) rowClicks.get(0));
        assertTrue(optionClicks.isEmpty());
    }

    @Test
    public void swipedRowOpensItsOptionsAndATapOnOneReportsItWithTheRow() {
        // The drag runs from x = 400 to 100 in 20-px moves, 300 px in all, more than the 240-px
        // menu. The test expects the row to stop open at exactly -3 × 80 = -240.
        swipeLeft(1);
        View foreground = row(1).findViewById(R.id.itemGarageVehicleMainHolder);
        assertEquals(-3f * OPTION_WIDTH, foreground.getTranslationX(), 0.01f);

        // the options sit at the right end: pair, edit, delete
        tap(480 - OPTION_WIDTH / 2, rowCenter(1));

        // The tap at x = 480 - 40 = 440 falls in the delete option (400 to 480) of row 1. It must
        // report delete with position 1, count as no row click, and close the row.
        assertEquals(1, optionClicks.size());
        assertEquals(R.id.itemGarageVehicleDeleteBD, optionClicks.get(0)[0]);
        assertEquals(1, optionClicks.get(0)[1]);
        assertTrue(rowClicks.isEmpty());
        assertEquals(0f, foreground.getTranslationX(), 0.01f);
    }

    @Test
    public void tapElsewhereWhileARowIsOpenOnlyClosesIt() {
        swipeLeft(0);

        // Tapping row 3 while row 0 is open only closes row 0. It reports neither a row click nor
        // an option click.
        tap(100, rowCenter(3));

        assertTrue(rowClicks.isEmpty());
        assertTrue(optionClicks.isEmpty());
        assertEquals(0f, row(0).findViewById(R.id.itemGarageVehicleMainHolder).getTranslationX(), 0.01f);
    }

    private View row(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private int rowCenter(int position) {
        // Example: position 2 gives 2 × 100 + 50 = 250.
        return position * ROW_HEIGHT + ROW_HEIGHT / 2;
    }

    private void tap(int x, int y) {
        // A new down time starts each gesture.
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
    }

    private void swipeLeft(int position) {
        int y = rowCenter(position);
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, 400, y);
        for (int x = 380; x >= 100; x -= 20) {
            send(MotionEvent.ACTION_MOVE, x, y);
        }
        send(MotionEvent.ACTION_UP, 100, y);
    }

    /** Sends an event at (x, y) of the list, with raw coordinates on the screen as a device gives them. */
    private void send(int action, int x, int y) {
        // The event is built at screen coordinates, then shifted back by the list's origin. getX
        // and getY are then list-relative while getRawX and getRawY stay on screen: with origin
        // (a, b) and x = 100, raw x is 100 + a and getX is 100.
        int[] origin = new int[2];
        recyclerView.getLocationOnScreen(origin);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                x + origin[0], y + origin[1], 0);
        event.offsetLocation(-origin[0], -origin[1]);
        recyclerView.dispatchTouchEvent(event);
        event.recycle();
        // Idling after each event lets work the listener posts to the main looper run before the
        // next event arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows shaped as item_garage_car: the menu holder with its three options under the main holder. */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One row: a FrameLayout 100 high holding the menu and, on top of it, the main holder.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
            LinearLayout menu = new LinearLayout(parent.getContext());
            menu.setId(R.id.itemGarageVehicleMenuHolder);
            // Order left to right is pair, edit, delete, so delete is the rightmost option.
            for (int id : new int[]{R.id.itemGarageVehiclePairBD, R.id.itemGarageVehicleEditBD, R.id.itemGarageVehicleDeleteBD}) {
                View option = new View(parent.getContext());
                option.setId(id);
                menu.addView(option, new LinearLayout.LayoutParams(OPTION_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // END gravity pins the menu to the row's right edge, under the part the main holder
            // uncovers when it slides left.
            menuParams.gravity = android.view.Gravity.END;
            row.addView(menu, menuParams);
            // Added after the menu, so it is drawn over it and hides the options until translated.
            View main = new View(parent.getContext());
            main.setId(R.id.itemGarageVehicleMainHolder);
            row.addView(main, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Five rows: enough that rows 0 to 3 used by the tests all exist, and all are laid out
            // in the 600-high list.
            return 5;
        }
    }
}
