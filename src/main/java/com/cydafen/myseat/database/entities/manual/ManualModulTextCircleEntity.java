/*
 * Maps one circled number placed over a span of a text, from a start position to an end position,
 * with a back link to its text row. The text is stored as its id only and can only be set here.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A circled number between two positions of a text.
 */
@DatabaseTable
public class ManualModulTextCircleEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_POSITION_START = "position_start";
    private static final String FIELD_POSITION_END = "position_end";
    private static final String FIELD_TEXT_TYPE = "text_type";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    /**
     * Both bounds are primitive ints that default to 0, and nothing here checks their order, so a
     * start of 5 with an end of 3 is stored unchanged.
     */
    @DatabaseField(columnName = FIELD_POSITION_START)
    private int positionStart;
    @DatabaseField(columnName = FIELD_POSITION_END)
    private int positionEnd;
    @DatabaseField(columnName = FIELD_TEXT_TYPE, foreign = true)
    private ManualModulTextTypeEntity textType;

    public int getPositionStart() {
        return positionStart;
    }

    public void setPositionStart(int positionStart) {
        this.positionStart = positionStart;
    }

    public int getPositionEnd() {
        return positionEnd;
    }

    public void setPositionEnd(int positionEnd) {
        this.positionEnd = positionEnd;
    }

    public void setTextType(ManualModulTextTypeEntity textType) {
        this.textType = textType;
    }
}
