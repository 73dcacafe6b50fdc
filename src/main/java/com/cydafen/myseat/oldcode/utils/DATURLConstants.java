/*
 * Holds string constants that name vehicle data values: odometer and service figures, dashboard
 * indicator keys, live engine and driving readings, and a unit name. The class has no methods or
 * state, only public static final String literals. Because these are compile-time constants, javac
 * inlines them into every class that uses them, so a changed value only reaches classes that are
 * recompiled. Several constants share the same text, so code comparing against either one matches
 * the same input.
 */
package com.cydafen.myseat.oldcode.utils;

public class DATURLConstants {
    /**
     * Odometer, service and consumption keys. Each value is kept exactly as written here,
     * including its spelling and capitalisation, because a value that differs in any character no
     * longer equals its counterpart.
     */
    public static final String ODOMETER = "Odometer";
    public static final String OIL_SERVICE = "OilService";
    public static final String SERVICE = "Service";
    public static final String VEHICLE_IDENTIFICATION_NUMBER = "VehicleIdentificationNumber";
    public static final String FUEL_LITERS = "FuelLiters";
    /**
     * The value's spelling differs from the constant's name, so the literal, not the name, is what
     * any string comparison sees.
     */
    public static final String NEXT_CHANGE_MILEAGE = "NextChangeMilage";
    public static final String NEXT_CHANGE_DAYS = "NextChangeDays";
    public static final String ENGINE_TIME = "EngineTime";
    public static final String DRIVING_TIME = "DrivingTime";
    public static final String CRUISING_RANGE = "CruisingRange";
    public static final String INSTANTANEOUS_VALUE_PER_TIME = "InstantaneousValuePerTime";
    public static final String INSTANTANEOUS_VALUE_PER_MILEAGE = "InstantaneousValuePerMileage";
    public static final String AVERAGE_VALUE_PER_MILEAGE = "AverageValuePerMileage";
    public static final String MILEAGE_SINCE_LAST_MILEAGE_BASED_SERVICE = "MileageSinceLastMileageBasedService";
    public static final String TIME_SINCE_LAST_TIME_BASED_SERVICE = "TimeSinceLastTimeBasedService";
    public static final String DISTANCE_TRAVELED_DTC_CLEAR = "DistanceTraveledDTCClear";
    /**
     * LAMDA_SENSOR and LAMDA_FUEL_MIXTURE further down both hold values that start with "Lambda",
     * so searching the values for the constant names' spelling will not find them.
     */
    public static final String LAMDA_SENSOR = "LambdaSensor";


    /**
     * Dashboardindicators and DASHBOARDINDICATORS hold the same value, so either one can be used
     * wherever the indicator group key is expected.
     */
    public static final String Dashboardindicators = "Dashboardindicators";

    public static final String DASHBOARDINDICATORS = "Dashboardindicators";
    /**
     * Each indicator key below is stored without the group name in its value; only the Java name
     * carries the Dashboardindicators_ prefix. The values begin with WN_ or MF_ as written.
     */
    public static final String Dashboardindicators_WN_TirePressure = "WN_TirePressure";
    public static final String Dashboardindicators_WN_WornBrakeLinings = "WN_WornBrakeLinings";
    public static final String Dashboardindicators_WN_EngineCoolantTemperature = "WN_EngineCoolantTemperature";
    public static final String Dashboardindicators_WN_EngineOilPressure = "WN_EngineOilPressure";
    public static final String Dashboardindicators_WN_EngineOilLevel = "WN_EngineOilLevel";
    public static final String Dashboardindicators_WN_EngineCoolantLevel = "WN_EngineCoolantLevel";
    public static final String Dashboardindicators_WN_BrakeFluidLevel = "WN_BrakeFluidLevel";
    public static final String Dashboardindicators_MF_ExhaustSystem = "MF_ExhaustSystem";
    public static final String Dashboardindicators_MF_Bulb = "MF_Bulb";
    public static final String Dashboardindicators_MF_Airbag = "MF_Airbag";
    public static final String Dashboardindicators_MF_AbsSystem = "MF_AbsSystem";
    public static final String Dashboardindicators_MF_Esp = "MF_Esp";
    public static final String Dashboardindicators_MF_ElectricThrottle = "MF_ElectricThrottle";
    public static final String Dashboardindicators_MF_AlternatorChargeControl = "MF_AlternatorChargeControl";
    public static final String Dashboardindicators_MF_BrakingDistanceReducer = "MF_BrakingDistanceReducer";
    public static final String Dashboardindicators_MF_ParticulateFilter = "MF_ParticulateFilter";
    public static final String Dashboardindicators_MF_DieselPreHeat = "MF_DieselPreHeat";
    public static final String Dashboardindicators_MF_BrakeBooster = "MF_BrakeBooster";

    /**
     * Engine, driving and environment reading keys. Like the ones above, they are plain
     * case-sensitive literals in mixed case.
     */
    public static final String ENGINE_SPEED = "EngineSpeed";
    public static final String ENGINE_TORQUE = "EngineTorque";
    public static final String ENGINE_LOAD = "EngineLoad";
    public static final String VEHICLE_SPEED = "VehicleSpeed";
    public static final String THROTTLE_POSITION = "ThrottlePosition";
    public static final String FUEL_AIR_RATIO_COMMANDED = "FuelAirRatioCommanded";
    public static final String FUEL_CONSUMPTION = "FuelConsumption";
    public static final String BOOST_PRESSURE = "BoostPressure";
    public static final String COOLANT_TEMPERATURE = "CoolantTemperature";
    public static final String WARM_UP_CYCLES = "WarmUpCycles";
    public static final String BAROMETRIC_PRESSURE = "BarometricPressure";
    public static final String FUEL_RELATIVE = "FuelRelative";
    public static final String LAMDA_FUEL_MIXTURE = "LambdaFuelMixture";
    public static final String BATTERY_VOLTAGE = "BatteryVoltage";
    public static final String CHARGE_AIR_COOLER_TEMPERATURE = "ChargeAirCoolerTemperature";
    public static final String ACCELERATOR_PEDAL_POSITION = "AcceleratorPedalPosition";
    public static final String OIL_TEMPERATURE = "OilTemperature";
    public static final String EVAPORATIVE_SYSTEM = "EvaporativeSystem";
    public static final String CNG_GAS_CONSUMPTION = "CNGGasConsumption";
    /**
     * The value is not spelled the same as the constant name, so match on the literal.
     */
    public static final String ALCOHOL_IN_FUEL = "AlcohoInFuel";
    public static final String EXTERIOR_TEMPERATURE = "ExteriorTemperature";
    public static final String EGR = "EGR";
    public static final String FUEL_INJECTION = "FuelInjection";
    public static final String INTAKE_AIR = "IntakeAir";

    /**
     * Unlike the other values, this one is all upper case.
     */
    public static final String KILOMETER = "KILOMETER";

    public static final String FUEL_LEVEL = "FuelLevel";

    public static final String CATALYST_TEMPERATURE = "CatalystTemperature";

    /**
     * Same literal as SERVICE, so either constant compares equal to the same string.
     */
    public static final String NEXT_SERVICE = "Service";

}
