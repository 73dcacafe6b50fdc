/*
 * Manages notification rows: removal, lookup, read state, and insert-or-update keyed by code and
 * VIN. createUniqueNotification relies on isNotificationSaved and updateNotification, so a
 * repeated code and VIN pair refreshes the existing row instead of adding a new one.
 * isAlertLinkBroken combines VehiclesManager with DongleSignalsManager's warning flag. Database
 * errors are logged, and readers fall back to empty lists or blank entities, not null.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.database.entities.NotificationEntity;
import com.cydafen.myseat.oldcode.utils.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * This class manages the creation, deletion and update of notifications
 */

public class NotificationsManager {

    private static final String TAG = NotificationsManager.class.getSimpleName();
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long ALERT_NOTIFICATION_DELAY = TimeUnit.DAYS.toMillis(1);

    /**
     * Deletes the rows with a raw SQL statement against the NotificationEntity table, bypassing
     * the DAO, inside a transaction.
     */
    public void removeAllNotifications() {
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {

                @Override
                public Object call() throws Exception {
                    DatabaseHelper.getHelper().getWritableDatabase().execSQL("delete from NotificationEntity");
                    return null;
                }
            });

        } catch (SQLException e) {
            Log.v(TAG, "Error while removing all notifications from database");
            e.printStackTrace();
        }
    }

    public void removeNotification(int notificationId) {
        Dao<NotificationEntity, Integer> notificationDao;
        try {
            notificationDao = DatabaseHelper.getHelper().getNotificationDao();
            NotificationEntity notification = notificationDao.queryForId(notificationId);
            notificationDao.delete(notification);

        } catch (SQLException e) {
            Log.v(TAG, "Unable to remove notifications");
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row whose "code" column equals the value in one prepared statement. No rows
     * match means nothing is deleted.
     */
    public void removeNotificationByCode(int code) {
        Dao<NotificationEntity, Integer> notificationDao;
        try {
            notificationDao = DatabaseHelper.getHelper().getNotificationDao();
            DeleteBuilder<NotificationEntity, Integer> deleteBuilder = notificationDao.deleteBuilder();
            deleteBuilder.where().eq("code", code);
            notificationDao.delete(deleteBuilder.prepare());

        } catch (SQLException e) {
            Log.v(TAG, "Unable to remove notifications");
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list on failure, so callers such as isUnreadNotifications can iterate
     * without a null check.
     */
    public List<NotificationEntity> getNotifications() {
        List<NotificationEntity> notifications;
        try {
            notifications = DatabaseHelper.getHelper().getNotificationDao().queryForAll();

        } catch (SQLException e) {
            Log.v(TAG, "Error while retrieving notification from database");
            e.printStackTrace();
            notifications = new ArrayList<>();
        }
        return notifications;
    }

    /**
     * Never returns null. When no row has type TYPE_PARKING, or the query fails, it returns a new
     * blank NotificationEntity, so callers must inspect the fields rather than test for null.
     */
    public NotificationEntity getParkingNotification() {
        List<NotificationEntity> parkingNotification;
        try {
            parkingNotification = DatabaseHelper.getHelper().getNotificationDao().queryForEq("type", TYPE_PARKING);
            if (parkingNotification != null && !parkingNotification.isEmpty()) {
                return parkingNotification.get(0);
            } else {
                return new NotificationEntity();
            }
        } catch (SQLException e) {
            Log.v(TAG, "Error while retrieving notification from database");
            e.printStackTrace();
            return new NotificationEntity();
        }
    }

    /**
     * The read flag is set on the passed object before the save. If the save fails, the object in
     * memory stays marked read while the row does not, and the failure is only logged.
     */
    public void markNotificationAsRead(NotificationEntity notification) {
        try {
            notification.setRead(true);
            DatabaseHelper.getHelper().getNotificationDao().createOrUpdate(notification);
        } catch (SQLException e) {
            Log.v(TAG, "Error while update notification from database");
        }
    }

    /**
     * This method checks if exist unread notifications
     *
     * @return true if exist unread notifications, false otherwise
     */
    public boolean isUnreadNotifications() {
        for (NotificationEntity notification : getNotifications()) {
            // Because && binds tighter than ||, this reads as (unread dongle alert older than one
            // day) || unread. Any unread notification returns true, including a dongle alert
            // created a few minutes ago.
            if (!notification.isRead() && notification.getType().equalsIgnoreCase(NotificationsManager.TYPE_DONGLE_ALERT) && notification.getTimestamp() + ALERT_NOTIFICATION_DELAY < System.currentTimeMillis() || !notification.isRead()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAlertLinkBroken(AlertEntity alert) {
        // True if there is no V6 vehicle, the alert is null, or the alert's code is not a warning
        // attribute id. The order matters: the null check runs before getCode() is called. The
        // alert code is passed to isWarning as an attribute id, so an unknown code counts as
        // broken.
        return !VehiclesManager.existV6() || alert == null || !DongleSignalsManager.getInstance().isWarning(alert.getCode());
    }

    /**
     * This method store a notification in database
     */
    public void createUniqueNotification(NotificationEntity notification) {
        // The pair of code and VIN identifies a notification. A match updates that row in place;
        // otherwise the entity is inserted or updated by its own id through createOrUpdate.
        try {
            Dao<NotificationEntity, Integer> notificationDao = DatabaseHelper.getHelper().getNotificationDao();
                if (isNotificationSaved(notificationDao, notification)) {
                    updateNotification(notificationDao, notification);
                } else {
                    notificationDao.createOrUpdate(notification);
                }
            } catch (SQLException e) {
            Log.v(TAG, "Error while update notification from database");
        }
    }

    /**
     * This method gets the MySeat notifications for the vehicle (if any)
     *
     * @param vin vehicle identification number
     * @return notifications for the vin
     */
    public List<NotificationEntity> getNotificationsForVin(String vin) {
        // Starts from an empty list, so an SQLException leaves the empty list as the result.
        List<NotificationEntity> notifications = new ArrayList<>();

        try {
            notifications = DatabaseHelper.getHelper().getNotificationDao().queryForEq("vin", vin);
        } catch (SQLException e) {
            Log.v(TAG, "Error while getting notifications from database");
        }
        return notifications;
    }

    /**
     * This method check if a notification exists
     */
    private boolean isNotificationSaved(Dao<NotificationEntity, Integer> notificationDao,
                                        NotificationEntity notification) throws SQLException {
        // Matches the same code and VIN pair that updateNotification filters on. Only whether a
        // first row exists matters.
        QueryBuilder<NotificationEntity, Integer> queryBuilder = notificationDao.queryBuilder();
        queryBuilder.where()
                .eq("code", notification.getCode())
                .and()
                .eq("vin", notification.getVinCar());

        PreparedQuery<NotificationEntity> preparedQuery = queryBuilder.prepare();
        NotificationEntity existingNotification = notificationDao.queryForFirst(preparedQuery);

        return existingNotification != null;
    }

    /**
     * This method updates an existing notification
     */
    private void updateNotification(Dao<NotificationEntity, Integer> notificationDao, NotificationEntity notification) throws SQLException {
        // Only six columns are rewritten. The read flag, code and VIN keep their stored values, so
        // an already-read notification stays read when it is sent again. Every row matching the
        // code and VIN is updated.
        UpdateBuilder<NotificationEntity, Integer> updateBuilder = notificationDao.updateBuilder();

        updateBuilder.updateColumnValue("notificationId", notification.getNotificationId());
        updateBuilder.updateColumnValue("title", notification.getTitle());
        updateBuilder.updateColumnValue("description", notification.getDescription());
        updateBuilder.updateColumnValue("timestamp", notification.getTimestamp());
        updateBuilder.updateColumnValue("type", notification.getType());
        updateBuilder.updateColumnValue("tripCode", notification.getTripCode());

        updateBuilder.where()
                .eq("code", notification.getCode())
                .and()
                .eq("vin", notification.getVinCar());

        notificationDao.update(updateBuilder.prepare());
    }

    /**
     * Type values stored in the "type" column. TYPE_NEW_DATAPLUG_VERSION and
     * TYPE_DATAPLUG_UPDATE_OK store strings that differ from their constant names, so compare
     * against the constant and not its name.
     */
    public static final String TYPE_PARKING = "TYPE_PARKING";
    public static final String TYPE_DONGLE_ALERT = "TYPE_DONGLE_ALERT";
    public static final String TYPE_TRIP_FINISHED = "TYPE_TRIP_FINISHED";
    public static final String TYPE_TRIP_2_HOUR = "TYPE_TRIP_2_HOUR";
    public static final String TYPE_AIRSHIP = "TYPE_AIRSHIP";
    public static final String TYPE_NEW_DATAPLUG_VERSION = "DATAPLUG_NEW_DATAPLUG";
    public static final String TYPE_DATAPLUG_NEW_VERSION = "TYPE_DATAPLUG_NEW_VERSION";
    public static final String TYPE_DATAPLUG_UPDATE_OK = "DATAPLUG_UPDATE_OK";
}
