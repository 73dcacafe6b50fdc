/*
 * Robolectric tests of the garage against StandInBackend. Each test starts logged in with one car
 * already entered through CarTestSupport.enterVin. Swipe actions are not swiped here: swipeOption
 * builds the ModalParentActivity straight from the intent makeIntent gives for the car and flow.
 * The tests wait with CarTestSupport.waitFor and idle, which pump the main looper while background
 * work posts back and fail with "timed out" after 20 seconds. Results are read back from
 * VehiclesManager, ApplicationUtils and a freshly opened garage.
 */
package com.cydafen.myseat.coderedesign.presentation.garage;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.ui.dialog.NoConnectionDialog;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInBackend;

/** The garage's favourite car and its swipe actions on a car the user added: change its name, delete it. */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {

    /**
     * The car every test starts with. OTHER_VIN is a second car that some tests add on top of it.
     */
    private static final String VIN = "VSSZZZKJ2N0123456";
    private static final String OTHER_VIN = "VSSZZZKJ2N0654321";

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void logInWithACar() throws Exception {
        // Reset before logIn so that the customer and car are created against emptied backend
        // data.
        StandInBackend.reset();
        logIn();
        enterVin(VIN);
    }

    /** The modal the garage's swipe option opens for the car. */
    private static ModalParentActivity swipeOption(ModalFlowEnum flow) throws Exception {
        // A garage is opened first only to serve as the context for makeIntent. The modal is then
        // built on its own.
        GarageActivity garage = garage();
        ModalParentActivity modal = Robolectric.buildActivity(ModalParentActivity.class,
                ModalParentActivity.Companion.makeIntent(garage, flow,
                        new UserVehiclesEntityView(VehiclesManager.getVehicleByVin(VIN), true))).setup().get();
        idle(0);
        return modal;
    }

    @Test
    public void renamingACarShowsTheNewNameInTheGarage() throws Exception {
        // The edit field and save button are found by id. Rename ends when the modal finishes,
        // which happens after the background save completes.
        ModalParentActivity modal = swipeOption(ModalFlowEnum.FLOW_EDIT_CAR_NAME);
        ((SeatEditTextRedesign) modal.findViewById(R.id.modalCarNameET)).setText("Weekend car");
        modal.findViewById(R.id.modalCarNameSaveBtn).performClick();
        waitFor(modal::isFinishing);

        assertEquals("Weekend car", VehiclesManager.getVehicleByVin(VIN).getCarName());
        RecyclerView list = garage().findViewById(R.id.activityCarGarageRV);
        // Child 0 of the list is a header, so the only car sits at child 1. The rotation test
        // counts two items for one car for the same reason.
        assertEquals("Weekend car", ((TextView) list.getChildAt(1).findViewById(R.id.itemGarageVehicleOwnerTV)).getText().toString());
    }

    @Test
    public void deletingACarEmptiesTheGarage() throws Exception {
        ModalParentActivity modal = swipeOption(ModalFlowEnum.FLOW_DELETE_CAR);
        modal.findViewById(R.id.modalDeleteCarOKBtn).performClick();
        waitFor(modal::isFinishing);

        assertNull(VehiclesManager.getVehicleByVin(VIN));
        // garage() opens a new garage, so it reflects the deletion instead of a stale list.
        assertTrue(shown(garage(), R.id.activityGarageEmptyStateContainer));
    }

    @Test
    public void deletingACarOfflineExplainsTheMissingConnection() throws Exception {
        ModalParentActivity modal = swipeOption(ModalFlowEnum.FLOW_DELETE_CAR);
        // The network is dropped after the modal is built and only before the click, so only the
        // delete sees no connection.
        shadowOf((ConnectivityManager) modal.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        modal.findViewById(R.id.modalDeleteCarOKBtn).performClick();
        idle(0);

        // The dialog is looked up by the tag NoConnectionDialog's class name, which the test
        // expects the screen to use when it shows it.
        DialogFragment dialog = (DialogFragment) modal.getSupportFragmentManager().findFragmentByTag(NoConnectionDialog.class.getName());
        assertTrue(StartFlow.texts(dialog.getView()).toString(),
                StartFlow.texts(dialog.getView()).contains("Check your connection and try again."));
    }

    @Test
    public void tappingAnotherCarMakesItTheFavourite() throws Exception {
        // the car added last is the favourite
        enterVin("VSSZZZKJ2N0654321");
        // The second VIN entry moved the favourite away from VIN, which the tap below must move
        // back.
        assertEquals("VSSZZZKJ2N0654321", ApplicationUtils.getFavouriteVin());
        GarageActivity garage = garage();
        StartFlow.assertShowsNoKeys(garage.getWindow().getDecorView());
        RecyclerView list = garage.findViewById(R.id.activityCarGarageRV);
        View row = null;
        // Children without a VIN view are skipped by the null check, and the row whose VIN text
        // equals VIN is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView vin = list.getChildAt(i).findViewById(R.id.itemGarageVehicleVinTV);
            if (vin != null && VIN.contentEquals(vin.getText())) {
                row = list.getChildAt(i);
            }
        }

        // A raw down/up pair 20 px in from the row's left edge at its vertical middle, sent
        // through the list's touch handling, where the garage's swipe listener turns it into a row
        // click.
        tap(list, row.getLeft() + 20, row.getTop() + row.getHeight() / 2);
        // Wait for the favourite to change, then give the garage another second to redraw before
        // checking it is still shown.
        waitFor(() -> VIN.equals(ApplicationUtils.getFavouriteVin()));
        idle(1000);

        assertTrue(shown(garage, R.id.activityGarageContainer));
    }

    @Test
    public void rotatingTheGarageKeepsOneHeaderAndTheCar() throws Exception {
        ActivityController<GarageActivity> controller = Robolectric.buildActivity(GarageActivity.class).setup();
        idle(1000);
        // recreate destroys the activity and builds a new one, as a configuration change such as
        // rotation does.
        controller.recreate();
        idle(1000);

        RecyclerView list = controller.get().findViewById(R.id.activityCarGarageRV);
        // Two items means one header and one car. A header added again on recreation would make it
        // three.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(VIN, ((TextView) list.getChildAt(1).findViewById(R.id.itemGarageVehicleVinTV)).getText().toString());
    }

    @Test
    public void choosingEachCarInTurnKeepsBothCarsManualOptions() throws Exception {
        enterVin(OTHER_VIN);
        // the garage's last step when a car is chosen: its VIN information stored as its offers filter
        for (String vin : new String[]{VIN, OTHER_VIN}) {
            // Each car's VIN information is fetched from the backend and stored as its offers
            // filter. After storing both, each car must still hold exactly one manual entry.
            VehiclesManager.storeOffersFilter(VehiclesManager.getVehicleByVin(vin),
                    ServicesManager.getVehicleAdapter().getVINInformation(vin).execute().body());
        }
        assertEquals(1, VehiclesManager.getVehicleByVin(VIN).getVehicleManualsEntity().size());
        assertEquals(1, VehiclesManager.getVehicleByVin(OTHER_VIN).getVehicleManualsEntity().size());
    }

    @Test
    public void signingInWithTwoCarsKeepsEachCarsManualOptions() throws Exception {
        enterVin(OTHER_VIN);
        // a sign-in on a phone with no cars stored: the account's cars come from the sync
        VehiclesManager.removeAllVehicles();
        // getAccount returns null here, as in logIn, and it stores the account's cars again after
        // they were all removed.
        assertNull(DatabaseUpdatesManager.getAccount(true, 0L));
        assertEquals(1, VehiclesManager.getVehicleByVin(VIN).getVehicleManualsEntity().size());
        assertEquals(1, VehiclesManager.getVehicleByVin(OTHER_VIN).getVehicleManualsEntity().size());
    }

    /**
     * The down and up events share one down time and are recycled after dispatch. The looper is
     * idled after each, so the up is handled only after the down's work has run.
     */
    private static void tap(RecyclerView list, int x, int y) throws Exception {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            idle(0);
        }
    }
}
