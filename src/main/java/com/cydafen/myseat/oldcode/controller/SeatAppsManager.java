/*
 * Keeps the stored seat app list in the local ORMLite database. updateSeatApps replaces the whole
 * list, and getStoredSeatAppsAsync reads it back through a GenericDatabaseTask that hands the rows
 * to a listener. All three methods synchronize on the class, so a replace and a read made through
 * these methods do not interleave.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.SeatAppEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;

import java.sql.SQLException;
import java.util.List;

public class SeatAppsManager {

    public static synchronized void updateSeatApps(List<SeatAppEntity> seatApps) throws SQLException {
        Dao<SeatAppEntity, String> seatAppEntityDao = DatabaseHelper.getHelper().getSeatAppDao();
        // Deletes every existing row and then inserts the new list as separate statements. If
        // create throws, the table is left empty.
        seatAppEntityDao.delete(seatAppEntityDao.queryForAll());
        seatAppEntityDao.create(seatApps);
    }

    private static synchronized List<SeatAppEntity> getStoredSeatApps() throws SQLException {
        Dao<SeatAppEntity, String> seatAppEntityDao = DatabaseHelper.getHelper().getSeatAppDao();
        return seatAppEntityDao.queryForAll();
    }

    public static synchronized GenericDatabaseTask<List<SeatAppEntity>> getStoredSeatAppsAsync(BaseView baseView, final OnDatabaseResultsListener onDatabaseResultsListener) {
        // The query runs when the task calls onAction, not when this method returns.
        return new GenericDatabaseTask<>(baseView, new OnDatabaseAction<List<SeatAppEntity>>() {
            @Override
            public List<SeatAppEntity> onAction() throws SQLException {
                return getStoredSeatApps();
            }

            @Override
            public void onResultsReturned(List<SeatAppEntity> results) {
                onDatabaseResultsListener.onDatabaseResults(results);
            }
        });
    }
}
