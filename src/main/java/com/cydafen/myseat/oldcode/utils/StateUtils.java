/*
 * Maps a user's vehicle entity to one of four connection-state strings and checks or normalises
 * such strings. getUserVersionSync produces the values that getAppStatus accepts.
 */
package com.cydafen.myseat.oldcode.utils;

import androidx.annotation.StringDef;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * User state utils class.
 */
public class StateUtils {

    public static final String NOT_CAR_INTRODUCED = "Not car introduced";
    public static final String CAR_UNPAIRED = "Car unpair";
    public static final String CAR_DISCONNECTED = "Car disconnected";
    public static final String CAR_CONNECTED = "Car connected";

    @StringDef({NOT_CAR_INTRODUCED, CAR_UNPAIRED, CAR_DISCONNECTED, CAR_CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserVersion {

    }

    /**
     * @param userVersion string coded as "V1", "V2",...
     * @return 1,2,3,4...
     */
    public static String getStateNumberFromUserVersion(final String userVersion) {
        // Removes every "V", so "V2" gives "2" and "V10" gives "10"; null throws.
        return userVersion.replace("V", "");
    }

    public static String getAppStatus(String userVersion) {
        // Returns the matching constant for the four known strings and "" for anything else; a
        // null argument throws in the string switch.
        switch (userVersion) {
            case CAR_CONNECTED:
                return CAR_CONNECTED;
            case CAR_DISCONNECTED:
                return CAR_DISCONNECTED;
            case CAR_UNPAIRED:
                return CAR_UNPAIRED;
            case NOT_CAR_INTRODUCED:
                return NOT_CAR_INTRODUCED;
            default:
                return "";
        }
    }

    public static String getUserVersionSync(UserVehiclesEntity userVehiclesEntity) {
        // No entity means no car has been added yet.
        if (userVehiclesEntity == null) {
            return NOT_CAR_INTRODUCED;
        }
        switch (userVehiclesEntity.getUserVehicleEntityState(userVehiclesEntity.getVin())) {
            case PAIRED_AND_CONNECTED:
                return CAR_CONNECTED;
            case PAIRED_AND_DISCONNECTED:
                return CAR_DISCONNECTED;
            // Any state other than the two paired ones ends up as CAR_UNPAIRED.
            default:
                return CAR_UNPAIRED;
        }
    }
}
