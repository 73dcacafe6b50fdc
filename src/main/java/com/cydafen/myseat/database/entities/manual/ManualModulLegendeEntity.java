/*
 * Maps a legend with an intro text, a list of items and an optional array of codes, linked to the
 * description it belongs to. On read the intro is loaded in full and the items come from an eager
 * collection of item rows that point back to this legend. The description is kept only as a
 * foreign id.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A legend: an intro and numbered items, with optional codes in place of the numbers.
 */
@DatabaseTable
public class ManualModulLegendeEntity {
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
     * SERIALIZABLE stores the whole array as Java-serialized bytes in a single column, so single
     * codes cannot be queried or changed in the database on their own.
     */
    @DatabaseField(columnName = FIELD_LEGENDE_CODE, dataType = DataType.SERIALIZABLE)
    private String[] legendeCode;
    /**
     * Without foreignAutoRefresh, a loaded legend holds a description object with only its id set,
     * and no getter here exposes it.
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

    public String[] getLegendeCode() {
        return legendeCode;
    }

    public void setLegendeCode(String[] legendeCode) {
        this.legendeCode = legendeCode;
    }

    public void setDescription(ManualModulDescriptionEntity description) {
        this.description = description;
    }
}
