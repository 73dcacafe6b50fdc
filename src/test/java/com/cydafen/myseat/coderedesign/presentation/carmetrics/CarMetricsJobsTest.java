package com.cydafen.myseat.coderedesign.presentation.carmetrics;

import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.VIN;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;

/** Car metrics: the screen opened for the favourite car, its fuel price entered and kept. */
@RunWith(RobolectricTestRunner.class)
public class CarMetricsJobsTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void resetBackend() {
        StandInBackend.reset();
    }

    @Test
    public void aFuelPriceEnteredIsSavedForTheCar() throws Exception {
        UserVehiclesEntity car = TripsSupport.signInWithCar();
        CarMetricsActivity metrics = Robolectric.buildActivity(CarMetricsActivity.class,
                CarMetricsActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), car)).setup().get();
        await(() -> metrics.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CarFuelPriceFragment
                && f.getView() != null), "the fuel price page");
        EditText price = metrics.findViewById(R.id.carFuelPriceValueEt);
        assertFalse(metrics.findViewById(R.id.carFuelPriceBtn).isEnabled());

        price.setText("1.5");
        metrics.findViewById(R.id.carFuelPriceBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> VehiclesManager.getVehicleByVin(VIN).getFuelPrice() == 1.5, "the fuel price kept for the car");
    }
}
