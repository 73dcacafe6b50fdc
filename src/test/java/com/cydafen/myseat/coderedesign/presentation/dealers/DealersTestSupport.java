package com.cydafen.myseat.coderedesign.presentation.dealers;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.DealerManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.CreateCustomerRequest;
import com.cydafen.myseat.services.model.CustomerDetail;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The state the start flow and car registration leave behind for a signed-in user in Spain with a
 * car, set through the app's own managers and shared preferences, with the country's features and
 * dealers downloaded from the stand-in backend as the sync does.
 */
public final class DealersTestSupport {

    public static final String VIN = "ZZZAA1ABCDE123456";

    private DealersTestSupport() {
    }

    public static UserVehiclesEntity signedInWithCar() throws Exception {
        StartFlow.signIn("es");
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_SCREEN_DONE", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true);
        // stored with the backend's audit dates, as the login's sync stores them
        assertTrue(DatabaseUpdatesManager.getCountryInformation("ES", StartFlow.auditDate("COUNTRY_CONFIGURATION")));
        assertTrue(DatabaseUpdatesManager.getCountryFeatures("ES", StartFlow.auditDate("FEATURE_BY_COUNTRY")));
        assertTrue(DatabaseUpdatesManager.getDealersInformation("ES", StartFlow.auditDate("DEALER")));
        assertTrue(ServicesManager.getAccountAdapter().createCustomer(new CreateCustomerRequest("ES",
                new CustomerDetail("Alex", "Doe", "MR", "ES0001"), null, "es")).execute().isSuccessful());
        UserEntity user = new UserEntity();
        user.setUsername("alex@example.com");
        user.setName1("Alex");
        UserProfileManager.createOrUpdateUser(user);
        UserVehiclesEntity car = new UserVehiclesEntity();
        car.setVin(VIN);
        car.setModel("Compact 5D");
        car.setCarName("My compact");
        // the model code the backend's VIN information gives the car at registration
        car.setTmaModel("KJ1");
        VehiclesManager.storeUserVehicle(car);
        ApplicationUtils.setFavouriteVin(VIN);
        return car;
    }

    /** A dealer of the downloaded list, by its partner id. */
    public static DealerEntity dealer(String partnerId) {
        for (DealerEntity dealer : DealerManager.getDealers(null)) {
            if (partnerId.equals(dealer.getPartnerId())) {
                return dealer;
            }
        }
        throw new AssertionError(partnerId);
    }

    /** The customer the backend holds, read through the app's account adapter. */
    public static CustomerDetail customer() throws Exception {
        return ServicesManager.getAccountAdapter().getCustomer().execute().body().getData().getCustomerDetail();
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (io threads post back to it). */
    public static void settle(Condition condition) throws InterruptedException {
        StartFlow.until(condition::met, 15_000);
    }

    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= end);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        return activity;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static List<String> texts(View view) {
        return StartFlow.texts(view);
    }
}
