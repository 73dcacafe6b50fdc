/*
 * Maps a legend of the same shape as the plain legend, except that its codes are text rows instead
 * of a serialized string array. On read the intro is loaded in full, and the items and codes are
 * eager collections filled from rows that refer back to this legend. The description is stored
 * only as its id.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A legend whose item codes are styled texts.
 */
@DatabaseTable
public class ManualModulLegendeMEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_INTRO = "intro";
    private static final String FIELD_ITEMS = "items";
    private static final String FIELD_LEGENDE_CODE = "legende_code";
    private static final String FIELD_DESCRIPTION = "description";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_INTRO, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity intro;
    @ForeignCollectionField(columnName = FIELD_ITEMS, eager = true)
    private Collection<ManualModulLegendItemEntity> items;
    /**
     * Unlike the array in the plain legend, each code here is a separate text row, found through
     * its link back to this legend and read together with it.
     */
    @ForeignCollectionField(columnName = FIELD_LEGENDE_CODE, eager = true)
    private Collection<ManualModulTextTypeEntity> legendeCode;
    /**
     * Stored as the description's id only; after a read the object holds just that id.
     */
    @DatabaseField(columnName = FIELD_DESCRIPTION, foreign = true)
    private ManualModulDescriptionEntity description;

    public ManualModulTextTypeEntity getIntro() {
        return intro;
    }

    public void setIntro(ManualModulTextTypeEntity intro) {
        this.intro = intro;
    }

    public Collection<ManualModulLegendItemEntity> getItems() {
        return items;
    }

    public void setItems(Collection<ManualModulLegendItemEntity> items) {
        this.items = items;
    }

    public Collection<ManualModulTextTypeEntity> getLegendeCode() {
        return legendeCode;
    }

    public void setLegendeCode(Collection<ManualModulTextTypeEntity> legendeCode) {
        this.legendeCode = legendeCode;
    }

    public void setDescription(ManualModulDescriptionEntity description) {
        this.description = description;
    }
}
