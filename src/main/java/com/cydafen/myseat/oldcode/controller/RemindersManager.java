/*
 * Keeps the reminders table as a copy of the last list passed to storeReminders, and reads it back
 * with getReminders. storeReminders deletes the existing rows through deleteReminders before
 * inserting the new ones.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.ReminderEntity;

import java.sql.SQLException;
import java.util.List;

public class RemindersManager {

    public static final String TAG = "RemindersManager";

    /**
     * Replaces all stored reminders. A failed delete is printed and the insert is skipped. No
     * transaction wraps the two steps.
     */
    public static void storeReminders(List<ReminderEntity> reminders) {
        try {
            Dao<ReminderEntity, Integer> remindersDao = DatabaseHelper.getHelper().getRemindersDao();
            deleteReminders(remindersDao);
            // Bulk insert of the whole list, reached only after deleteReminders has succeeded.
            remindersDao.create(reminders);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rethrows an SQLException as an IllegalStateException. That is the exception storeReminders
     * catches in its second catch block before the insert step.
     */
    private static void deleteReminders(Dao<ReminderEntity, Integer> remindersDao) {
        try {
            List<ReminderEntity> reminders = remindersDao.queryForAll();
            remindersDao.delete(reminders);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public static List<ReminderEntity> getReminders() {
        List<ReminderEntity> reminders = null;
        try {
            reminders = DatabaseHelper.getHelper().getRemindersDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return reminders;
    }
}
