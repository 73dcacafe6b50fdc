/*
 * Maps one symbol drawn at a single position of a text in a named symbol font, with a back link to
 * its text row stored as the text's id.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A symbol drawn at a position of a text, in the given symbol font.
 */
@DatabaseTable
public class ManualModulTextSymbolEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_POSITION = "position";
    private static final String FIELD_FONT_TYPE = "font_type";
    private static final String FIELD_TEXT_TYPE = "text_type";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    /**
     * Primitive int, so an unset position is stored as 0.
     */
    @DatabaseField(columnName = FIELD_POSITION)
    private int position;
    /**
     * Plain string with no check here; whatever font name is set is stored as given.
     */
    @DatabaseField(columnName = FIELD_FONT_TYPE)
    private String fontType;
    /**
     * Set-only back link without foreignAutoRefresh; no getter in this class reads it.
     */
    @DatabaseField(columnName = FIELD_TEXT_TYPE, foreign = true)
    private ManualModulTextTypeEntity textType;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public void setTextType(ManualModulTextTypeEntity textType) {
        this.textType = textType;
    }
}
