/*
 * Builds InfoDataBottomListComponent from generated trip items and checks how loadData decides
 * what is shown: how many rows the list gets, whether the see-all control appears, and whether the
 * empty state replaces the data area. The listeners write into events, so a click is checked by
 * the exact entries it leaves.
 */
package com.cydafen.myseat.coderedesign.presentation.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.adapter.InfoDataBottomListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoDataBottomListComponentTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each call builds its own activity and component, so one test can check both a filled list
     * and an empty one.
     */
    private InfoDataBottomListComponent list(List<InfoDataBottomListAdapter.InfoDataBottomListItem> trips) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InfoDataBottomListComponent component = new InfoDataBottomListComponent(activity);
        component.setupList(trips, activity, itemId -> events.add("open " + itemId),
                new InfoDataBottomListComponent.OnSeeMoreListener() {
                    @Override
                    public void onSeeMoreClicked() {
                        events.add("more");
                    }

                    @Override
                    public void onSeeLessClicked() {
                        events.add("less");
                    }
                });
        return component;
    }

    /**
     * Items are numbered from 1: for example, count 3 gives ids trip-1 to trip-3 with distances "1
     * km" to "3 km", and count 0 gives an empty list.
     */
    private static List<InfoDataBottomListAdapter.InfoDataBottomListItem> trips(int count) {
        List<InfoDataBottomListAdapter.InfoDataBottomListItem> trips = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            trips.add(new InfoDataBottomListAdapter.InfoDataBottomListItem("trip-" + i, "" + i, "MAR", i + " km", "08:00 h", "1 €"));
        }
        return trips;
    }

    @Test
    public void aShortListWithMoreOnTheServerAsksForItOnSeeAll() {
        InfoDataBottomListComponent component = list(trips(5));
        // With loadData(true) and only five trips, all five rows show and see-all stays visible;
        // its click fires onSeeMoreClicked once and switches the component to showing all data.
        component.loadData(true);

        RecyclerView rows = component.findViewById(R.id.componentInfoDataBottomListRv);
        assertEquals(5, rows.getAdapter().getItemCount());
        View seeAll = component.findViewById(R.id.componentInfoDataBottomListSeeMore);
        assertEquals(View.VISIBLE, seeAll.getVisibility());

        seeAll.performClick();
        assertEquals(Collections.singletonList("more"), events);
        assertEquals(true, component.isShownAllData());
    }

    @Test
    public void aLongListShowsTenTripsFirstAndNoTripsShowTheEmptyText() {
        InfoDataBottomListComponent component = list(trips(12));
        component.loadData(true);
        RecyclerView rows = component.findViewById(R.id.componentInfoDataBottomListRv);
        // Twelve trips are cut to ten rows.
        assertEquals(10, rows.getAdapter().getItemCount());

        InfoDataBottomListComponent empty = list(trips(0));
        empty.setEmptyText("No trips yet");
        // With no trips and loadData(false), the empty layout shows and the data layout is hidden.
        empty.loadData(false);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.componentInfoDataBottomListEmptyDataLl).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.componentInfoDataBottomListDataLl).getVisibility());
    }
}
