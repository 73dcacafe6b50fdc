/*
 * Validates VIN strings entered by the user, checks them against the vehicles returned by
 * VehiclesManager.getUserVehicles, and maps a list of integer codes onto one of UNAVAILABLE_CODE,
 * PQ_CODE or MQB_CODE. Every method is static and the class keeps no state of its own. The vehicle
 * checks read the current list afresh on each call.
 */
package com.cydafen.myseat.oldcode.utils;

import android.text.TextUtils;

import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;

import java.util.List;

public class VinUtils
{
    /**
     * Exact length required by both validateVIN and checkVinLength.
     */
    public static final int VIN_NUMBER_LENGTH = 17;
    public static final int UNAVAILABLE_CODE = 0;
    public static final int PQ_CODE = 1;
    public static final int MQB_CODE = 2;
    public static final int VIN_REQUEST_CAR_STATUS = 101;
    public static final int VIN_REQUEST_MYCAR = 100;
    public static final int ADD_CAR_MYCAR = 105;
    public static final String VIN_REQUEST_CODE = "requestCode";
    public static final String ADD_CAR_CODE = "addCarCode";

    public static final int VIN_REQUEST_DEALER = 102;
    public static final int VIN_REQUEST_MANUAL = 103;
    public static final int VIN_REQUEST_SYMBOL_RECOGNITION = 104;
    public static final int VIN_REQUEST_MAINTENANCE = 106;
    public static final int VIN_REQUEST_DEALER_DETAIL = 107;
    public static final int VIN_REQUEST_CONNECTIVITY = 108;

    /**
     * Unsigned values that containsCode matches against; getDongleCodeCar tests the PQ pair before
     * the MQB pair.
     */
    private static final int PQ_VALUE_1 = 196;
    private static final int PQ_VALUE_2 = 199;
    private static final int MQB_VALUE_1 = 197;
    private static final int MQB_VALUE_2 = 198;
    private static final String VIN_STARTING_STRING = "VSS";

    /**
     * Substring bounds: [0, 3) is the three-character prefix and [11, 17) is the last six
     * characters.
     */
    private static final int VIN_FIRST_CHAR_INDEX = 0;
    private static final int VIN_THIRD_CHAR_INDEX = 3;
    private static final int VIN_ELEVEN_CHAR_INDEX = 11;
    private static final int VIN_SEVENTEEN_CHAR_INDEX = 17;

    /**
     * Returns true if no VIN has been added
     */
    public static boolean hasVINNotBeenIntroduced()
    {
        List<UserVehiclesEntity> vehicleList = VehiclesManager.getUserVehicles();
        // A null list and an empty list both count as no VIN entered.
        return vehicleList == null || vehicleList.size() <= 0;
    }

    /**
     * VIN is a valid one (17 characters and has the format - 3 first chars + 6 last digits)
     *
     * @param vin VIN
     */
    public static boolean validateVIN(String vin)
    {
        if (vin == null)
        {
            return false;
        }
        // Whitespace-only input is rejected here, before the no-spaces check runs.
        if (vin.trim().isEmpty())
        {
            return false;
        }
        if (!PatternUtils.containsNoSpaces(vin))
        {
            return false;
        }
        if (vin.length() != VIN_NUMBER_LENGTH)
        {
            return false;
        }

        // Case is ignored, so a lower-case prefix passes.
        if (!vin.substring(VIN_FIRST_CHAR_INDEX, VIN_THIRD_CHAR_INDEX).equalsIgnoreCase(VIN_STARTING_STRING))
        {
            return false;
        }

        // Covers indexes 11 to 16, so a value ending in 123456 passes and one ending in 12345A
        // returns false.
        if (!TextUtils.isDigitsOnly(vin.substring(VIN_ELEVEN_CHAR_INDEX, VIN_SEVENTEEN_CHAR_INDEX)))
        {
            return false;
        }
        return true;
    }

    /**
     * VIN is non-blank, has no spaces and is 17 characters long
     *
     * @param vin VIN
     */
    public static boolean checkVinLength(String vin)
    {
        // Runs the same first checks as validateVIN but without the prefix and trailing-digit
        // rules.
        if (vin == null)
        {
            return false;
        }
        if (vin.trim().isEmpty())
        {
            return false;
        }
        if (!PatternUtils.containsNoSpaces(vin))
        {
            return false;
        }

        return vin.length() == VIN_NUMBER_LENGTH;
    }

    /**
     * Returns false as soon as any stored vehicle's VIN equals the argument, ignoring case. With
     * no stored vehicles it returns true.
     */
    public static boolean hasVINNotRepeat(String vin)
    {
        List<UserVehiclesEntity> vehicleList = VehiclesManager.getUserVehicles();
        if (vehicleList != null && !vehicleList.isEmpty())
        {
            for (UserVehiclesEntity vehicle : vehicleList)
            {
                if (vehicle.getVin().equalsIgnoreCase(vin))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * PQ wins when both families are present: a list holding 196 and 197 returns PQ_CODE, and an
     * empty list returns UNAVAILABLE_CODE.
     */
    public static int getDongleCodeCar(List<Integer> dongleCodes)
    {
        if (containsCode(dongleCodes, PQ_VALUE_1, PQ_VALUE_2))
        {
            return PQ_CODE;

        } else if (containsCode(dongleCodes, MQB_VALUE_1, MQB_VALUE_2))
        {
            return MQB_CODE;

        }
        return UNAVAILABLE_CODE;

    }

    private static boolean containsCode(List<Integer> dongleCodes, int value1, int value2)
    {
        for (Integer dongleCode : dongleCodes)
        {
            // Codes may arrive as signed bytes
            if (dongleCode < 0)
            {
                // For example, -60 becomes 196. Only the loop variable changes; the caller's list
                // is left as it was.
                dongleCode += 256;
            }
            if (dongleCode == value1 || dongleCode == value2)
            {
                return true;
            }
        }
        return false;
    }
}
