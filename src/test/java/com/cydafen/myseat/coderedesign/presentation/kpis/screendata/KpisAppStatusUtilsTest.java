package com.cydafen.myseat.coderedesign.presentation.kpis.screendata;

import static org.junit.Assert.assertEquals;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;

import org.junit.Test;

/**
 * Covers every branch of getAppStatus through one UserVehiclesEntity, which is first unpaired and
 * then paired.
 */
public class KpisAppStatusUtilsTest {

    private final KpisAppStatusUtils utils = new KpisAppStatusUtils();

    @Test
    public void appStatusFollowsPairingAndTheConnectedVin() {
        UserVehiclesEntity car = new UserVehiclesEntity();
        car.setVin("VSSZZZ6JZ1R000001");

        // With no car the result is "Not car introduced", whatever the connected VIN is.
        assertEquals("Not car introduced", utils.getAppStatus(null, "VSSZZZ6JZ1R000001"));
        // An unpaired car gives "Car unpair", even when the connected VIN matches its own.
        assertEquals("Car unpair", utils.getAppStatus(car, "VSSZZZ6JZ1R000001"));

        car.setPaired(true);
        assertEquals("Car connected", utils.getAppStatus(car, "VSSZZZ6JZ1R000001"));
        // For a paired car, a connected VIN that differs from the car's, or is null, gives "Car
        // disconnected".
        assertEquals("Car disconnected", utils.getAppStatus(car, "VSSZZZ6JZ1R000002"));
        assertEquals("Car disconnected", utils.getAppStatus(car, null));
    }
}
