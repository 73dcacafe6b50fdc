/*
 * Keeps the mapping table of dongle alarms. A server summary is converted into a
 * DongleAlarmsEnriched holding one AlertEntity per activity, saved through three DAOs, and later
 * read back to answer lookups by code, by vehicle VIN, or by enabled and sent flags. Every reader
 * goes through getDongleAlarmsEnriched, which takes only the first stored mapping table, and
 * readers return null, false or an empty list when none is stored or the query fails. An alert
 * counts as enabled when isValue() is true. Both remove methods first reset the stored alerts
 * timestamp preference to 0.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.database.entities.DongleAlarmsEnriched;
import com.cydafen.myseat.database.entities.TypographyEntity;
import com.cydafen.myseat.oldcode.model.AlertComparator;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.services.model.MappingTableActivities;
import com.cydafen.myseat.services.model.MappingTableSummary;
import com.cydafen.myseat.services.model.Typography;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class AlarmsManager {

    /**
     * Alerts Management
     */

    static DongleAlarmsEnriched getDongleAlarmsEnrichedFromResponse(Context context, MappingTableSummary dongleAlarm) {
        // Copies the summary's identifying fields, then builds one AlertEntity per activity. Name
        // and description hold the text ResourceManager resolves for the activity's keys, while
        // nameId keeps the raw name key, which the popup uses to label analytics events.
        DongleAlarmsEnriched dongleAlarmsEnriched = new DongleAlarmsEnriched();
        dongleAlarmsEnriched.setCharacteristic(dongleAlarm.getCharacteristic());
        dongleAlarmsEnriched.setCode(dongleAlarm.getCode());
        dongleAlarmsEnriched.setId(dongleAlarm.getId());
        dongleAlarmsEnriched.setUrl(dongleAlarm.getUrl());
        List<AlertEntity> alertEntities = new ArrayList<>();
        for (MappingTableActivities mappingTableActivity : dongleAlarm.getActivities()) {
            AlertEntity alertEntity = new AlertEntity();
            alertEntity.setCode(mappingTableActivity.getCode());
            alertEntity.setColor(mappingTableActivity.getColor());
            alertEntity.setCriticality(mappingTableActivity.getCriticality());
            alertEntity.setDescription(ResourceManager.getInstance(context).getString(mappingTableActivity.getDescription()));
            alertEntity.setIcon(mappingTableActivity.getIcon());
            alertEntity.setId(mappingTableActivity.getId());
            alertEntity.setName(ResourceManager.getInstance(context).getString(mappingTableActivity.getName()));
            alertEntity.setNameId(mappingTableActivity.getName());
            alertEntity.setPriority(mappingTableActivity.getPriority());
            alertEntity.setTagManual(mappingTableActivity.getTagManual());
            alertEntity.setTagRelatedOffer(mappingTableActivity.getTagRelatedOffer());

            // Typography is optional. When present, its font enum is stored by name() as a string.
            Typography typography = mappingTableActivity.getTypography();
            if (typography != null) {
                TypographyEntity typographyEntity = new TypographyEntity();
                typographyEntity.setFont(typography.getFont().name());
                typographyEntity.setValue(typography.getValue());
                typographyEntity.setTypoId(typography.getTypoId());
                alertEntity.setTypography(typographyEntity);
            }
            // Each alert points back at the parent object being built, and the parent only
            // receives the complete list after the loop ends.
            alertEntity.setDongleAlarmsEnriched(dongleAlarmsEnriched);
            alertEntities.add(alertEntity);
        }
        dongleAlarmsEnriched.setAlertEntities(alertEntities);

        return dongleAlarmsEnriched;
    }

    /**
     * Writes children before the parent: each alert's typography, then the alert, then the mapping
     * table itself. No transaction wraps these writes, so a failure partway leaves the earlier
     * rows stored and only prints the stack trace.
     */
    static synchronized void saveOrUpdateMappingTable(DongleAlarmsEnriched dongleAlarmsEnriched) {
        try {
            Dao<DongleAlarmsEnriched, String> mappingTableDao = DatabaseHelper.getHelper().getMappingTableDao();
            Dao<AlertEntity, String> alertEntityDao = DatabaseHelper.getHelper().getAlertDao();
            Dao<TypographyEntity, Integer> typographyEntityDao = DatabaseHelper.getHelper().getTypographyDao();
            for (final AlertEntity alertEntity : dongleAlarmsEnriched.getAlertEntities()) {
                if (alertEntity.getTypography() != null) {
                    typographyEntityDao.createOrUpdate(alertEntity.getTypography());
                }

                alertEntityDao.createOrUpdate(alertEntity);
            }

            mappingTableDao.createOrUpdate(dongleAlarmsEnriched);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void updateAlertEntity(AlertEntity mappingTableAlertEntity) {
        try {
            DatabaseHelper.getHelper().getAlertDao().update(mappingTableAlertEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over the first stored mapping table. It returns the first alert with a matching
     * code whatever its enabled state, or null if there is none.
     */
    public static synchronized AlertEntity getMappingTableAlertEntity(int activityCode) {
        DongleAlarmsEnriched dongleAlarmsEnriched = getDongleAlarmsEnriched();
        if (dongleAlarmsEnriched != null) {
            for (AlertEntity alertEntity : dongleAlarmsEnriched.getAlertEntities()) {
                if (alertEntity.getCode() == activityCode) {
                    return alertEntity;
                }
            }
        }
        return null;
    }

    /**
     * True only when an alert with this code exists and isValue() is set. A missing table or a
     * failed query gives false.
     */
    public static synchronized boolean isAlertActive(int alertCode) {
        DongleAlarmsEnriched dongleAlarmsEnriched = getDongleAlarmsEnriched();
        if (dongleAlarmsEnriched != null) {
            Collection<AlertEntity> alertsOnResponse = dongleAlarmsEnriched.getAlertEntities();
            for (AlertEntity alertEntity : alertsOnResponse) {
                if (alertEntity.getCode() == alertCode && alertEntity.isValue()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Same search as getMappingTableAlertEntity: the enabled state is ignored and the first code
     * match wins.
     */
    public static synchronized AlertEntity getAlertByCode(int alertCode) {
        DongleAlarmsEnriched dongleAlarmsEnriched = getDongleAlarmsEnriched();
        if (dongleAlarmsEnriched != null) {
            Collection<AlertEntity> alertsOnResponse = dongleAlarmsEnriched.getAlertEntities();
            for (AlertEntity alertEntity : alertsOnResponse) {
                if (alertEntity.getCode() == alertCode) {
                    return alertEntity;
                }
            }
        }
        return null;
    }

    /**
     * Sorting happens inside onAction, so the listener receives the enabled alerts already ordered
     * by AlertComparator.
     */
    public static synchronized GenericDatabaseTask<List<AlertEntity>> getAlertsAsync(BaseView view, final OnDatabaseResultsListener<List<AlertEntity>> onDatabaseResultsListener) {
        return new GenericDatabaseTask<List<AlertEntity>>(view, new OnDatabaseAction<List<AlertEntity>>() {
            @Override
            public List<AlertEntity> onAction() {
                List<AlertEntity> alerts = getEnabledAlerts();
                if (alerts != null) {
                    Collections.sort(alerts, new AlertComparator());
                }
                return alerts;
            }

            @Override
            public void onResultsReturned(List<AlertEntity> alertEntities) {
                onDatabaseResultsListener.onDatabaseResults(alertEntities);
            }
        });
    }

    public static synchronized List<AlertEntity> getAlertsSync() {
        List<AlertEntity> alerts = getEnabledAlerts();
        if (alerts != null) {
            Collections.sort(alerts, new AlertComparator());
        }
        return alerts;
    }

    /**
     * Keeps enabled alerts whose vinCar equals vin exactly and skips alerts that have no VIN. The
     * result is always a new sorted list, possibly empty.
     */
    public static synchronized List<AlertEntity> getAlertsSyncByVin(String vin) {
        List<AlertEntity> alertSelected = new ArrayList<>();
        DongleAlarmsEnriched dongleAlarmsEnriched = getDongleAlarmsEnriched();
        if (dongleAlarmsEnriched != null) {
            Collection<AlertEntity> alerts = dongleAlarmsEnriched.getAlertEntities();
            for ( AlertEntity alertEntity : alerts) {
                if (alertEntity.isValue() && alertEntity.getVinCar() != null && alertEntity.getVinCar().contentEquals(vin)) {
                    alertSelected.add(alertEntity);
                }
            }
        }
        Collections.sort(alertSelected, new AlertComparator());
        return alertSelected;
    }

    /**
     * Copies every alert, whatever its flags, into a fresh list that callers can change without
     * touching the parent's collection.
     */
    public static synchronized List<AlertEntity> getAllAlerts() {
        DongleAlarmsEnriched dongleAlarmsEnriched = getDongleAlarmsEnriched();
        List<AlertEntity> alerts = new ArrayList<>();
        if (dongleAlarmsEnriched != null) {
            for (AlertEntity alertEntity : dongleAlarmsEnriched.getAlertEntities()) {
                alerts.add(alertEntity);
            }
        }
        return alerts;
    }

    /**
     * Shared filter behind getAlertsAsync, getAlertsSync and getNotSentAlerts. It always returns a
     * new list, empty when no table is stored.
     */
    static synchronized List<AlertEntity> getEnabledAlerts() {
        DongleAlarmsEnriched dongleAlarmsEnriched = getDongleAlarmsEnriched();
        List<AlertEntity> alerts = new ArrayList<>();
        if (dongleAlarmsEnriched != null) {
            for (AlertEntity alertEntity : dongleAlarmsEnriched.getAlertEntities()) {
                if (alertEntity.isValue()) {
                    alerts.add(alertEntity);
                }
            }
        }
        return alerts;
    }

    /**
     * Keeps enabled alerts that have not been sent. For example, three enabled alerts of which one
     * was sent give two.
     */
    public static synchronized List<AlertEntity> getNotSentAlerts() {
        List<AlertEntity> notSentAlerts = new ArrayList<>();
        for (AlertEntity alertEntity : getEnabledAlerts()) {
            if (!alertEntity.isSent()) {
                notSentAlerts.add(alertEntity);
            }
        }
        return notSentAlerts;
    }

    /**
     * queryForFirst returns one row, or null on an empty table, so any further mapping table rows
     * are never consulted by the readers.
     */
    private static synchronized DongleAlarmsEnriched getDongleAlarmsEnriched() {
        try {
            return DatabaseHelper.getHelper().getMappingTableDao().queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets rather than deletes. The update has no where clause, so every alert row gets value
     * false, sent false and updatedTimestamp 0 while keeping its definition.
     */
    public static void removeAlerts() {
        try {
            // The preference is reset before the update runs, so it stays at 0 even if the update
            // then fails.
            SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_ALERTS", 0L);
            DatabaseHelper.getHelper().getAlertDao().updateBuilder().updateColumnValue("value", false)
                    .updateColumnValue("sent", false).updateColumnValue("updatedTimestamp", 0).update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every alert row after resetting the same preference. Mapping table and typography
     * rows are left in place.
     */
    public static void removeAllAlerts() {
        try {
            SharedPreferencesManager.setLongValue("MY_SEAT_TIMESTAMP_ALERTS", 0L);
            Dao<AlertEntity, String> alertDao = DatabaseHelper.getHelper().getAlertDao();
            alertDao.delete(alertDao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
