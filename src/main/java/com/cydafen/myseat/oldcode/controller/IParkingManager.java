/*
 * Contract for storing, reading and deleting parking records, implemented by ParkingManager.
 */
package com.cydafen.myseat.oldcode.controller;

import com.cydafen.myseat.database.entities.ParkingEntity;

import java.util.List;

public interface IParkingManager {

    void persistParking(ParkingEntity parking);

    /**
     * ParkingManager returns the first stored row, or null when none exists.
     */
    ParkingEntity getParking();

    void deleteParking(ParkingEntity parking);

    List<ParkingEntity> getParkingsList();

    void removeAllParkings();
}
