/*
 * Maps one stored file name to an ORMLite row with a key generated by the database; there is no
 * setter, so fileName gets its value when ORMLite reads a row.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The name of a texts file downloaded from the CMS.
 */
@DatabaseTable
public class StringsFileNameEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_FILE_NAME = "fileName";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_FILE_NAME)
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
