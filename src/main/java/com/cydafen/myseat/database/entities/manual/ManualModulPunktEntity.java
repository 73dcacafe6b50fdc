/*
 * Maps one point of a note: its text, an optional enumeration beneath it and its paragraphs, with
 * a back link to the note. Reading a point loads the text and enumeration rows in full through
 * auto-refresh, and loads its paragraphs from paragraph rows whose punkt column holds this point's
 * id. The note link is stored as an id only and can only be set.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A point of a note, with an optional enumeration and paragraphs.
 */
@DatabaseTable
public class ManualModulPunktEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TEXT = "text";
    private static final String FIELD_PUNKT_ENUM = "punkt_enum";
    private static final String FIELD_PARAGRAPHS = "paragraphs";
    private static final String FIELD_BASE_NOTE = "base_note";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_TEXT, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity text;
    /**
     * Nullable foreign key; a point without an enumeration stores null here, and getPunktEnum then
     * returns null.
     */
    @DatabaseField(columnName = FIELD_PUNKT_ENUM, foreign = true, foreignAutoRefresh = true)
    private ManualModulPunktEnumEntity punktEnum;
    /**
     * Paragraphs reach this list only through their punkt column, so
     * ManualModulParagraphEntity.setPunkt must be called with this point before they are stored.
     */
    @ForeignCollectionField(columnName = FIELD_PARAGRAPHS, eager = true)
    private Collection<ManualModulParagraphEntity> paragraphs;
    @DatabaseField(columnName = FIELD_BASE_NOTE, foreign = true)
    private ManualModulBaseNoteEntity baseNote;

    public ManualModulTextTypeEntity getText() {
        return text;
    }

    public void setText(ManualModulTextTypeEntity text) {
        this.text = text;
    }

    public ManualModulPunktEnumEntity getPunktEnum() {
        return punktEnum;
    }

    public void setPunktEnum(ManualModulPunktEnumEntity punktEnum) {
        this.punktEnum = punktEnum;
    }

    public Collection<ManualModulParagraphEntity> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(Collection<ManualModulParagraphEntity> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setBaseNote(ManualModulBaseNoteEntity baseNote) {
        this.baseNote = baseNote;
    }
}
