package com.cydafen.myseat.coderedesign.presentation.home;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertTrue;

import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;

import standin.backend.StandInBackend;

/**
 * The state the start flow leaves behind for a signed-in user with a car, set through the app's own
 * managers and shared preferences: signed in at the stand-in identity provider, the start flow's
 * steps done, the user with a dealer and the favourite car stored.
 */
final class HomeTestSupport {

    static final String VIN = "ZZZAA1ABCDE123456";

    private HomeTestSupport() {
    }

    /** The stand-in backend for a test class (each test's sign-in forgets clients built on an earlier one). */
    static void startBackend() throws Exception {
        StandInBackend.start();
    }

    static UserVehiclesEntity signedInWithCar(boolean paired) throws Exception {
        signIn();
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED", true);
        ApplicationUtils.setAppCountry("ES");
        ApplicationUtils.setAppLanguage("en");
        SharedPreferencesManager.setLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", 1700000000000L);
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_SCREEN_DONE", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true);
        UserEntity user = new UserEntity();
        user.setUsername("alex.driver");
        user.setName1("Alex");
        user.setDealerId("D1");
        UserProfileManager.createOrUpdateUser(user);
        // the terms the user accepted on signing up
        assertTrue(ServicesManager.getAccountAdapter().updateTerms(true, user.getUsername()).execute().isSuccessful());
        UserVehiclesEntity car = new UserVehiclesEntity();
        car.setVin(VIN);
        car.setModel("Compact 5D");
        car.setTmaModel("KJ1"); // as registration stores it from the VIN's information
        car.setCarName("My compact");
        car.setPaired(paired);
        VehiclesManager.storeUserVehicle(car);
        ApplicationUtils.setFavouriteVin(VIN);
        return car;
    }

    /** Signed in at the stand-in identity provider, in a fresh process. */
    static void signIn() throws Exception {
        StartFlow.freshProcess();
        StartFlow.signIn();
    }

    interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (io threads post back to it). */
    static void settle(Condition condition) throws InterruptedException {
        StartFlow.until(condition::met, 15_000);
    }

    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= end);
    }
}
