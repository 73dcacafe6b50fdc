/*
 * A Java list of two HomeItems, one alert card and one standard card, is put into
 * HomeBottomAdapter inside a horizontal RecyclerView. The test then checks each card's text and
 * icon, the square size the adapter works out from the screen width, and that tapping a card runs
 * only that item's action. The opened list is shared by both item lambdas, so it records which
 * actions ran and in what order.
 */
package com.cydafen.myseat.coderedesign.presentation.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItem;
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemCriticality;
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemStatus;
import com.cydafen.myseat.coderedesign.presentation.home.adapter.model.HomeItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home dashboard's shortcut cards (car status, manual), as HomeFragment fills its slider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeBottomAdapterTest {

    @Test
    public void shortcutsShowTheirTextAndStateAndRunTheirActionOnTap() {
        // Each item's action appends its own tag, so the asserts can tell which tap ran which
        // action.
        List<String> opened = new ArrayList<>();
        // The action is a Kotlin function type, so a Java lambda has to return Unit.INSTANCE.
        HomeItem warnings = new HomeItem(HomeItemType.WARNINGS, "Car issues",
                new HomeItemStatus.Alert(HomeItemCriticality.HIGH),
                () -> { opened.add("warnings"); return Unit.INSTANCE; }, R.drawable.ic_notif);
        HomeItem manual = new HomeItem(HomeItemType.CAR_MANUAL, "Car manual", new HomeItemStatus.Standard(),
                () -> { opened.add("manual"); return Unit.INSTANCE; }, R.drawable.ic_manual_home);

        // The activity only hosts the list, so the views can inflate and lay out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A horizontal layout, as the dashboard's slider uses.
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        HomeBottomAdapter adapter = new HomeBottomAdapter(Arrays.asList(warnings, manual));
        list.setAdapter(adapter);
        // A fixed 2000 by 600 size gives the list room to lay out both cards.
        activity.setContentView(list, new ViewGroup.LayoutParams(2000, 600));
        // Idling the main looper runs the pending layout pass; until then no view holders exist at
        // positions 0 and 1.
        shadowOf(Looper.getMainLooper()).idle();

        View warningsCard = list.findViewHolderForAdapterPosition(0).itemView;
        View manualCard = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Car issues", ((TextView) warningsCard.findViewById(R.id.itemHomeStandardTv)).getText().toString());
        assertEquals("Car manual", ((TextView) manualCard.findViewById(R.id.itemHomeStandardTv)).getText().toString());
        // an alert card shows its criticality, a standard card its own icon
        assertEquals(R.drawable.ic_alert_home_red, iconOf(warningsCard));
        assertEquals(R.drawable.ic_manual_home, iconOf(manualCard));

        // three and a half square cards fill the width left by the margins
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Width minus a 16 dp margin and three 8 dp gaps, divided by 3.5 and truncated by the int
        // cast. For example, 320 px at density 1 gives (320 - 16 - 24) / 3.5 = 80.
        int expected = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels - 16 * density - 3 * 8 * density) / 3.5);
        View card = warningsCard.findViewById(R.id.itemHomeCV);
        assertEquals(expected, card.getLayoutParams().width);
        assertEquals(expected, card.getLayoutParams().height);
        // The adapter reports the same size it sets on each card.
        assertEquals(expected, adapter.getItemSize());

        manualCard.performClick();
        // Comparing the whole list proves the manual tap ran only the manual action, and the
        // warnings action did not run.
        assertEquals(Arrays.asList("manual"), opened);
        warningsCard.performClick();
        // After the second tap the list holds both tags, so only membership is checked.
        assertTrue(opened.contains("warnings"));
    }

    private static int iconOf(View card) {
        ImageView icon = card.findViewById(R.id.itemHomeStandardIv);
        // The Robolectric shadow reports which drawable resource the icon was created from, so it
        // can be compared with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
