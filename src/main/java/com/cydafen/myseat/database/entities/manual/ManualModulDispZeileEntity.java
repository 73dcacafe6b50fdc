/*
 * Stores one display-line row whose only content is an auto-refreshed link to a title text row,
 * under a random UUID key.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable
public class ManualModulDispZeileEntity {
    public static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "dispTitle";

    /**
     * The column is named dispTitle while the accessors are getTitle and setTitle; column-based
     * queries must use the FIELD_TITLE string.
     */
    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity dispTitle;
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.STRING, id = true)
    private String id = UUID.randomUUID().toString();

    public ManualModulTextTypeEntity getTitle() {
        return dispTitle;
    }

    public void setTitle(ManualModulTextTypeEntity dispTitle) {
        this.dispTitle = dispTitle;
    }
}
