/*
 * Represents one module of the manual: its title and usage text, its chapter and higher-chapter
 * links, and eagerly loaded collections of containers, images, descriptions and tables. The
 * container, image and description collections are filled from rows whose modul column holds this
 * module's id. A child therefore joins a module by having setModul called on it and being saved.
 * Unlike most entities here, the id has no generated default and must be set by the caller before
 * the row is created. Those children auto-refresh back to the module, so reading either side walks
 * the loop until ORMLite's level limits stop it.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable
public class ManualModulEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "manualTitle";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_IMAGES = "images";
    private static final String FIELD_CONTAINER = "container";
    private static final String FIELD_KAP = "kap";
    private static final String FIELD_HKAP = "hkap";
    private static final String FIELD_TABELLES = "tabelles";
    private static final String FIELD_VERWENDG = "verwendg";

    /**
     * Stores only the higher chapter's id and reloads that row whenever this module is read.
     */
    @DatabaseField(columnName = FIELD_HKAP, foreign = true, foreignAutoRefresh = true)
    private ManualHKapEntity hkap;
    @DatabaseField(columnName = FIELD_VERWENDG, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity verwendg;
    /**
     * Loaded from ManualModulContainerEntity rows whose modul column points here, in the same read
     * as the module itself.
     */
    @ForeignCollectionField(columnName = FIELD_CONTAINER, eager = true)
    private Collection<ManualModulContainerEntity> container;
    /**
     * Refreshes three levels deep instead of ORMLite's default, so the chapter's own foreign rows
     * are filled as well.
     */
    @DatabaseField(columnName = FIELD_KAP, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
    private ManualKapEntity kap;
    /**
     * No default value: a module built without setId has a null key, and ORMLite needs the key to
     * update, refresh or delete the row.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity manualTitle;
    /**
     * Filled from ManualModulImageEntity rows whose modul column holds this id.
     */
    @ForeignCollectionField(columnName = FIELD_IMAGES, eager = true)
    private Collection<ManualModulImageEntity> images;
    /**
     * Filled from ManualModulDescriptionEntity rows whose modul column holds this id.
     */
    @ForeignCollectionField(columnName = FIELD_DESCRIPTION, eager = true)
    private Collection<ManualModulDescriptionEntity> description;
    @ForeignCollectionField(columnName = FIELD_TABELLES, eager = true)
    private Collection<ManualModulTabelleEntity> tabelles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ManualModulTextTypeEntity getTitle() {
        return manualTitle;
    }

    public void setTitle(ManualModulTextTypeEntity manualTitle) {
        this.manualTitle = manualTitle;
    }

    public ManualHKapEntity getHkap() {
        return hkap;
    }

    public void setHkap(ManualHKapEntity hkap) {
        this.hkap = hkap;
    }

    public ManualKapEntity getKap() {
        return kap;
    }

    public void setKap(ManualKapEntity kap) {
        this.kap = kap;
    }

    public Collection<ManualModulImageEntity> getImages() {
        return images;
    }

    public void setImages(Collection<ManualModulImageEntity> images) {
        this.images = images;
    }

    public ManualModulTextTypeEntity getVerwendg() {
        return verwendg;
    }

    public void setVerwendg(ManualModulTextTypeEntity verwendg) {
        this.verwendg = verwendg;
    }

    /**
     * Returns a copy, so adding to or removing from the result never changes the stored
     * collection. If the collection was never set or loaded it is null and the ArrayList
     * constructor throws NullPointerException.
     */
    public Collection<ManualModulDescriptionEntity> getDescription() {
        return new ArrayList<>(description);
    }

    public void setDescription(Collection<ManualModulDescriptionEntity> description) {
        this.description = description;
    }

    public Collection<ManualModulContainerEntity> getContainer() {
        return container;
    }

    public void setContainer(Collection<ManualModulContainerEntity> container) {
        this.container = container;
    }

    public Collection<ManualModulTabelleEntity> getTabelles() {
        return tabelles;
    }

    public void setTabelles(Collection<ManualModulTabelleEntity> tabelles) {
        this.tabelles = tabelles;
    }
}
