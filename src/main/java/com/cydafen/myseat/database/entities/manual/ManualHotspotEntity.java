/*
 * Maps a single hotspot, a point on a hotspot image with a radius, tooltip and anchor to a manual
 * section, to an ORMLite row. It is Serializable, so when image is set ManualHotspotImageEntity
 * must also be serializable, or Java serialization throws NotSerializableException.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * A point on a hotspot image that links to a manual section (anchor).
 */
@DatabaseTable
public class ManualHotspotEntity implements Serializable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_ANCHOR = "anchor";
    private static final String FIELD_TOOLTIP = "tooltip";
    private static final String FIELD_RADIUS = "radius";
    private static final String FIELD_X = "x";
    private static final String FIELD_Y = "y";
    private static final String FIELD_IMAGE = "image";

    /**
     * Each new instance gets a random UUID as its key, so two hotspots at the same x and y are
     * still two rows. A row read by ORMLite has this value replaced by the stored key.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_ANCHOR)
    private String anchor;
    @DatabaseField(columnName = FIELD_TOOLTIP)
    private String tooltip;
    /**
     * radius, x and y are primitive doubles, so a value that was never set reads as 0.0; a hotspot
     * built without coordinates sits at 0,0 with a radius of 0.
     */
    @DatabaseField(columnName = FIELD_RADIUS)
    private double radius;
    @DatabaseField(columnName = FIELD_X)
    private double x;
    @DatabaseField(columnName = FIELD_Y)
    private double y;
    /**
     * Auto-refreshed, so reading a hotspot also loads its whole image row through this foreign
     * column, at one extra query per hotspot.
     */
    @DatabaseField(columnName = FIELD_IMAGE, foreign = true, foreignAutoRefresh = true)
    private ManualHotspotImageEntity image;

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public ManualHotspotImageEntity getImage() {
        return image;
    }

    public void setImage(ManualHotspotImageEntity image) {
        this.image = image;
    }
}
