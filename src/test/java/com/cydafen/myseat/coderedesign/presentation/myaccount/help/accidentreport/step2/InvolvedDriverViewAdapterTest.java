/*
 * InvolvedDriverViewAdapter is attached to a vertical RecyclerView in a bare activity, with the
 * adapter set before any data is added. The test then gives it two ReportInvolvedEntity objects
 * through setList. After the main looper runs the layout, each row's right-hand text view must
 * show the matching driver name, in list order.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.ReportInvolvedEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The accident report's list of involved drivers: one arrow row per driver, showing the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvolvedDriverViewAdapterTest {

    @Test
    public void eachInvolvedDriverGetsARowWithTheirName() {
        // A bare activity is enough to host the list and inflate the rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        InvolvedDriverViewAdapter adapter = new InvolvedDriverViewAdapter();
        list.setAdapter(adapter);
        // A 1000 by 1000 size leaves room for both rows to be laid out, so both view holders
        // exist.
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 1000));

        // The data arrives after the adapter is attached, so setList itself has to make the list
        // redraw.
        adapter.setList(Arrays.asList(driver("Ana Puig"), driver("Joan Vidal")));
        // Runs the pending layout pass; before it the list has no children.
        shadowOf(Looper.getMainLooper()).idle();

        // Two drivers give two rows.
        assertEquals(2, list.getChildCount());
        assertEquals("Ana Puig", nameIn(list, 0));
        assertEquals("Joan Vidal", nameIn(list, 1));
    }

    /**
     * Only the driver name is set; the adapter is expected to need nothing else to bind a row.
     */
    private static ReportInvolvedEntity driver(String name) {
        ReportInvolvedEntity driver = new ReportInvolvedEntity();
        driver.setDriverName(name);
        return driver;
    }

    /**
     * Reads the name from the row bound at the given position; the holder exists only after
     * layout.
     */
    private static String nameIn(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.componentSeatTextViewRightTv)).getText().toString();
    }
}
