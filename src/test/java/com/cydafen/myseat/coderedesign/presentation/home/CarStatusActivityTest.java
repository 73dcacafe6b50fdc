package com.cydafen.myseat.coderedesign.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.CarStatusActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.database.entities.AlertEntity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/**
 * Car status: the warnings home hands on are listed most urgent first; a tap opens the alert's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStatusActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        HomeTestSupport.startBackend();
    }


    @Before
    public void resetBackend() {
        StandInBackend.reset();
    }

    @Test
    public void warningsAreListedMostUrgentFirstAndOpenTheirDetail() throws Exception {
        HomeTestSupport.signedInWithCar(true);
        ArrayList<AlertEntity> alerts = new ArrayList<>();
        alerts.add(alert(300, "Engine warning", 1));
        alerts.add(alert(301, "Oil pressure", 3));

        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class,
                CarStatusActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), alerts)).setup().get();
        HomeTestSupport.settle(1000);

        RecyclerView list = status.findViewById(R.id.carStatusAlertsRV);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Oil pressure", name(list, 0));
        assertEquals("Engine warning", name(list, 1));
        StartFlow.assertShowsNoKeys(status.getWindow().getDecorView());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.itemAlertNameTV)).getText().toString();
    }

    private static AlertEntity alert(int code, String name, int priority) {
        AlertEntity alert = new AlertEntity();
        alert.setCode(code);
        alert.setName(name);
        alert.setPriority(priority);
        alert.setVinCar(HomeTestSupport.VIN);
        return alert;
    }
}
