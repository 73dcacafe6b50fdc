package com.cydafen.myseat.oldcode.ui.activity;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;

import android.view.View;
import android.view.ViewGroup;

import com.cydafen.myseat.oldcode.controller.CarManualManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The state the manual screens start from, set through the app's own managers: signed in at the
 * stand-in identity provider, the favourite car stored with the manual URLs the garage downloads
 * for it; and the next screen a screen starts, built as the app would.
 */
final class ManualTestSupport {

    static final String VIN = "ZZZAA1AB2MP000001";

    private ManualTestSupport() {
    }

    static UserVehiclesEntity signedInWithCar() throws Exception {
        StartFlow.signIn("en");
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_MANUAL_TUTORIAL_COMPLETED", true);
        UserVehiclesEntity car = new UserVehiclesEntity();
        car.setVin(VIN);
        car.setModel("Compact 5D");
        VehiclesManager.storeUserVehicle(car);
        ApplicationUtils.setFavouriteVin(VIN);
        VehiclesManager.storeVehiclesUrl(car, ServicesManager.getVehicleAdapter().getVehicleUrls(VIN).execute().body().getData());
        return car;
    }

    /** The car's interactive manual as the download screen stores it. */
    static void storedManual(UserVehiclesEntity car) throws Exception {
        CarManualManager.storeTeils(car, ServicesManager.getVehicleAdapter().getInteractiveManual(VIN)
                .execute().body().getData().getTeils());
    }

    static List<String> texts(View view) {
        return StartFlow.texts(view);
    }

    /** Taps the row of a list that shows the text, as the user does. */
    static void tapRow(Activity activity, int listId, String text) throws Exception {
        waitFor(() -> true);
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                View clickable = row;
                while (!clickable.hasOnClickListeners() && clickable instanceof ViewGroup) {
                    clickable = ((ViewGroup) clickable).getChildAt(0);
                }
                clickable.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The interactive manual's dashboard, opened from another screen at the first car. */
    static CarManualInteractiveActivity dashboard() {
        return Robolectric.buildActivity(CarManualInteractiveActivity.class,
                CarManualInteractiveActivity.makeIntent(RuntimeEnvironment.getApplication(), "other", 0)).setup().get();
    }

    /** Types the query in the dashboard's search and waits until its results show the text. */
    static void search(CarManualInteractiveActivity dashboard, String query, String shown) throws Exception {
        waitFor(() -> true);
        ((EditText) dashboard.findViewById(R.id.manual_teil_search_edit_text)).setText(query);
        // the results are filtered off the main thread and laid out on the next frame
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(dashboard.findViewById(R.id.search_recyclerView)).contains(shown);
        });
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.waitFor(condition);
    }

    /** Waits for the screen the app starts next and builds it. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}
