/*
 * Persists the news list and reads it back, both synchronously and through a GenericDatabaseTask.
 * Fetched News models are first converted with getNewsAsEntities and then handed to saveNews.
 * saveNews replaces the whole table inside one transaction, so the table holds only the latest
 * batch. Read failures are printed and produce null results rather than exceptions.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.NewEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.services.model.News;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsManager {

    private static final String TAG = NewsManager.class.getSimpleName();

    /**
     * Clears the table and then inserts each entity, all inside one transaction. removeAllNews
     * opens its own transaction from inside this callable. A failed delete throws out of call(),
     * so the inserts never run. Any SQLException is only printed.
     */
    public static void saveNews(final List<NewEntity> news) {
        try {
            TransactionManager.callInTransaction(
                    DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            NewsManager.removeAllNews();
                            for (NewEntity newElement : news) {
                                DatabaseHelper.getHelper().getNewDao().createOrUpdate(newElement);
                            }
                            return null;
                        }
                    }
            );
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the query fails, so getAllNewsAsync can pass null on to its listener.
     */
    private static List<NewEntity> getAllNews() {
        List<NewEntity> newsList = null;
        try {
            Dao<NewEntity, Integer> dao = DatabaseHelper.getHelper().getNewDao();
            newsList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * Wraps getAllNews in a GenericDatabaseTask tied to the view. onAction performs the query, and
     * onResultsReturned forwards the list, possibly null, to the listener. The task is returned to
     * the caller.
     */
    public static GenericDatabaseTask<List<NewEntity>> getAllNewsAsync(BaseView view, final OnDatabaseResultsListener<List<NewEntity>> listOnDatabaseResultsListener) {
        return new GenericDatabaseTask<>(view, new OnDatabaseAction<List<NewEntity>>() {

            @Override
            public List<NewEntity> onAction() throws SQLException {
                return NewsManager.getAllNews();
            }

            @Override
            public void onResultsReturned(List<NewEntity> newEntities) {
                listOnDatabaseResultsListener.onDatabaseResults(newEntities);
            }
        });
    }

    /**
     * Converts an SQLException into a RuntimeException instead of printing it, so the failure
     * reaches saveNews' transaction callable and stops the re-insert.
     */
    private static void removeAllNews() {
        try {
            TransactionManager.callInTransaction(
                    DatabaseHelper.getHelper().getConnectionSource(), new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            Dao<NewEntity, Integer> newsDao = DatabaseHelper.getHelper().getNewDao();
                            List<NewEntity> news = newsDao.queryForAll();
                            if (news != null) {
                                newsDao.delete(news);
                            }
                            return null;
                        }
                    }
            );
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Produces one entity per News in the same order by copying eight fields; the id is not set.
     * An empty input list gives an empty result.
     */
    public static List<NewEntity> getNewsAsEntities(List<News> news) {
        List<NewEntity> newEntities = new ArrayList<>();
        for (News aNew : news) {
            NewEntity newEntity = new NewEntity();
            newEntity.setArticleTitle(aNew.getArticleTitle());
            newEntity.setTitleJcr(aNew.getTitleJcr());
            newEntity.setCreatedAt(aNew.getCreatedAt());
            newEntity.setBannerTitle(aNew.getBannerTitle());
            newEntity.setImage(aNew.getImage());
            newEntity.setLastModified(aNew.getLastModified());
            newEntity.setCategory(aNew.getCategory());
            newEntity.setPath(aNew.getPath());
            newEntities.add(newEntity);
        }
        return newEntities;
    }

    /**
     * Returns null both for a missing id and for a query error.
     */
    public static NewEntity getNewForId(int idNew) {
        NewEntity newEntity = null;
        try {
            Dao<NewEntity, Integer> dao = DatabaseHelper.getHelper().getNewDao();
            newEntity = dao.queryForId(idNew);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newEntity;
    }
}
