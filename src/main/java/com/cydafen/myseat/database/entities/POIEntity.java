/*
 * Maps a saved point of interest to an ORMLite row: a key generated by the database, the backend's
 * own poiId, title, address, coordinates and dealer id. The class has only setters, so each
 * instance is filled field by field before it is written.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A point of interest the user saved, as the backend returns it.
 */
@DatabaseTable
public class POIEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_POI_ID = "poiId";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_LATITUDE = "latitude";
    private static final String FIELD_LONGITUDE = "longitude";
    private static final String FIELD_DEALER_ID = "dealerId";

    /**
     * Local key generated on insert and separate from poiId, which has no unique constraint, so
     * the schema does not stop one backend point from being stored twice.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_POI_ID)
    private String poiId;
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    @DatabaseField(columnName = FIELD_ADDRESS)
    private String address;
    /**
     * Latitude and longitude are primitive doubles, so a coordinate that was never set is stored
     * as 0.0 rather than null.
     */
    @DatabaseField(columnName = FIELD_LATITUDE)
    private double latitude;
    @DatabaseField(columnName = FIELD_LONGITUDE)
    private double longitude;
    @DatabaseField(columnName = FIELD_DEALER_ID)
    private String dealerId;

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
