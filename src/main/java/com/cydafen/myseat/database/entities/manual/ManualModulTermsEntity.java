package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * Terms of a module. No code writes this table; it is created and cleared with the others.
 */
@DatabaseTable
public class ManualModulTermsEntity {
    private static final String FIELD_ID = "id";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();


}
