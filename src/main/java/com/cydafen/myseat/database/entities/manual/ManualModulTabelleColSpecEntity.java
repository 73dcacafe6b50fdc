/*
 * Maps one column spec of a table, its name and width, with a back link that places it in the
 * table's colSpecList. The link is stored as the table's id, so setManualModulTabelleEntity must
 * be called before storing for the spec to appear in that list.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A column of a table: its name and relative width.
 */
@DatabaseTable
public class ManualModulTabelleColSpecEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_COL_WIDTH = "col_width";
    private static final String FIELD_COL_NAME = "col_name";
    private static final String FIELD_MANUAL_MODUL_TABELLE_ENTITY = "tabelle";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    /**
     * Boxed Double, so an unset width is stored as null rather than 0.0, and getColWidth can
     * return null.
     */
    @DatabaseField(columnName = FIELD_COL_WIDTH)
    private Double colWidth;
    @DatabaseField(columnName = FIELD_COL_NAME)
    private String colName;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_TABELLE_ENTITY, foreign = true)
    private ManualModulTabelleEntity manualModulTabelleEntity;

    public Double getColWidth() {
        return colWidth;
    }

    public void setColWidth(Double colWidth) {
        this.colWidth = colWidth;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public void setManualModulTabelleEntity(ManualModulTabelleEntity manualModulTabelleEntity) {
        this.manualModulTabelleEntity = manualModulTabelleEntity;
    }
}
