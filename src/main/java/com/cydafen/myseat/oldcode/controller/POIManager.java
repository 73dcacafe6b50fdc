/*
 * Creates, lists, deletes and bulk-stores POI rows. Most methods are static synchronized, so they
 * lock on POIManager.class and do not run at the same time; storePOIs is not synchronized. Checked
 * SQLExceptions reach callers of the single-row methods, while the bulk methods catch them and
 * report success as a boolean. getPOIAsync wraps getPOIList in a GenericDatabaseTask for callers
 * that are views.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.POIEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class POIManager {

    public static synchronized void createNewPOI(POIEntity poi) throws SQLException {
            DatabaseHelper.getHelper().getPOIDao().create(poi);
    }

    public static synchronized List<POIEntity> getPOIList() throws SQLException {
            return DatabaseHelper.getHelper().getPOIDao().queryForAll();
    }
    
    /**
     * The synchronized lock covers only building the task, not the later query. The listener is a
     * raw type, so the list reaches it unchecked.
     */
    public static synchronized GenericDatabaseTask<List<POIEntity>> getPOIAsync(BaseView view, final OnDatabaseResultsListener onDatabaseResultsListener) {
        return new GenericDatabaseTask<>(view, new OnDatabaseAction<List<POIEntity>>() {
            @Override
            public List<POIEntity> onAction() throws SQLException {
                return POIManager.getPOIList();
            }

            @Override
            public void onResultsReturned(List<POIEntity> poiEntities) {
                onDatabaseResultsListener.onDatabaseResults(poiEntities);
            }
        });
    }

    /**
     * Queries the "id" column and returns the first match, or null when there is none.
     */
    public static synchronized POIEntity getPOIList(int id) throws SQLException {
        List<POIEntity> poiList = DatabaseHelper.getHelper().getPOIDao().queryForEq("id", id);
        if (poiList != null && poiList.size() > 0) {
            return poiList.get(0);
        }
        return null;
    }

    public static synchronized void deletePOI(int id) throws SQLException {
        DatabaseHelper.getHelper().getPOIDao().deleteById(id);
    }

    /**
     * Deletes all rows, then sets the stored POI timestamp to 0. If the delete throws, the
     * timestamp is left unchanged. It returns false only when an SQLException reaches this method.
     */
    public static synchronized boolean deleteAllPOIs() {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    DatabaseHelper.getHelper().getPOIDao().delete(getPOIList());
                    SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_POIS, 0L);
                    return true;
                }
            });
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts each POI with create, not createOrUpdate, inside one transaction, so a failing
     * insert rolls the whole batch back and the method returns false.
     */
    public static boolean storePOIs(final List<POIEntity> poi) {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Dao<POIEntity, Integer> poiDao = DatabaseHelper.getHelper().getPOIDao();
                    for (POIEntity p : poi) {
                        poiDao.create(p);
                    }
                    return null;
                }
            });
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    } 
}
