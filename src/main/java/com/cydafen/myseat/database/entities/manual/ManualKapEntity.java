/*
 * Maps a chapter row that sits under a main chapter and owns a set of modules. Reading a chapter
 * loads its main chapter's full row through the auto-refreshed foreign key, and loads its modules
 * through an eager collection filled from module rows that refer back to it.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A chapter (Kap) of a main chapter, holding modules.
 */
@DatabaseTable
public class ManualKapEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_HKAP = "hkap";
    private static final String FIELD_MODULS = "moduls";

    /**
     * Primary key with no default, so callers set it before storing the chapter.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    /**
     * Only the main chapter's id goes into this column; foreignAutoRefresh then loads the rest of
     * that row on each read.
     */
    @DatabaseField(columnName = FIELD_HKAP, foreign = true, foreignAutoRefresh = true)
    private ManualHKapEntity hkap;
    @ForeignCollectionField(columnName = FIELD_MODULS, eager = true)
    private Collection<ManualModulEntity> moduls;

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

    public ManualHKapEntity getHkap() {
        return hkap;
    }

    public void setHkap(ManualHKapEntity hkap) {
        this.hkap = hkap;
    }

    public Collection<ManualModulEntity> getModuls() {
        return moduls;
    }

    public void setModuls(Collection<ManualModulEntity> moduls) {
        this.moduls = moduls;
    }
}
