/*
 * Keeps dongle info rows keyed by serial number through the ORMLite dongle-info DAO. storeInfo
 * replaces any existing row for the same serial rather than updating it. Serial lookups use the
 * first matching row, and errors are printed and mapped to null, false or doing nothing.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.DongleInfoEntity;

import java.sql.SQLException;
import java.util.List;

public class DongleInfoManager {

    public static final String TAG = "DongleInfoManager";

    /**
     * Both branches insert the entity with create. When a row for the same serial exists, it is
     * deleted first, so none of its fields carry over. The check, the delete and the insert run as
     * separate statements.
     */
    public static void storeInfo(final DongleInfoEntity entity) {
        try {
            final Dao<DongleInfoEntity, Integer> dongleDao = DatabaseHelper.getHelper().getDongleInfoDao();
            if (existsDataPlugInfo(entity)) {
                deleteInfoByDongleSN(entity.getDongleSerialNumber());
                dongleDao.create(entity);
            } else {
                dongleDao.create(entity);
            }
        }
        catch (final SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no where clause, so showedNotification is set on every row. Returns true even when there
     * are no rows.
     */
    public static boolean updateAllShowedNotifications(boolean shown) {
        try {
            final UpdateBuilder<DongleInfoEntity, Integer> updateBuilder = DatabaseHelper.getHelper().getDongleInfoDao().updateBuilder();
            updateBuilder.updateColumnValue("showedNotification", shown).update();
            return true;
        }
        catch (final SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether a row for the entity's serial exists. A null serial makes getInfoByDongleSN
     * return null, so the answer is false.
     */
    private static boolean existsDataPlugInfo(final DongleInfoEntity entity) {
        final DongleInfoEntity dongleInfoEntity  = getInfoByDongleSN(entity.getDongleSerialNumber());
        if (dongleInfoEntity != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null both for an empty table and for a failed query, never an empty list.
     */
    public static List<DongleInfoEntity> getInfoList() {
        List<DongleInfoEntity> list = null;
        try {
            final Dao<DongleInfoEntity, Integer> dongleDao = DatabaseHelper.getHelper().getDongleInfoDao();
            if (dongleDao.queryForAll() != null && !dongleDao.queryForAll().isEmpty()) {
                list = dongleDao.queryForAll();
            }
        }
        catch (final SQLException e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    /**
     * Returns element 0 of queryForAll, or null when the table is empty or the query fails.
     */
    public static DongleInfoEntity getFirstDataPlugInfo() {
        List<DongleInfoEntity> list = null;
        try {
            list = DatabaseHelper.getHelper().getDongleInfoDao().queryForAll();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        catch (final SQLException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * A null serial returns null at once, without querying.
     */
    public static DongleInfoEntity getInfoByDongleSN(String serialNumber) {
        if (serialNumber == null) {
            return null;
        }
        DongleInfoEntity entity = null;
        try {
            final Dao<DongleInfoEntity, Integer> dongleDao = DatabaseHelper.getHelper()
                    .getDongleInfoDao();

            List<DongleInfoEntity> list = dongleDao.queryForEq("dongleSerialNumber",
                    serialNumber);
            if (list != null && !list.isEmpty()) {
                entity = list.get(0);
            }
        }
        catch (final SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Deletes only the first row found for the serial, by its id; other rows with the same serial
     * remain.
     */
    public static void deleteInfoByDongleSN(String serialNumber) {
        try {
            final Dao<DongleInfoEntity, Integer> dongleDao = DatabaseHelper.getHelper().getDongleInfoDao();

            DongleInfoEntity dongleInfoEntity = getInfoByDongleSN(serialNumber);
            if (dongleInfoEntity != null) {
                dongleDao.deleteById(dongleInfoEntity.getId());
            }

        }
        catch (final SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole table by loading every row and then deleting that collection.
     */
    public static void deleteAllDongleData() {
        try {
            Dao<DongleInfoEntity, Integer> dongleDao = DatabaseHelper.getHelper().getDongleInfoDao();
            List<DongleInfoEntity> dongleInfoEntities = dongleDao.queryForAll();
            dongleDao.delete(dongleInfoEntities);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
