/*
 * Maps a block made of one title text and a list of descriptions. The title is stored as a foreign
 * key and loaded in full on read; the descriptions come from rows that point back to this block
 * and are read eagerly with it.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A titled block of descriptions.
 */
@DatabaseTable
public class ManualModulABlockEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_DESCRIPTION = "description";

    /**
     * Each new instance gets a random UUID as its key, so a block needs no id from the caller;
     * loading a row replaces it with the stored value.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity title;
    @ForeignCollectionField(columnName = FIELD_DESCRIPTION, eager = true)
    private Collection<ManualModulDescriptionEntity> description;

    public String getId() {
        return id;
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
}
