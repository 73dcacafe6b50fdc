/*
 * Names the metric kinds and the wire text each one carries.
 */
package com.cydafen.myseat.services.model;

public enum MetricType {
    CONSUMPTION("CONSUMPTION"),
    MILEAGE("MILEAGE"),
    FUEL_LEVEL("FUEL-LEVEL"),
    FUEL_LEVEL2("FUEL_LEVEL");

    private final String mName;

    MetricType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Case-insensitive lookup by wire text that returns the first match in declaration order, or
     * null for null or unknown input. For example, "fuel_level" matches FUEL_LEVEL2, while
     * "fuel-level" matches FUEL_LEVEL.
     */
    public static MetricType from(String name) {

        for (MetricType metricType : MetricType.values()) {
            if (metricType.getName().equalsIgnoreCase(name)) {
                return metricType;
            }
        }

        return null;
    }
}
