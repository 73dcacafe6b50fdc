/*
 * Maps an enumeration: an optional introduction text followed by its points as text rows, linked
 * back to the legend item that holds it. The introduction is loaded in full on read, and the
 * points come from an eager collection of text rows that refer back to this enumeration. The
 * legend item is stored as its id only.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * An enumeration: an optional introduction and its points.
 */
@DatabaseTable
public class ManualModulPunktEnumEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_INTRODUCTION = "introduction";
    private static final String FIELD_PUNKTS = "punkts";
    private static final String FIELD_LEGEND_ITEM_ENTITY = "legend_item";

    /**
     * Random UUID by default; setId can replace it, but only before the row is stored, because
     * points load this enumeration by that key.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_INTRODUCTION, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity introduction;
    @ForeignCollectionField(columnName = FIELD_PUNKTS, eager = true)
    private Collection<ManualModulTextTypeEntity> punkts;
    @DatabaseField(columnName = FIELD_LEGEND_ITEM_ENTITY, foreign = true)
    private ManualModulLegendItemEntity legendItemEntity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ManualModulTextTypeEntity getIntroduction() {
        return introduction;
    }

    public void setIntroduction(ManualModulTextTypeEntity introduction) {
        this.introduction = introduction;
    }

    public Collection<ManualModulTextTypeEntity> getPunkts() {
        return punkts;
    }

    public void setPunkts(Collection<ManualModulTextTypeEntity> punkts) {
        this.punkts = punkts;
    }

    public void setLegendItemEntity(ManualModulLegendItemEntity legendItemEntity) {
        this.legendItemEntity = legendItemEntity;
    }
}
