/*
 * Maps one link placed inside a text: the target section as a string and the position where the
 * link sits, with a back link to its text row. The text is stored only as its id and has only a
 * setter, so this class can attach a link to a text but cannot be used to reach that text.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A link at a position of a text to another section of the manual.
 */
@DatabaseTable
public class ManualModulLinkSectionEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_LINK_TO = "link_to";
    private static final String FIELD_POSITION = "position";
    private static final String FIELD_TEXT_TYPE = "text_type";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_LINK_TO)
    private String linkTo;
    /**
     * Primitive int, so a link whose position is never set is stored as 0.
     */
    @DatabaseField(columnName = FIELD_POSITION)
    private int position;
    @DatabaseField(columnName = FIELD_TEXT_TYPE, foreign = true)
    private ManualModulTextTypeEntity textType;

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTextType(ManualModulTextTypeEntity textType) {
        this.textType = textType;
    }
}
