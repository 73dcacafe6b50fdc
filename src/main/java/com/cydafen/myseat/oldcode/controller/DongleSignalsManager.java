/*
 * Reads and writes the dongle URL and attribute tables through the shared DatabaseHelper DAOs.
 * saveSignals stores a batch of URLs together with their child attributes. The lookup methods
 * convert between names and ids in both directions and read an attribute's warning flag. Failed
 * lookups return sentinels instead of throwing: -1 for ids, null for names and false for the flag.
 */
package com.cydafen.myseat.oldcode.controller;

import com.j256.ormlite.dao.Dao;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.dongle.DongleAttributeEntity;
import com.cydafen.myseat.database.entities.dongle.DongleUrlEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DongleSignalsManager {

    public static final String TAG = "DongleSignalsManager";

    private static DongleSignalsManager instance;

    /**
     * Creates the single instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static DongleSignalsManager getInstance() {
        if (instance == null) {
            instance = new DongleSignalsManager();
        }
        return  instance;
    }

    /**
     * Stores every attribute before its parent URL, and sets each attribute's back-reference to
     * that URL first. A null or empty list writes nothing. A URL whose attribute list is null or
     * empty only has its own row saved. No transaction wraps the loop, so an SQLException stops it
     * partway and leaves the earlier rows written.
     */
    void saveSignals(ArrayList<DongleUrlEntity> listDongleUrls) {
        Dao<DongleUrlEntity, Long> dongleUrldao;
        Dao<DongleAttributeEntity, Long> dongleAttributeDao;
        try {
            dongleUrldao = DatabaseHelper.getHelper().getDongleUrldao();
            dongleAttributeDao = DatabaseHelper.getHelper().getDongleAttributeDao();
            if (listDongleUrls != null && !listDongleUrls.isEmpty()) {
                for (DongleUrlEntity dongleUrl : listDongleUrls) {
                    if (dongleUrl.getAttributes() != null && !dongleUrl.getAttributes().isEmpty()) {
                        for (DongleAttributeEntity attribute: dongleUrl.getAttributes()) {
                            attribute.setUrl(dongleUrl);
                            dongleAttributeDao.createOrUpdate(attribute);
                        }
                    }
                    dongleUrldao.createOrUpdate(dongleUrl);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by the "name" column and returns the id of the first match. It returns -1 when
     * nothing matches or the query fails, so callers must check for -1 before using the id as a
     * key.
     */
    public long getUrlId(String name) {
        Dao<DongleUrlEntity, Long> dongleUrldao;
        try {
            dongleUrldao = DatabaseHelper.getHelper().getDongleUrldao();
            List<DongleUrlEntity> dongleUrldaoByName = dongleUrldao.queryForEq("name", name);
            if (dongleUrldaoByName != null && !dongleUrldaoByName.isEmpty()) {
                return dongleUrldaoByName.get(0).getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reverse of getUrlId. It returns null both when the id is unknown and when the query fails.
     */
    public String getUrlName(long urlId) {
        Dao<DongleUrlEntity, Long> dongleUrldao;
        try {
            dongleUrldao = DatabaseHelper.getHelper().getDongleUrldao();
            DongleUrlEntity dongleUrl = dongleUrldao.queryForId(urlId);
            if (dongleUrl != null) {
                return dongleUrl.getName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches on the "attributeName" column and takes the first row if several share the name. It
     * returns -1 if there is no match or the query fails.
     */
    public long getAttributeId(String attributeName) {
        Dao<DongleAttributeEntity, Long> dongleAttributeDao;
        try {
            dongleAttributeDao = DatabaseHelper.getHelper().getDongleAttributeDao();
            List<DongleAttributeEntity> dongleAttributesByName = dongleAttributeDao.queryForEq("attributeName", attributeName);
            if (dongleAttributesByName != null && !dongleAttributesByName.isEmpty()) {
                return dongleAttributesByName.get(0).getId();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getAttributeName(long attributeId) {
        Dao<DongleAttributeEntity, Long> dongleAttributeDao;
        try {
            dongleAttributeDao = DatabaseHelper.getHelper().getDongleAttributeDao();
            DongleAttributeEntity dongleAttribute = dongleAttributeDao.queryForId(attributeId);
            if (dongleAttribute != null) {
                return dongleAttribute.getAttributeName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false for an unknown id or a database error, so those cases cannot be told apart
     * from an attribute whose flag is not set. NotificationsManager.isAlertLinkBroken relies on
     * this result.
     */
    public boolean isWarning(long attributeId) {
        Dao<DongleAttributeEntity, Long> dongleAttributeDao;
        try {
            dongleAttributeDao = DatabaseHelper.getHelper().getDongleAttributeDao();
            DongleAttributeEntity dongleAttribute = dongleAttributeDao.queryForId(attributeId);
            if (dongleAttribute != null) {
                return dongleAttribute.isWarning();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

}
