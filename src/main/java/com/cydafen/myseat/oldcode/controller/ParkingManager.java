/*
 * Implements IParkingManager on the parking DAO. getParking and getParkingsList both read through
 * getParkings, which returns an empty list instead of throwing. Write failures are logged or
 * printed and never reach the caller.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.ParkingEntity;
import com.cydafen.myseat.oldcode.utils.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ParkingManager implements IParkingManager {

    private static final String TAG = ParkingManager.class.getSimpleName();

    @Override
    public void persistParking(ParkingEntity parking) {
        try {
            DatabaseHelper.getHelper().getParkingDao().createOrUpdate(parking);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to an empty list on SQLException, so neither getParking nor getParkingsList sees
     * null from a failed query.
     */
    private List<ParkingEntity> getParkings() {
        List<ParkingEntity> parkings;

        try {
            parkings = DatabaseHelper.getHelper().getParkingDao().queryForAll();
        } catch (SQLException e) {
            Log.v(TAG, "Error while retrieving parkings from database");
            e.printStackTrace();
            parkings = new ArrayList<>();
        }
        return parkings;
    }

    @Override
    public ParkingEntity getParking() {
        List<ParkingEntity> parkings = getParkings();
        if (parkings != null && !parkings.isEmpty()) {
            return parkings.get(0);
        }
        return null;
    }

    @Override
    public List<ParkingEntity> getParkingsList() {
        return getParkings();
    }

    @Override
    public void deleteParking(ParkingEntity parking) {
        try {
            DatabaseHelper.getHelper().getParkingDao().deleteById(parking.getId());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void removeAllParkings() {
        Dao<ParkingEntity, Integer> parkingDao;
        try {
            parkingDao = DatabaseHelper.getHelper().getParkingDao();
            List<ParkingEntity> parkings = parkingDao.queryForAll();
            parkingDao.delete(parkings);
        } catch (SQLException e) {
            Log.v(TAG, "Error while removing all parkings from database");
            e.printStackTrace();
        }
    }
}
