/*
 * ORMLite row for one part of a manual: an id set by the caller, a title, a foreign link to its
 * ManualEntity and an eagerly loaded collection of ManualHKapEntity rows. Unlike the UUID-keyed
 * entities, the id has no default value.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A part (Teil) of a manual, with its main chapters.
 */
@DatabaseTable
public class ManualTeilEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_MANUAL = "manual";
    private static final String FIELD_HKAPS = "hkaps";

    /**
     * The id has no default, so setId must run before the row is saved.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    @DatabaseField(columnName = FIELD_MANUAL, foreign = true)
    private ManualEntity manual;
    /**
     * The chapters load together with this row; ORMLite finds them through a ManualTeilEntity
     * foreign field in ManualHKapEntity.
     */
    @ForeignCollectionField(columnName = FIELD_HKAPS, eager = true)
    private Collection<ManualHKapEntity> hkaps;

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

    public void setManual(ManualEntity manual) {
        this.manual = manual;
    }

    public Collection<ManualHKapEntity> getHkaps() {
        return hkaps;
    }

    public void setHkaps(Collection<ManualHKapEntity> hkaps) {
        this.hkaps = hkaps;
    }
}
