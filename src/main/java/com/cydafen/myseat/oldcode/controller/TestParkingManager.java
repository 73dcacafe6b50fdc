/*
 * Keeps a single parking in memory as an IParkingManager, with no persistence. The slot starts
 * with an empty ParkingEntity, and persistParking overwrites it. Both delete methods clear it
 * whatever the argument, after which getParking returns null and getParkingsList returns an empty
 * list.
 */
package com.cydafen.myseat.oldcode.controller;

import com.cydafen.myseat.database.entities.ParkingEntity;

import java.util.ArrayList;
import java.util.List;

public class TestParkingManager implements IParkingManager {

    private ParkingEntity parkingEntity = new ParkingEntity();

    @Override
    public void persistParking(ParkingEntity parking) {
        this.parkingEntity = parking;
    }

    @Override
    public ParkingEntity getParking() {
        return this.parkingEntity;
    }

    @Override
    public List<ParkingEntity> getParkingsList() {
        List<ParkingEntity> parkingEntityList = new ArrayList<>();
        if(this.parkingEntity != null){
            parkingEntityList.add(parkingEntity);
        }
        return parkingEntityList;
    }

    @Override
    public void deleteParking(ParkingEntity parking) {
        parkingEntity = null;
    }

    @Override
    public void removeAllParkings() {
        parkingEntity = null;
    }
}
