package com.cydafen.myseat.oldcode.ui.listener;

/**
 * Interface to pass the distance and years back.
 */
public interface MaintenanceSelectorListener {

    /**
     * Called with the new distance as a string, not a number.
     */
    void onSelectedDistanceChanged(String newDistance);

    void onYearsChanged(String newYears);
}
