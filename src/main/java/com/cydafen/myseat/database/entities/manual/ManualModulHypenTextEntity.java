/*
 * Stores one HypenText entry as an integer number plus an auto-refreshed link to its text row,
 * under a random UUID key.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable
public class ManualModulHypenTextEntity {
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_ID = "id";
    private static final String FIELD_TEXT = "text";
    private static final String FIELD_NUMBER = "number";

    @DatabaseField(columnName = FIELD_TEXT, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity text;
    /**
     * Primitive int, so an entry whose number was never set stores 0 rather than null.
     */
    @DatabaseField(columnName = FIELD_NUMBER, dataType = DataType.INTEGER)
    private int number;
    /**
     * Final and without a setter: each new instance keeps the UUID chosen at construction as the
     * key it is created with.
     */
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private final String id = UUID.randomUUID().toString();

    public ManualModulTextTypeEntity getText() {
        return text;
    }

    public void setText(ManualModulTextTypeEntity text) {
        this.text = text;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }
}
