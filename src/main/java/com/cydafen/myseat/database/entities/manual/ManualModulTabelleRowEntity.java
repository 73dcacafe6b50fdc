/*
 * Maps a body row of a table: a vertical alignment, its cells and the back link that puts it in
 * the table's rowBodyList. The cells come from an eager collection of entry rows whose row column
 * holds this row's id, so setManualModulTabelleRowEntity must be called on each cell with this row
 * before the cell is stored.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.UUID;

/**
 * A body row of a table.
 */
@DatabaseTable
public class ManualModulTabelleRowEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_V_ALIGN = "valign";
    private static final String FIELD_ENTRY_LIST = "entry_list";
    private static final String FIELD_MANUAL_MODUL_TABELLE_ENTITY = "tabelle";

    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    /**
     * Write-only here: setvAlign stores it, and no getter in this class reads it back.
     */
    @DatabaseField(columnName = FIELD_V_ALIGN)
    private String vAlign;
    @ForeignCollectionField(columnName = FIELD_ENTRY_LIST, eager = true)
    private Collection<ManualModulTabelleRowEntryEntity> entryList;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_TABELLE_ENTITY, foreign = true)
    private ManualModulTabelleEntity manualModulTabelleEntity;

    public void setvAlign(String vAlign) {
        this.vAlign = vAlign;
    }

    public Collection<ManualModulTabelleRowEntryEntity> getEntryList() {
        return entryList;
    }

    public void setEntryList(Collection<ManualModulTabelleRowEntryEntity> entryList) {
        this.entryList = entryList;
    }

    public void setManualModulTabelleEntity(ManualModulTabelleEntity manualModulTabelleEntity) {
        this.manualModulTabelleEntity = manualModulTabelleEntity;
    }
}
