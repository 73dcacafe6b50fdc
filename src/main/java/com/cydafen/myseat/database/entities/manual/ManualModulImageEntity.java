/*
 * Maps one image row holding a name string, a title text link and the module it belongs to.
 * ManualModulEntity.getImages is filled from rows whose modul column holds that module's id.
 * Calling setModul and then saving is therefore what lists an image under a module.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ManualModulImageEntity {
    private static final String FIELD_NAME = "name";
    private static final String FIELD_ID = "id";
    private static final String FIELD_MODUL = "modul";
    private static final String FIELD_TITLE = "title";

    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity title;
    /**
     * Plain string column; this class gives it no further meaning or check.
     */
    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;
    /**
     * Auto-refreshed back-reference; the module in turn loads its images eagerly, so the loop is
     * bounded by ORMLite's refresh level.
     */
    @DatabaseField(columnName = FIELD_MODUL, foreign = true, foreignAutoRefresh = true)
    private ManualModulEntity modul;
    /**
     * No generated default, unlike most entities here; the caller supplies the key with setId
     * before the row is created.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ManualModulEntity getModul() {
        return modul;
    }

    public void setModul(ManualModulEntity modul) {
        this.modul = modul;
    }

    public ManualModulTextTypeEntity getTitle() {
        return title;
    }

    public void setTitle(ManualModulTextTypeEntity title) {
        this.title = title;
    }
}
