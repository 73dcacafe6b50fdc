/*
 * Mirrors remotely fetched tips into the local ORMLite database and reads them back. storeTips
 * first clears all six tip tables through deleteTips and converts each TipsContent into a
 * TipEntity graph with getTipEntityFromResponse and its helpers. It then writes each tip before
 * its images, videos and image slide, whose rows point back to it. The read methods query by
 * category, id or parent tip and catch SQLException themselves, as the write helpers do, returning
 * null instead of propagating. getTipsCategoriesAsync runs on a GenericDatabaseTask and delivers
 * one representative tip per category to a listener.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.TipEntity;
import com.cydafen.myseat.database.entities.TipImageEntity;
import com.cydafen.myseat.database.entities.TipImgListItemEntity;
import com.cydafen.myseat.database.entities.TipImgSlideEntity;
import com.cydafen.myseat.database.entities.TipImgi6Entity;
import com.cydafen.myseat.database.entities.TipVideoEntity;
import com.cydafen.myseat.oldcode.presenter.BaseView;
import com.cydafen.myseat.oldcode.tasks.GenericDatabaseTask;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.model.TipImgSlide;
import com.cydafen.myseat.services.model.TipVideo;
import com.cydafen.myseat.services.model.Tips;
import com.cydafen.myseat.services.model.TipsContent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TipsManager {
    private static final String TAG = "TipsManager";

    /**
     * Replaces all stored tips rather than merging, and skips any entry whose content or category
     * is null. Rows are written one by one outside a transaction. An SQLException from the tip DAO
     * stops the loop with earlier tips already saved, while errors in the child tables are caught
     * and logged inside their own helpers and the loop goes on.
     */
    public static void storeTips(List<TipsContent> tipsRealmList){
        try {
            Dao<TipEntity, Integer> tipDao = DatabaseHelper.getHelper().getTipDao();

            // Clearing happens before any conversion, so an empty input list leaves all tip tables
            // empty.
            deleteTips();

            for (TipsContent tipWrapper : tipsRealmList) {
                TipEntity tipEntity = getTipEntityFromResponse(tipWrapper.getContent());
                if (tipEntity != null) {
                    // The tip is saved first so that its images, videos and slide reference an
                    // existing row.
                    tipDao.createOrUpdate(tipEntity);
                    if (tipEntity.getImages() != null) {
                        // Copied into a List because the entity exposes its images as a collection
                        // while storeTipImages takes a List.
                        List<TipImageEntity> tipImageEntityList = new ArrayList<>(tipEntity.getImages());
                        storeTipImages(tipImageEntityList);
                    }

                    if (tipEntity.getVideos() != null) {
                        List<TipVideoEntity> tipVideoEntityList = new ArrayList<>(tipEntity.getVideos());
                        storeTipVideos(tipVideoEntityList);
                    }

                    // getTipEntityFromResponse always attaches a slide, so every stored tip gets a
                    // slide row even when the backend sent no slide.
                    if (tipEntity.getImgSlide() != null) {
                        storeImgSlide(tipEntity.getImgSlide());
                    }
                }

            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void storeImgSlide(TipImgSlideEntity tipImgSlideEntity) {
        try {
            // The slide row is written before its image list items and i6 entries, which point
            // back to it. A failure stops the remaining writes and is only printed.
            DatabaseHelper.getHelper().getTipImgSlideDao().createOrUpdate(tipImgSlideEntity);

            Dao<TipImgListItemEntity, Integer> tipImgListDao = DatabaseHelper.getHelper().getTipImgListItemEntityDao();
            Dao<TipImgi6Entity, Integer> tipImgI6Dao = DatabaseHelper.getHelper().getTipImgi6EntityDao();

            Collection<TipImgListItemEntity> tipImgListItemEntities = tipImgSlideEntity.getImageList();
            if (tipImgListItemEntities != null) {
                for (TipImgListItemEntity tipImgListItemEntity : tipImgListItemEntities) {
                    tipImgListDao.createOrUpdate(tipImgListItemEntity);
                }
            }

            Collection<TipImgi6Entity> tipImgi6EntityList = tipImgSlideEntity.getI6List();
            if (tipImgi6EntityList != null) {
                for (TipImgi6Entity tipImgi6Entity : tipImgi6EntityList) {
                    tipImgI6Dao.createOrUpdate(tipImgi6Entity);
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private static void storeTipImages(List<TipImageEntity> listOfTipImages){
        try {
            Dao<TipImageEntity, Integer> tipImageDao = DatabaseHelper.getHelper().getTipImageDao();
            for(TipImageEntity tipImageEntity : listOfTipImages){
                    tipImageDao.createOrUpdate(tipImageEntity);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private static void storeTipVideos(final List<TipVideoEntity> listOfTipVideos){
        try {
            Dao<TipVideoEntity, Integer> tipVideoDao = DatabaseHelper.getHelper().getTipVideoDao();
            for(TipVideoEntity tipVideoEntity : listOfTipVideos){
                tipVideoDao.createOrUpdate(tipVideoEntity);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static GenericDatabaseTask<List<TipEntity>> getTipsCategoriesAsync(BaseView baseView, final OnDatabaseResultsListener<List<TipEntity>> listOnDatabaseResultsListener){
        return new GenericDatabaseTask<>(baseView, new OnDatabaseAction<List<TipEntity>>() {
            @Override
            public List<TipEntity> onAction() throws SQLException {
                // Keeps the first tip seen for each category, in query order. Example: tips with
                // categories A, B, A yield the first A tip and the B tip. A null category also
                // counts as one category.
                List<TipEntity> storedTips = new ArrayList<>();
                List<String> cardTypesReferenced = new ArrayList<>();
                List<TipEntity> tips = getAllTips();
                // getAllTips returns null when the query fails, and this guard turns that into an
                // empty result.
                if (tips != null) {
                    for (TipEntity tip : tips){
                        if (!cardTypesReferenced.contains(tip.getCategory())){
                            cardTypesReferenced.add(tip.getCategory());
                            storedTips.add(tip);
                        }
                    }
                }
                return storedTips;
            }

            @Override
            public void onResultsReturned(List<TipEntity> results) {
                listOnDatabaseResultsListener.onDatabaseResults(results);
            }
        });
    }

    private static List<TipEntity> getAllTips(){
        List<TipEntity> tipsList = null;
        try {
            Dao<TipEntity, Integer> tipDao = DatabaseHelper.getHelper().getTipDao();
            tipsList = tipDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tipsList;
    }

    private static void deleteTips(){
        try {

            Dao<TipEntity, Integer> tipDao = DatabaseHelper.getHelper().getTipDao();
            // Each table is cleared by fetching all its rows and deleting those objects, one table
            // after another. If one table fails, the tables after it are not cleared.
            tipDao.delete(tipDao.queryForAll());

            Dao<TipImageEntity, Integer> tipImageDao = DatabaseHelper.getHelper().getTipImageDao();
            tipImageDao.delete(tipImageDao.queryForAll());

            Dao<TipVideoEntity, Integer> tipVideoDao = DatabaseHelper.getHelper().getTipVideoDao();
            tipVideoDao.delete(tipVideoDao.queryForAll());

            Dao<TipImgSlideEntity, Integer> tipImgSlideDao = DatabaseHelper.getHelper().getTipImgSlideDao();
            tipImgSlideDao.delete(tipImgSlideDao.queryForAll());

            Dao<TipImgListItemEntity, Integer> tipImgListItemDao = DatabaseHelper.getHelper().getTipImgListItemEntityDao();
            tipImgListItemDao.delete(tipImgListItemDao.queryForAll());

            Dao<TipImgi6Entity, Integer> tipImgi6EntityDao = DatabaseHelper.getHelper().getTipImgi6EntityDao();
            tipImgi6EntityDao.delete(tipImgi6EntityDao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public static List<TipImageEntity> getImageForTip(TipEntity tip){
        List<TipImageEntity> listOfImages = null;
        try {
            // Matches on the foreign field tip, so the query uses the given tip's stored id.
            // Returns null when the query fails.
            listOfImages = DatabaseHelper.getHelper().getTipImageDao().queryForEq("tip", tip);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listOfImages;
    }

    public static List<TipVideoEntity> getVideosForTip(TipEntity tip){
        List<TipVideoEntity> listOfVideos = null;
        try {
            listOfVideos = DatabaseHelper.getHelper().getTipVideoDao().queryForEq("tip", tip);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listOfVideos;
    }

    private static TipEntity getTipEntityFromResponse(Tips tipObj){
        TipEntity tip = null;
        // A tip without category data produces no entity, and storeTips skips it.
        if (tipObj != null && tipObj.getCategoryTips() != null) {
            tip = new TipEntity();
            tip.setCategory(tipObj.getCategoryTips().getCategory());
            tip.setTitle(tipObj.getTitle());
            tip.setTitle2(tipObj.getTitle2());
            tip.setJcrTitle(tipObj.getJcrTitle());
            tip.setDescription(tipObj.getDescription());
            tip.setDescription2(tipObj.getDescription2());
            tip.setTextShare(tipObj.getTextShare());
            tip.setUrlShare(tipObj.getUrlShare());

            TipImgSlideEntity tipImgSlideEntity = TipsManager.getImgSlideEntityFromResponse(tipObj, tip);
            tip.setImgSlide(tipImgSlideEntity);

            List<TipImageEntity> tipImages = new ArrayList<>();
            tip.setImages(tipImages);
            // At most one image comes from the first image text block, and up to three videos come
            // from the three video text fields, each skipped when absent.
            final TipImageEntity tipImgEntity = getTipImageEntityFromTipImageObject(tip, tipObj);
            if (tipImgEntity != null) {
                tipImages.add(tipImgEntity);
            }
            List<TipVideoEntity> tipVideos = new ArrayList<>();
            tip.setVideos(tipVideos);
            final TipVideoEntity videoText1 = getTipVideoEntityForTimVideoObject(tip, tipObj.getTitle(), tipObj.getVideoText1());
            if (videoText1 != null) {
                tipVideos.add(videoText1);
            }
            final TipVideoEntity videoText2 = getTipVideoEntityForTimVideoObject(tip, tipObj.getTitle(), tipObj.getVideoText2());
            if (videoText2 != null) {
                tipVideos.add(videoText2);
            }
            final TipVideoEntity videoText3 = getTipVideoEntityForTimVideoObject(tip, tipObj.getTitle(), tipObj.getVideoText3());
            if (videoText3 != null) {
                tipVideos.add(videoText3);
            }
        }
        return tip;
    }

    private static TipImgSlideEntity getImgSlideEntityFromResponse(Tips remoteTip, TipEntity tipEntity) {
        // The slide takes the tip title and is built even when the remote slide is null, in which
        // case its lists are left unset.
        TipImgSlideEntity tipImgSlideEntity = new TipImgSlideEntity();
        tipImgSlideEntity.setTipTitle(remoteTip.getTitle());
        TipImgSlide remoteTipSlide = remoteTip.getImgSlide();
        if (remoteTipSlide != null) {
            List<String> remImageList = remoteTipSlide.getImageList();
            if (remImageList != null) {
                List<TipImgListItemEntity> imageList = new ArrayList<>();
                // Each URL string becomes its own item entity linked back to the slide.
                for (String imageUrl : remImageList) {
                    TipImgListItemEntity tipImgListItemEntity = new TipImgListItemEntity();
                    tipImgListItemEntity.setImageUrl(imageUrl);
                    tipImgListItemEntity.setTipImgSlide(tipImgSlideEntity);
                    imageList.add(tipImgListItemEntity);
                }
                tipImgSlideEntity.setImageList(imageList);
            }
            List<String> remI6List = remoteTipSlide.getI6List();
            if (remI6List != null) {
                List<TipImgi6Entity> tipImgi6EntityList = new ArrayList<>();
                for (String i6Url : remI6List) {
                    TipImgi6Entity tipImgi6Entity = new TipImgi6Entity();
                    tipImgi6Entity.setI6Data(i6Url);
                    tipImgi6Entity.setTipImgSlide(tipImgSlideEntity);
                    tipImgi6EntityList.add(tipImgi6Entity);
                }
                tipImgSlideEntity.setI6List(tipImgi6EntityList);
            }
        }
        tipImgSlideEntity.setTip(tipEntity);
        return tipImgSlideEntity;
    }

    private static TipImageEntity getTipImageEntityFromTipImageObject(TipEntity tip, Tips tipObj){
        if(tipObj.getImgText1() == null) return null;
        TipImageEntity tipImageEntity = new TipImageEntity();
        tipImageEntity.setTipTitle(tipObj.getTitle());
        // A null or empty image URL leaves the entity's URL field at its default, while the
        // description is copied as is, even when it is null.
        if (tipObj.getImgText1().getImage() != null && !tipObj.getImgText1().getImage().isEmpty()) {
            tipImageEntity.setImageUrl(tipObj.getImgText1().getImage());
        }

        tipImageEntity.setImageDescription(tipObj.getImgText1().getDescription());
        tipImageEntity.setTip(tip);

        return tipImageEntity;
    }

    private static TipVideoEntity getTipVideoEntityForTimVideoObject(TipEntity tip, String tipTitle, TipVideo videoText){
        if (videoText == null) return null;
        TipVideoEntity tipVideoEntity = new TipVideoEntity();
        tipVideoEntity.setTipTitle(tipTitle);
        // A null or empty video id leaves the field at its default, matching the image rule above.
        if (videoText.getId() != null && !videoText.getId().isEmpty()) {
            tipVideoEntity.setVideoId(videoText.getId());
        }

        tipVideoEntity.setVideoDescription(videoText.getDescription());
        tipVideoEntity.setTip(tip);
        return  tipVideoEntity;
    }

    public static List<TipEntity> getTipsForCategory(String category) {
        List<TipEntity> listOfTips = null;
        try {
            // Returns null when the query fails, and an unknown category gives an empty list.
            listOfTips = DatabaseHelper.getHelper().getTipDao().queryForEq("category", category);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listOfTips;
    }

    public static TipEntity getTipForId(int id) {
        TipEntity tipEntity = null;
        try {
            // queryForId returns null when no row has this id, so a null result means either a
            // missing tip or a failed query.
            tipEntity = DatabaseHelper.getHelper().getTipDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tipEntity;
    }
}
