/*
 * Exercises InfoDataBottomListAdapter directly, without a RecyclerView. A holder is created
 * against a plain FrameLayout parent and bound to one position, and the click listener given to
 * the adapter receives the tapped item's id.
 */
package com.cydafen.myseat.coderedesign.presentation.component.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.myseat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoDataBottomListAdapterTest {

    @Test
    public void showsEachTripAndReportsTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        InfoDataBottomListAdapter adapter = new InfoDataBottomListAdapter(Arrays.asList(
                new InfoDataBottomListAdapter.InfoDataBottomListItem("trip-1", "3", "MAR", "12 km", "08:10 h", "1,20 €"),
                new InfoDataBottomListAdapter.InfoDataBottomListItem("trip-2", "4", "MAR", "40 km", "18:05 h", "4,75 €")),
                tapped::add);

        FrameLayout parent = new FrameLayout(activity);
        // View type 0 is passed. Binding position 1 must show the second item's distance and time,
        // and clicking that row must report "trip-2" rather than the first item's id.
        InfoDataBottomListAdapter.InfoDataBottomListViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        View row = holder.itemView;

        assertEquals("40 km", ((TextView) row.findViewById(R.id.itemInfoDataBottomListDistanceTv)).getText().toString());
        assertEquals("18:05 h", ((TextView) row.findViewById(R.id.itemInfoDataBottomListTimeTv)).getText().toString());
        row.performClick();
        assertEquals(Arrays.asList("trip-2"), tapped);
    }
}
