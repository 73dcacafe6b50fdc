/*
 * Signs in with one car, registers a second car at the backend and stores it locally, then opens
 * the refill popup for the second car. The popup's positive button leads to the expense form, and
 * the test fills that form and saves it. Finally it asks the vehicle adapter for each car's first
 * expense. The order is fixed: the popup's click has to start the form's activity before the form
 * can be built from that intent, and the save has to finish before the expenses are read.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor;

import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.VIN;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData;
import com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorAddFragment;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.ExpenseRequestFormViewModel;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.ui.dialog.FuellRefilledDialog;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest;

import net.norlanex.localresmanager.ResourceManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import standin.backend.StandInBackend;

/** A tank refill of a car that is not the favourite: the refill popup's save opens the refuel form, whose expense goes to that car. */
@RunWith(RobolectricTestRunner.class)
public class RefuelForAnotherCarTest {

    /**
     * Differs from TripsSupport.VIN, so the two expense lookups at the end can tell the cars
     * apart.
     */
    private static final String OTHER_VIN = "ZZZAA1AB0K0000002";

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the whole class.
        StandInBackend.start();
    }

    @Before
    public void resetBackend() {
        // Clears what earlier tests left; an expense they saved on VIN would make the 404 check at
        // the end fail.
        StandInBackend.reset();
    }

    @Test
    public void theRefillOfASecondCarIsSavedToThatCar() throws Exception {
        TripsSupport.signInWithCar();
        VehicleRegistrationRequest second = new VehicleRegistrationRequest();
        second.setVin(OTHER_VIN);
        second.setModel("Estate");
        second.setPlate("5678DEF");
        // Asserting success here stops a failed registration from showing up later as a confusing
        // expense-lookup failure.
        assertTrue(ServicesManager.getVehicleAdapter().vehicleRegistration(second).execute().isSuccessful());
        // Stores the same request as a local vehicle too, so the app knows the second car
        // alongside the signed-in one.
        VehiclesManager.storeUserVehicle(VehiclesManager.convertRequestToUserVehicleEntity(second, null, null, ""));
        Application app = RuntimeEnvironment.getApplication();

        // setup() runs the activity up to resumed, so its AlertDialog is showing and
        // ShadowDialog.getLatestDialog returns it.
        Robolectric.buildActivity(FuellRefilledDialog.class, FuellRefilledDialog.makeIntent(app, OTHER_VIN)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the activity start it makes is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded intent is reused to build the form activity, so whatever extras the popup
        // put in reach the form unchanged.
        Intent refuel = shadowOf(app).getNextStartedActivity();
        assertEquals(CostMonitorDetailActivity.class.getName(), refuel.getComponent().getClassName());

        CostMonitorDetailActivity add = Robolectric.buildActivity(CostMonitorDetailActivity.class, refuel).setup().get();
        // The cast only holds while this container hosts the add fragment.
        CostMonitorAddFragment form = (CostMonitorAddFragment) add.getSupportFragmentManager()
                .findFragmentById(R.id.activityAddEditExpenseFragmentContainer);
        ResourceManager texts = ResourceManager.getInstance(app);
        ExpenseRequestFormViewModel model = form.getExpenseRequestFormViewModel();
        // Category and type are set on the view model directly: SpinnerData with id "1" and the
        // text ResourceManager gives for each key.
        model.setCategory(new SpinnerData("1", texts.getString("myseat_costmonitoradd_text_fuel"), 0, 0));
        model.setType(new SpinnerData("1", texts.getString("myseat_costmonitoradd_text_typeocassional"), 0, 0));
        // Hands a date in through the fragment's own selection callback.
        form.onDateTimeSelected(new Date());
        model.setAmount(55.0);
        View save = add.findViewById(R.id.addEditExpenseBt);
        // Polls until the form enables save, rather than clicking a button that may still be
        // disabled.
        await(save::isEnabled, "the save button");
        save.performClick();
        // The screen finishing marks the end of the save, so the backend can be queried
        // afterwards.
        await(add::isFinishing, "the refuel screen to close");

        // 55.0 is read back on the second car, within 0.001.
        assertEquals(55.0, ServicesManager.getVehicleAdapter().getFirstExpense(OTHER_VIN).execute().body().getData().getAmount(), 0.001);
        // The signed-in car has no expense, so its first-expense lookup answers 404.
        assertEquals(404, ServicesManager.getVehicleAdapter().getFirstExpense(VIN).execute().code());
    }
}
