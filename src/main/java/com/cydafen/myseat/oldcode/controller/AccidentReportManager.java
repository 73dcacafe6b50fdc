/*
 * Stores, reads and deletes accident reports, their photos and their involved parties through
 * ORMLite DAOs from the shared DatabaseHelper. Every method is static, and all but the async
 * lookup are synchronized on the class, so these database calls run one at a time across threads.
 * Each store method wraps its write in its own transaction, but no transaction spans a report
 * together with its photos and involved entries. Failures are logged and become null, an empty
 * list or a silent no-op instead of being thrown.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.AccidentReportEntity;
import com.cydafen.myseat.database.entities.PhotosEntity;
import com.cydafen.myseat.database.entities.ReportInvolvedEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class AccidentReportManager {
  private static final String TAG = AccidentReportManager.class.getSimpleName();

  public synchronized static Integer storeAccidentReportEntity(final AccidentReportEntity accidentReportEntity) {
    try {
      // callInTransaction commits when the callable returns and rolls back if it throws. The cast
      // to Integer is needed because the callable is typed Object.
      return (Integer) TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
        @Override public Object call() throws Exception {
          DatabaseHelper.getHelper().getAccidentReportDao().createOrUpdate(accidentReportEntity);
          // The id is read after createOrUpdate, so an id generated on insert is the one returned.
          // The caller gets null instead when the SQLException path is taken.
          return accidentReportEntity.getId();
        }
      });
    } catch (SQLException e) {
      Log.e(TAG, e.getMessage());
    }
    return null;
  }

  public synchronized static void storeAccidentReportPhotos(final Collection<PhotosEntity> photosList) {
    try {
      TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
        @Override public Object call() throws Exception {
          // The whole collection is created inside one transaction, so an exception on any element
          // rolls back the rows created before it.
          DatabaseHelper.getHelper().getPhotosDao().create(photosList);
          return null;
        }
      });
    } catch (SQLException e) {
      Log.e(TAG, e.getMessage());
    }
  }

  public synchronized static void storeAccidentReportInvolvedEntity(final Collection<ReportInvolvedEntity> involved) {
    try {
      TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
        @Override public Object call() throws Exception {
          DatabaseHelper.getHelper().getReportInvolvedDao().create(involved);
          return null;
        }
      });
    } catch (SQLException e) {
      Log.e(TAG, e.getMessage());
    }
  }

  /**
   * Returns newest first by the timestamp column and keeps only rows whose username_country equals
   * the profile username followed directly by the stored country code. For example, username
   * "driver1" with code "ES" matches "driver1ES".
   */
  public synchronized static List<AccidentReportEntity> getAllAccidentReports() {
    try {
      return DatabaseHelper.getHelper()
          .getAccidentReportDao()
          .queryBuilder()
          .orderBy("timestamp", false)
          .where()
          .eq("username_country",
              UserProfileManager.getUserProfile().getUsername() + SharedPreferencesManager.getStringValue(
                  "MYSEAT_COUNTRY_CODE"))
          .query();
    } catch (SQLException e) {
      Log.e(TAG, e.getMessage());
      // Returning an empty list rather than null lets callers iterate without a check.
      return new ArrayList<>();
    }
  }

  /**
   * This method only builds the task. The lookup happens when the task calls onAction, which goes
   * through the synchronized getAccidentReportById, and the entity it returns is forwarded
   * unchanged to the listener.
   */
  public static GenericDatabaseTask<AccidentReportEntity> getAccidentReportByIdAsync(BaseView view, final int id, final OnDatabaseResultsListener<AccidentReportEntity> listOnDatabaseResultsListener) {
    return new GenericDatabaseTask<AccidentReportEntity>(view, new OnDatabaseAction<AccidentReportEntity>() {
      @Override public AccidentReportEntity onAction() {
        return getAccidentReportById(id);
      }

      @Override public void onResultsReturned(AccidentReportEntity accidentReportEntity) {
        listOnDatabaseResultsListener.onDatabaseResults(accidentReportEntity);
      }
    });
  }

  /**
   * Returns null both when no row has this id and when the query fails.
   */
  public synchronized static AccidentReportEntity getAccidentReportById(int id) {
    try {
      return DatabaseHelper.getHelper().getAccidentReportDao().queryForId(id);
    } catch (SQLException e) {
      Log.e(TAG, e.getMessage());
    }
    return null;
  }

  public static synchronized void deleteAccidentReportById(int id) {
    try {
      DatabaseHelper.getHelper().getAccidentReportDao().deleteById(id);
    } catch (SQLException e) {
      Log.e(TAG, e.getMessage());
    }
  }

  public static synchronized void removeAllAccidentReports() {
    try {
      Dao<AccidentReportEntity, Integer> dao = DatabaseHelper.getHelper().getAccidentReportDao();
      // Loads every row and then deletes them as a collection, so the cost grows with the size of
      // the table.
      dao.delete(dao.queryForAll());
    } catch (SQLException e) {
      Log.v(TAG, "Error while removing all accident from database");
      e.printStackTrace();
    }
  }
}
