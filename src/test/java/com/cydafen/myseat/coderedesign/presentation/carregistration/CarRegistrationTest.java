/*
 * Registers cars through the VIN entry flow that CarTestSupport's helpers drive, then checks the
 * result in the app's own vehicle store, the garage list and the favourite VIN. Each test begins
 * with a backend reset followed by a new logIn.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.garage.GarageActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;

/** Adding a car by its VIN from the garage, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CarRegistrationTest {

    private static final String VIN = "VSSZZZKJ2N0123456";

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    /**
     * The reset comes before logIn, so the sign-in runs against the cleared backend.
     */
    @Before
    public void logInFresh() throws Exception {
        StandInBackend.reset();
        logIn();
    }

    @Test
    public void aCarAddedByVinIsRegisteredAndListedInTheGarage() throws Exception {
        ModalParentActivity modal = enterVin(VIN);

        // A visible tvCarAddedTitle marks the success screen; the car must then also be stored
        // locally under its VIN.
        assertTrue(shown(modal, R.id.tvCarAddedTitle));
        StartFlow.assertShowsNoKeys(modal.getWindow().getDecorView());
        assertNotNull(VehiclesManager.getVehicleByVin(VIN));
        GarageActivity garage = garage();
        assertTrue(shown(garage, R.id.activityGarageContainer));
        // the unpaired section's header and the car
        assertEquals(2, ((RecyclerView) garage.findViewById(R.id.activityCarGarageRV)).getAdapter().getItemCount());
        // The car just added becomes the favourite.
        assertEquals(VIN, ApplicationUtils.getFavouriteVin());
    }

    @Test
    public void aVinFailingTheChecksIsRefusedAndNothingIsRegistered() throws Exception {
        ModalParentActivity wrongFormat = enterVin("VSSZZZKJ2N01234AB");
        // The malformed VIN leaves the modal on its VIN field, and no vehicle is stored under it.
        assertTrue(shown(wrongFormat, R.id.fragmentModalIntroVinEt));
        assertNull(VehiclesManager.getVehicleByVin("VSSZZZKJ2N01234AB"));

        // well formed, but the backend knows no such model
        ModalParentActivity unknown = enterVin("VSSQQQKJ2N0123456");
        // Unlike the success case, no car-added title appears, the screen still shows no raw keys,
        // and nothing is stored.
        assertFalse(shown(unknown, R.id.tvCarAddedTitle));
        StartFlow.assertShowsNoKeys(unknown.getWindow().getDecorView());
        assertNull(VehiclesManager.getVehicleByVin("VSSQQQKJ2N0123456"));
    }
}
