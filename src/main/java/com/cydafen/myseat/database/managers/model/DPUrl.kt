package com.cydafen.myseat.database.managers.model

/**
 * Each entry's type is its external name, and getDPUrlByType maps a name back to its entry.
 */
enum class DPUrl(val type: String) {
    ODOMETER("Odometer"),
    FUEL_LITERS("FuelLiters"),
    FUEL_PERCENTAGE("FuelRelative"),
    FUEL_CONSUMPTION("AverageValuePerMileage"),
    AUTONOMY("CruisingRange"),
    NONE("");

    companion object {
        // Falls back to NONE when no entry has the given type
        fun getDPUrlByType(type: String): DPUrl {
            // This is a linear scan where the first match wins, so types must stay unique.
            for (dpUrl in values())
                if (dpUrl.type == type)
                    return dpUrl
            return NONE
        }
    }
}
