/*
 * Stores and looks up dongle data rows keyed by attribute id, VIN and dongle id, and for some
 * lookups also a date string and a sent flag, through the ORMLite dongle-data DAO. Lookups chain
 * equality clauses with AND. The "first" and "last" readers take the first or last element of a
 * query that has no orderBy, so they follow whatever order the database returns.
 * getLastTimeStampByIdAttribute, by contrast, orders by updatedTimestamp. The timestamp helpers
 * turn a missing row into 0 or the current time, and SQL errors are printed and mapped to null or
 * to doing nothing. Only the four create and update methods are synchronized; the lookups and
 * removals are not.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.DongleDataEntity;

import java.sql.SQLException;
import java.util.List;

public class DongleDataManager {

    /**
     * Requires an exact match on all four keys. date is compared as a string, so it must be passed
     * in the same form it was stored in. Returns the first match, or null.
     */
    public static DongleDataEntity getDongleDataEntity(long attributeId, String vin, String idDongle, String date) {
        DongleDataEntity dongleDataEntity = null;

        try {
            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                       .getDongleDataDao()
                                                                                       .queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();
            dongleDataEntity = whereCond.eq("id_attribute", attributeId)
                                        .and()
                                        .eq("vin", vin)
                                        .and()
                                        .eq("id_dongle", idDongle)
                                        .and()
                                        .eq("date", date).queryForFirst();
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }

        return dongleDataEntity;
    }

    /**
     * Deletes every row for the attribute, VIN and dongle, whatever its date or sent state. The
     * matching rows are queried first and then deleted as a collection.
     */
    public static void removeDongleDataEntity(long attributeId, String vin, String idDongle) {
        try {
            final Dao<DongleDataEntity, Integer> dongleDataDao = DatabaseHelper.getHelper().getDongleDataDao();
            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = dongleDataDao.queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();

            whereCond.eq("id_attribute", attributeId)
                     .and()
                     .eq("vin", vin)
                     .and()
                     .eq("id_dongle", idDongle);

            PreparedQuery<DongleDataEntity> preparedQuery = whereCond.prepare();
            List<DongleDataEntity> list = dongleDataDao.query(preparedQuery);
            dongleDataDao.delete(list);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same lookup as getDongleDataEntity plus sent = false. A row for that date that is already
     * marked sent is ignored, and the result is then null.
     */
    public static DongleDataEntity getNoSentDongleDataEntity(long attributeId, String vin, String idDongle, String date) {
        DongleDataEntity dongleDataEntity = null;

        try {
            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                       .getDongleDataDao()
                                                                                       .queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();
            dongleDataEntity = whereCond.eq("id_attribute", attributeId)
                                        .and()
                                        .eq("vin", vin)
                                        .and()
                                        .eq("id_dongle", idDongle)
                                        .and()
                                        .eq("date", date)
                                        .and()
                                        .eq("sent", false).queryForFirst();
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }

        return dongleDataEntity;
    }

    /**
     * Resolves the attribute ids of three signals by name through DongleSignalsManager and returns
     * the smallest of their first-row timestamps. Example: first rows at 500, 300 and 400 give
     * 300. If any of the three signals has no row, the result is 0.
     */
    public static long getMetricsFirstTimestamp(String vin, String idDongle) {
        DongleDataEntity dongleDataEntityOdometer       = DongleDataManager.getFirstDongleDataEntity(DongleSignalsManager.getInstance().getAttributeId("Odometer"),
                                                                                vin,
                                                                                idDongle);
        DongleDataEntity dongleDataEntityFuelLiters     = DongleDataManager.getFirstDongleDataEntity(DongleSignalsManager.getInstance().getAttributeId("FuelLiters"),
                                                                                vin,
                                                                                idDongle);
        DongleDataEntity dongleDataEntityAvgFuel        = DongleDataManager.getFirstDongleDataEntity(DongleSignalsManager.getInstance().getAttributeId("AverageValuePerMileage"),
                                                                                vin,
                                                                                idDongle);
        // a missing signal counts as timestamp 0
        long odometerTimestamp = 0;
        long fuelLitersTimestamp = 0;
        long avgFuelTimestamp = 0;
        if (dongleDataEntityOdometer != null) odometerTimestamp = dongleDataEntityOdometer.getUpdatedTimestamp();
        if (dongleDataEntityFuelLiters != null) fuelLitersTimestamp = dongleDataEntityFuelLiters.getUpdatedTimestamp();
        if (dongleDataEntityAvgFuel != null) avgFuelTimestamp = dongleDataEntityAvgFuel.getUpdatedTimestamp();

        return Math.min(Math.min(odometerTimestamp, fuelLitersTimestamp), avgFuelTimestamp);
    }

    /**
     * Returns 0 when no row matches or the lookup fails, the same value getMetricsFirstTimestamp
     * uses for a missing signal.
     */
    public static long getFirstDongleDataEntityTimestamp(long attributeId, String vin, String idDongle) {
        DongleDataEntity dongleDataEntity = getFirstDongleDataEntity(attributeId, vin, idDongle);
        if (dongleDataEntity != null) {
            return dongleDataEntity.getUpdatedTimestamp();
        }
        return 0;
    }

    /**
     * When no unsent row exists, the current wall-clock time in milliseconds is returned instead
     * of 0. The caller therefore gets "now" as the starting point.
     */
    public static long getFirstNoSentDongleDataEntityOrCurrentTimestamp(long attributeId, String vin, String idDongle) {
        DongleDataEntity dongleDataEntity = getFirstNoSentDongleDataEntity(attributeId, vin, idDongle);
        if (dongleDataEntity != null) {
            return dongleDataEntity.getUpdatedTimestamp();
        }
        return System.currentTimeMillis();
    }

    /**
     * Loads every matching row and returns element 0 of the unordered result, or null when there
     * are none or the query fails.
     */
    private static DongleDataEntity getFirstDongleDataEntity(long attributedId, String vin, String idDongle) {

        try {

            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                       .getDongleDataDao()
                                                                                       .queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();
            List<DongleDataEntity> dongleDataEntities = whereCond.eq("id_attribute",
                                                                     attributedId)
                                                                 .and()
                                                                 .eq("vin", vin)
                                                                 .and()
                                                                 .eq("id_dongle",
                                                                     idDongle)
                                                                 .query();

            if (dongleDataEntities != null && !dongleDataEntities.isEmpty()) {
                return dongleDataEntities.get(0);
            }

        }
        catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Same as getFirstDongleDataEntity but restricted to rows with sent = false.
     */
    private static DongleDataEntity getFirstNoSentDongleDataEntity(long attributedId, String vin, String idDongle) {

        try {

            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                       .getDongleDataDao()
                                                                                       .queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();

            List<DongleDataEntity> dongleDataEntities = whereCond.eq("id_attribute",
                                                                     attributedId)
                                                                 .and()
                                                                 .eq("vin", vin)
                                                                 .and()
                                                                 .eq("id_dongle",
                                                                     idDongle)
                                                                 .and()
                                                                 .eq("sent", false)
                                                                 .query();

            if (dongleDataEntities != null && !dongleDataEntities.isEmpty()) {
                return dongleDataEntities.get(0);
            }

        }
        catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Loads every matching row and returns the last element of the unordered result. It does not
     * pick by timestamp, unlike getLastTimeStampByIdAttribute.
     */
    public static DongleDataEntity getLastDongleDataEntity(long attributeId, String vin, String idDongle) {
        try {
            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                       .getDongleDataDao()
                                                                                       .queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();
            List<DongleDataEntity> dongleDataEntities = whereCond.eq("id_attribute",
                                                                     attributeId)
                                                                 .and()
                                                                 .eq("vin", vin)
                                                                 .and()
                                                                 .eq("id_dongle",
                                                                     idDongle).query();

            if (dongleDataEntities != null && !dongleDataEntities.isEmpty()) {
                return dongleDataEntities.get(dongleDataEntities.size() - 1);
            }

        }
        catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Leaves out the dongle id, so rows from any dongle recorded for this VIN can be returned.
     */
    public static DongleDataEntity getLastDongleDataEntityByVin(long attributeId, String vin) {
        try {
            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper()
                                                                                       .getDongleDataDao()
                                                                                       .queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();
            List<DongleDataEntity> dongleDataEntities = whereCond.eq("id_attribute",
                                                                     attributeId)
                                                                 .and()
                                                                 .eq("vin", vin)
                                                                 .query();

            if (dongleDataEntities != null && !dongleDataEntities.isEmpty()) {
                return dongleDataEntities.get(dongleDataEntities.size() - 1);
            }

        }
        catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * update matches on the entity's id. The affected-row count is ignored, so an entity that was
     * never stored changes nothing and no error is reported.
     */
    public static synchronized void updateDongleDataEntity(DongleDataEntity dongleDataEntity) {
        try {
            Dao<DongleDataEntity, Integer> dongleDataDao = DatabaseHelper.getHelper()
                                                                         .getDongleDataDao();
            dongleDataDao.update(dongleDataEntity);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * create always inserts a new row. Use createOrUpdateDongleDataEntity when the row may already
     * exist.
     */
    public static synchronized void createDongleDataEntity(DongleDataEntity dongleDataEntity) {
        try {
            Dao<DongleDataEntity, Integer> dongleDataDao = DatabaseHelper.getHelper()
                                                                         .getDongleDataDao();
            dongleDataDao.create(dongleDataEntity);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * createOrUpdate decides between insert and update by the entity's id.
     */
    public static synchronized void createOrUpdateDongleDataEntity(DongleDataEntity dongleDataEntity) {
        try {
            Dao<DongleDataEntity, Integer> dongleDataDao = DatabaseHelper.getHelper()
                                                                         .getDongleDataDao();
            dongleDataDao.createOrUpdate(dongleDataEntity);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty list is skipped before the batch create. entities must be non-null, because only
     * SQLException is caught here.
     */
    public static synchronized void createDongleDataEntities(final List<DongleDataEntity> entities) {
        try {
            Dao<DongleDataEntity, Integer> dongleDataDao = DatabaseHelper.getHelper()
                                                                         .getDongleDataDao();
            if (!entities.isEmpty()) {
                dongleDataDao.create(entities);
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The query sorts descending and limits to one row, so this returns the largest
     * updatedTimestamp for the attribute and VIN. For example, rows with 100, 300 and 200 give
     * 300. Returns null when nothing matches or the query fails.
     */
    public static Long getLastTimeStampByIdAttribute(long attributedId, String vin) {
        Long date = null;
        try {

            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = DatabaseHelper.getHelper().getDongleDataDao().queryBuilder();
            queryBuilder.orderBy("updatedTimestamp", false)
                        .where()
                        .eq("id_attribute", attributedId)
                        .and()
                        .eq("vin", vin);
            List<DongleDataEntity> list = queryBuilder.limit(1L).query();
            if (!list.isEmpty()) {
                date = list.get(0).getUpdatedTimestamp();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Removes every row for the VIN across all attributes and dongles.
     */
    public static void removeDongleDataEntityByVin(String vin) {
        try {
            final Dao<DongleDataEntity, Integer> dongleDataDao = DatabaseHelper.getHelper().getDongleDataDao();
            final QueryBuilder<DongleDataEntity, Integer> queryBuilder = dongleDataDao.queryBuilder();
            Where<DongleDataEntity, Integer> whereCond = queryBuilder.where();

            whereCond.eq("vin", vin);

            PreparedQuery<DongleDataEntity> preparedQuery = whereCond.prepare();
            List<DongleDataEntity> list = dongleDataDao.query(preparedQuery);
            dongleDataDao.delete(list);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
