/*
 * Maps a paragraph with a title text and back links to three kinds of owner: a base note, a legend
 * item and a point. A point's paragraph collection is filled through the punkt column, and any
 * owner column left unset stays null in the row.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A paragraph; it belongs to a description, a note, a legend item or a point.
 */
@DatabaseTable
public class ManualModulParagraphEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_BASE_NOTE = "base_note";
    private static final String FIELD_LEGEND_ITEM = "legend_item";
    private static final String FIELD_PUNKT = "punkt";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    /**
     * The title is the only link loaded in full on read; the three owner links come back holding
     * just their ids.
     */
    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity title;
    @DatabaseField(columnName = FIELD_BASE_NOTE, foreign = true)
    private ManualModulBaseNoteEntity baseNote;
    @DatabaseField(columnName = FIELD_LEGEND_ITEM, foreign = true)
    private ManualModulLegendItemEntity legendItem;
    @DatabaseField(columnName = FIELD_PUNKT, foreign = true)
    private ManualModulPunktEntity punkt;

    public String getId() {
        return id;
    }

    public ManualModulTextTypeEntity getTitle() {
        return title;
    }

    public void setTitle(ManualModulTextTypeEntity title) {
        this.title = title;
    }

    public void setBaseNote(ManualModulBaseNoteEntity baseNote) {
        this.baseNote = baseNote;
    }

    public void setLegendItem(ManualModulLegendItemEntity legendItem) {
        this.legendItem = legendItem;
    }

    public void setPunkt(ManualModulPunktEntity punkt) {
        this.punkt = punkt;
    }
}
