/*
 * Maps one image of the interactive manual to a database row through ORMLite, together with its
 * hotspots. The hotspots have no column here; ORMLite fills that collection from hotspot rows that
 * refer back to this image, and the manual link is stored as the manual's id. The class is
 * Serializable, but the manual field is transient, so a serialized copy keeps the id, title, URL
 * and hotspots and drops the manual.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

/**
 * An image of the interactive manual with its hotspots.
 */
@DatabaseTable
public class ManualHotspotImageEntity implements Serializable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_IMAGE_URL = "image_url";
    private static final String FIELD_HOTSPOTS = "hotspots";
    private static final String FIELD_MANUAL = "manual";

    /**
     * Primary key with no default, so setId must be called before the row is stored.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    @DatabaseField(columnName = FIELD_IMAGE_URL)
    private String imageUrl;
    /**
     * Eager, so the hotspots are read in the same load as the image.
     */
    @ForeignCollectionField(columnName = FIELD_HOTSPOTS, eager = true)
    private Collection<ManualHotspotEntity> hotspots;
    @DatabaseField(columnName = FIELD_MANUAL, foreign = true)
    private transient ManualEntity manual;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Collection<ManualHotspotEntity> getHotspots() {
        return hotspots;
    }

    public void setHotspots(Collection<ManualHotspotEntity> hotspots) {
        this.hotspots = hotspots;
    }

    public void setManual(ManualEntity manual) {
        this.manual = manual;
    }
}
