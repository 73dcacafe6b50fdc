/*
 * Maps a block that groups a title, descriptions and tables, and is the parent a table names when
 * it sits in a block rather than directly in a module. The title is a foreign key loaded in full
 * on read; the descriptions and tables are eager collections filled from child rows that refer
 * back to this block.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A titled container block of descriptions and tables.
 */
@DatabaseTable
public class ManualModulBBlockEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_BBLOCK_ID = "bblockid";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_TABELLE_LIST = "tabelle_list";

    /**
     * Generated per instance, so the database key stays unique even when several blocks share the
     * same bblockId.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    /**
     * Plain text column, separate from the key; nothing here checks it for uniqueness, and it has
     * only a setter.
     */
    @DatabaseField(columnName = FIELD_BBLOCK_ID)
    private String bblockId;
    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity title;
    @ForeignCollectionField(columnName = FIELD_DESCRIPTION, eager = true)
    private Collection<ManualModulDescriptionEntity> description;
    @ForeignCollectionField(columnName = FIELD_TABELLE_LIST, eager = true)
    private Collection<ManualModulTabelleEntity> tabelleList;

    public void setBblockId(String bblockId) {
        this.bblockId = bblockId;
    }

    public ManualModulTextTypeEntity getTitle() {
        return title;
    }

    public void setTitle(ManualModulTextTypeEntity title) {
        this.title = title;
    }

    public Collection<ManualModulDescriptionEntity> getDescription() {
        return description;
    }

    public void setDescription(Collection<ManualModulDescriptionEntity> description) {
        this.description = description;
    }

    public Collection<ManualModulTabelleEntity> getTabelleList() {
        return tabelleList;
    }

    public void setTabelleList(Collection<ManualModulTabelleEntity> tabelleList) {
        this.tabelleList = tabelleList;
    }
}
