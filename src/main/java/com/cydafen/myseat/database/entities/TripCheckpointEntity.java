package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A checkpoint of a trip. No code writes this table yet; it is created and cleared with the others.
 */
@DatabaseTable
public class TripCheckpointEntity {
    private static final String FIELD_ID = "id";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;


}
