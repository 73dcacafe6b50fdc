/*
 * Tests the fuel price page of the car metrics screen against StandInBackend, which is reset
 * before each test. fuelPricePage signs in with a car through TripsSupport, opens the metrics
 * activity for it, and waits until a CarFuelPriceFragment has its view. Each test types a price,
 * presses the save button, confirms the latest AlertDialog, and waits for the stored vehicle with
 * the shared VIN to hold 1.5.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics;

import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.VIN;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        CarMetricsActivity metrics = fuelPricePage();
        EditText price = metrics.findViewById(R.id.carFuelPriceValueEt);
        // The save button is off while no price has been typed.
        assertFalse(metrics.findViewById(R.id.carFuelPriceBtn).isEnabled());

        price.setText("1.5");
        // The press opens an AlertDialog, and its positive button is pressed to confirm the save.
        metrics.findViewById(R.id.carFuelPriceBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Comparing exactly with 1.5 works because 1.5 is exactly representable as a double.
        await(() -> VehiclesManager.getVehicleByVin(VIN).getFuelPrice() == 1.5, "the fuel price kept for the car");
    }

    @Test
    public void aFuelPriceTypedWithADecimalCommaIsSavedForTheCar() throws Exception {
        CarMetricsActivity metrics = fuelPricePage();
        EditText price = metrics.findViewById(R.id.carFuelPriceValueEt);

        // entered as the case above does, first the units (the save button turns on), then with a decimal comma
        price.setText("1");
        // setText replaces the whole text, so the field ends as 1,5, and the assertion below
        // checks that the field kept the comma.
        price.setText("1,5");
        assertEquals("1,5", price.getText().toString());
        assertTrue(metrics.findViewById(R.id.carFuelPriceBtn).isEnabled());
        metrics.findViewById(R.id.carFuelPriceBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The comma must be read as a decimal point, so 1,5 is stored as 1.5.
        await(() -> VehiclesManager.getVehicleByVin(VIN).getFuelPrice() == 1.5, "the fuel price 1,5 kept for the car as 1.5");
    }

    /** Signs in with a car and opens its metrics on the fuel price page. */
    private static CarMetricsActivity fuelPricePage() throws Exception {
        UserVehiclesEntity car = TripsSupport.signInWithCar();
        CarMetricsActivity metrics = Robolectric.buildActivity(CarMetricsActivity.class,
                CarMetricsActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), car)).setup().get();
        // The page counts as ready only when the fragment is present and its view exists, so the
        // price field and the button can be found.
        await(() -> metrics.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CarFuelPriceFragment
                && f.getView() != null), "the fuel price page");
        return metrics;
    }
}
