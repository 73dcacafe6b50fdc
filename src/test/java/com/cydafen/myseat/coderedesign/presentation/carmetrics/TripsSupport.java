package com.cydafen.myseat.coderedesign.presentation.carmetrics;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The trips, costs and parking tests' shared steps: a signed-in user with a favourite car. */
public final class TripsSupport {

    public static final String VIN = "ZZZAA1AB0K0000001";

    private TripsSupport() {
    }

    /** Chooses the country and language, signs in through GroupIdUtils and registers the car with the backend and in the app's own stores. */
    public static UserVehiclesEntity signInWithCar() throws Exception {
        StartFlow.signIn("es");
        VehicleRegistrationRequest request = new VehicleRegistrationRequest();
        request.setVin(VIN);
        request.setModel("Compact");
        request.setPlate("1234ABC");
        assertTrue(ServicesManager.getVehicleAdapter().vehicleRegistration(request).execute().isSuccessful());
        UserVehiclesEntity car = VehiclesManager.convertRequestToUserVehicleEntity(request, null, null, "");
        VehiclesManager.storeUserVehicle(car);
        ApplicationUtils.setFavouriteVin(VIN);
        return VehiclesManager.getUserFavouriteVehicle();
    }

    /** Runs the main looper until the condition holds (background work and the backend answer meanwhile). */
    public static void await(BooleanSupplier condition, String what) throws InterruptedException {
        StartFlow.until(condition, 20_000);
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    public static List<String> texts(View view) {
        return StartFlow.texts(view);
    }
}
