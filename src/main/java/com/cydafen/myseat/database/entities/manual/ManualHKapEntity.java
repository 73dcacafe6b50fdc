/*
 * Maps a main chapter of a manual Teil to an ORMLite row whose key is set by the code. It holds a
 * title, a refreshed link up to its Teil, and two eager collections of chapters and modules that
 * are loaded from the child tables pointing back to it.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A main chapter (HKap) of a Teil, holding chapters and modules.
 */
@DatabaseTable
public class ManualHKapEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_TEIL = "teil";
    private static final String FIELD_KAPS = "kaps";
    private static final String FIELD_MODULS = "moduls";

    /**
     * Supplied by the code rather than generated; chapters and modules point to this value, so
     * changing it after they are saved breaks their link.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    /**
     * Auto-refreshed, so reading a main chapter also loads the whole Teil row; ORMLite limits how
     * many levels deep such refreshes chain.
     */
    @DatabaseField(columnName = FIELD_TEIL, foreign = true, foreignAutoRefresh = true)
    private ManualTeilEntity teil;
    /**
     * Both collections are eager, so each main chapter read runs two more queries, one for
     * chapters and one for modules.
     */
    @ForeignCollectionField(columnName = FIELD_KAPS, eager = true)
    private Collection<ManualKapEntity> kaps;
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

    public ManualTeilEntity getTeil() {
        return teil;
    }

    public void setTeil(ManualTeilEntity teil) {
        this.teil = teil;
    }

    public Collection<ManualKapEntity> getKaps() {
        return kaps;
    }

    public void setKaps(Collection<ManualKapEntity> kaps) {
        this.kaps = kaps;
    }

    public Collection<ManualModulEntity> getModuls() {
        return moduls;
    }

    public void setModuls(Collection<ManualModulEntity> moduls) {
        this.moduls = moduls;
    }
}
