package com.cydafen.myseat.coderedesign.presentation.settings;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInBackend;

/** The settings screen: the notifications switch, sent to the backend when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void logInFresh() throws Exception {
        StandInBackend.reset();
        logIn();
    }

    private static Switch notificationsSwitch(SettingsActivity settings) {
        RecyclerView list = settings.findViewById(R.id.activitySettingRv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View sw = list.getChildAt(i).findViewById(R.id.itemSettingsSw);
            if (sw != null) {
                return (Switch) sw;
            }
        }
        return null;
    }

    @Test
    public void theNotificationsSwitchIsSavedWhenTheScreenCloses() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle(1500);
        Switch before = notificationsSwitch(controller.get());
        assertNotNull(before);
        boolean was = before.isChecked();

        View row = before;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        controller.pause().stop().destroy();
        idle(1500);

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(1500);
        assertEquals(!was, notificationsSwitch(again).isChecked());
    }
}
