/*
 * Holds an id and an eagerly loaded collection of text rows that ORMLite fills on read from
 * ManualModulTextTypeEntity, matched through a foreign field there of this type; descriptions
 * reach it through their deflist column.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

@DatabaseTable
public class ManualModulDefListEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TEXTS = "texts";

    /**
     * Loaded in the same read as this row, so the collection is ready without iterating lazily.
     */
    @ForeignCollectionField(columnName = FIELD_TEXTS, eager = true)
    private Collection<ManualModulTextTypeEntity> texts;
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id = UUID.randomUUID().toString();

    public Collection<ManualModulTextTypeEntity> getTexts() {
        return texts;
    }

    public void setTexts(Collection<ManualModulTextTypeEntity> texts) {
        this.texts = texts;
    }
}
