package com.cydafen.myseat.oldcode.ui.activity;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import standin.backend.StandInBackend;

/** The manual dashboard's multimedia videos and the car's warning symbols, from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CarManualMediaAndSymbolsTest {

    private CarManualInteractiveActivity dashboard;

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        UserVehiclesEntity car = ManualTestSupport.signedInWithCar();
        ManualTestSupport.storedManual(car);
        dashboard = ManualTestSupport.dashboard();
    }

    @Test
    public void theMultimediaSectionListsTheCarsVideos() throws Exception {
        ManualTestSupport.tapRow(dashboard, R.id.car_manual_dashboard_list, "Multimedia");
        CarManualMultimediaActivity multimedia = ManualTestSupport.next(CarManualMultimediaActivity.class);
        ManualTestSupport.waitFor(() -> ManualTestSupport.texts(multimedia.getWindow().getDecorView()).contains("Switching the lights on"));
    }

    @Test
    public void symbolRecognitionShowsAndKeepsTheCarsSymbolsAndOneOpensItsManualEntry() throws Exception {
        ManualTestSupport.tapRow(dashboard, R.id.car_manual_dashboard_list, "Symbol recognition");
        SymbolRecognitionActivity symbols = ManualTestSupport.next(SymbolRecognitionActivity.class);
        RecyclerView grid = symbols.findViewById(R.id.grid);
        ManualTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // and kept in the database
        assertEquals(2, DatabaseHelper.getHelper().getSymbolDao().queryForAll().size());

        // a symbol opens the manual's entry it is tagged with (the country has the manual feature)
        SharedPreferencesManager.setBooleanValue("func_manual", true);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(0).performClick();
        // the screen opens it a tenth of a second after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ManualDetailActivity entry = ManualTestSupport.next(ManualDetailActivity.class);
        ManualTestSupport.waitFor(() -> ManualTestSupport.texts(entry.getWindow().getDecorView()).contains("Switching the lights on"));
        // the module's table is built on its own thread: waited for, so that it ends within this test
        ManualTestSupport.waitFor(() -> ManualTestSupport.texts(entry.getWindow().getDecorView()).contains("Automatic low beam"));
    }
}
