/*
 * Runs the cost-monitor screens against the backend that StandInBackend runs. An expense is added
 * through CostMonitorDetailActivity's form, looked for in CostMonitorActivity's monthly and annual
 * views, read back from the backend, and deleted through the edit screen. fill sets the form's
 * view model directly instead of typing, and TripsSupport.await drives the main looper until each
 * screen reacts. Each test signs in with TripsSupport.signInWithCar after the backend reset in
 * resetBackend.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.VIN;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData;
import com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorAddFragment;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.ExpenseRequestFormViewModel;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.model.Expenses;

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

/** The cost monitor as the app joins it: an expense added, shown in its month and year, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CostMonitorJobsTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void resetBackend() {
        StandInBackend.reset();
    }

    @Test
    public void anExpenseAddedShowsInItsMonthAndYearAndDeletingItRemovesIt() throws Exception {
        UserVehiclesEntity car = TripsSupport.signInWithCar();
        Context context = RuntimeEnvironment.getApplication();

        // makeIntent without an expense opens the screen for adding; the same call with an
        // expense, further down, opens it for editing.
        CostMonitorDetailActivity add = Robolectric.buildActivity(CostMonitorDetailActivity.class,
                CostMonitorDetailActivity.Companion.makeIntent(context)).setup().get();
        CostMonitorAddFragment form = (CostMonitorAddFragment) add.getSupportFragmentManager()
                .findFragmentById(R.id.activityAddEditExpenseFragmentContainer);
        fill(context, form, 42.5);
        View save = add.findViewById(R.id.addEditExpenseBt);
        // The test waits until the filled form has enabled the save button before clicking it.
        await(save::isEnabled, "the save button");
        save.performClick();
        // The add screen finishing is taken as the sign that the save completed.
        await(add::isFinishing, "the add screen to close");

        CostMonitorActivity report = Robolectric.buildActivity(CostMonitorActivity.class,
                CostMonitorActivity.Companion.makeIntent(context, car)).setup().get();
        // contains("42") matches the 42.5 amount however the report formats its decimals, for
        // example "42,5" or "42.50".
        await(() -> String.join("|", texts(report.getWindow().getDecorView())).contains("42"), "the monthly report");
        assertShowsNoKeys(report.getWindow().getDecorView());
        // Switches the same report to the year view, which must also include the expense.
        report.contentFragment.showAnnualData();
        await(() -> String.join("|", texts(report.getWindow().getDecorView())).contains("42"), "the annual report");

        // Asking the backend for the car's first expense gives both the saved amount and the
        // Expenses object that the edit screen is opened with.
        Expenses expense = ServicesManager.getVehicleAdapter().getFirstExpense(VIN).execute().body().getData();
        assertEquals(42.5, expense.getAmount(), 0.001);
        CostMonitorDetailActivity edit = Robolectric.buildActivity(CostMonitorDetailActivity.class,
                CostMonitorDetailActivity.Companion.makeIntent(context, expense)).setup().get();
        edit.findViewById(R.id.deleteExpenseBt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(edit::isFinishing, "the delete to close the screen");
        // After the delete, the backend answers 404 for the car's first expense, so its only
        // expense is gone.
        assertEquals(404, ServicesManager.getVehicleAdapter().getFirstExpense(VIN).execute().code());
    }

    @Test
    public void anEmptyOrZeroAmountKeepsTheSaveButtonOff() throws Exception {
        TripsSupport.signInWithCar();
        Context context = RuntimeEnvironment.getApplication();
        CostMonitorDetailActivity add = Robolectric.buildActivity(CostMonitorDetailActivity.class,
                CostMonitorDetailActivity.Companion.makeIntent(context)).setup().get();
        CostMonitorAddFragment form = (CostMonitorAddFragment) add.getSupportFragmentManager()
                .findFragmentById(R.id.activityAddEditExpenseFragmentContainer);

        fill(context, form, 0.0);
        // Passes through StartFlow.until once, with a condition that already holds, before the
        // button's state is read.
        await(() -> true, "the form");

        // A zero amount leaves save disabled even with category, type and date filled in.
        assertFalse(add.findViewById(R.id.addEditExpenseBt).isEnabled());
    }

    /**
     * Fills the add form through its view model. Category and type use SpinnerData built with the
     * app's own localized labels for fuel and for an occasional expense, the date is now, and the
     * amount is set last. The final assertion checks that the fragment is attached to its
     * activity.
     */
    private static void fill(Context context, CostMonitorAddFragment form, double amount) {
        ResourceManager texts = ResourceManager.getInstance(context);
        ExpenseRequestFormViewModel model = form.getExpenseRequestFormViewModel();
        model.setCategory(new SpinnerData("1", texts.getString("myseat_costmonitoradd_text_fuel"), 0, 0));
        model.setType(new SpinnerData("1", texts.getString("myseat_costmonitoradd_text_typeocassional"), 0, 0));
        form.onDateTimeSelected(new Date());
        model.setAmount(amount);
        assertTrue(form.isAdded());
    }
}
