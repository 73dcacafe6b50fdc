/*
 * Maps one cell of a table row, holding its alignment, position, row and column counts, two names
 * and a content text. A cell is linked to a body row or to a head row through two separate foreign
 * keys, and each row type fills its entryList from the matching column, so the link that is set
 * decides which list shows the cell. The content is loaded in full on read, while the two row
 * links hold only the row ids.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A cell of a head or body row.
 */
@DatabaseTable
public class ManualModulTabelleRowEntryEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_ALIGN = "align";
    private static final String FIELD_VALIGN = "valign";
    private static final String FIELD_POS = "pos";
    private static final String FIELD_CONTENT = "content";
    private static final String FIELD_MORE_ROWS = "more_rows";
    private static final String FIELD_MORE_COLS = "more_cols";
    private static final String FIELD_NAME_ST = "name_st";
    private static final String FIELD_NAME_END = "name_end";
    private static final String FIELD_MANUAL_MODUL_TABELLE_ROW_ENTITY = "row";
    private static final String FIELD_MANUAL_MODUL_TABELLE_HEADER_ENTITY = "header_row";

    /**
     * Random UUID per instance, so a cell never needs a key from the caller.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id = UUID.randomUUID().toString();
    @DatabaseField(columnName = FIELD_ALIGN)
    private String align;
    @DatabaseField(columnName = FIELD_VALIGN)
    private String valign;
    /**
     * Primitive int; a cell whose position is never set is stored as 0.
     */
    @DatabaseField(columnName = FIELD_POS)
    private int pos;
    @DatabaseField(columnName = FIELD_CONTENT, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity content;
    /**
     * moreRows and moreCols are primitive ints, so both read 0 when never set.
     */
    @DatabaseField(columnName = FIELD_MORE_ROWS)
    private int moreRows;
    @DatabaseField(columnName = FIELD_MORE_COLS)
    private int moreCols;
    /**
     * nameSt and nameEnd have only setters, so this class writes them but never reads them back.
     */
    @DatabaseField(columnName = FIELD_NAME_ST)
    private String nameSt;
    @DatabaseField(columnName = FIELD_NAME_END)
    private String nameEnd;
    /**
     * Filling this link puts the cell in ManualModulTabelleRowEntity's entryList, and the header
     * link below does the same for head rows; a cell with both links set would appear in both
     * lists.
     */
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_TABELLE_ROW_ENTITY, foreign = true)
    private ManualModulTabelleRowEntity manualModulTabelleRowEntity;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_TABELLE_HEADER_ENTITY, foreign = true)
    private ManualModulTabelleRowHeaderEntity manualModulTabelleHeaderEntity;

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getValign() {
        return valign;
    }

    public void setValign(String valign) {
        this.valign = valign;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ManualModulTextTypeEntity getContent() {
        return content;
    }

    public void setContent(ManualModulTextTypeEntity content) {
        this.content = content;
    }

    public int getMoreRows() {
        return moreRows;
    }

    public void setMoreRows(int moreRows) {
        this.moreRows = moreRows;
    }

    public int getMoreCols() {
        return moreCols;
    }

    public void setMoreCols(int moreCols) {
        this.moreCols = moreCols;
    }

    public void setNameSt(String nameSt) {
        this.nameSt = nameSt;
    }

    public void setNameEnd(String nameEnd) {
        this.nameEnd = nameEnd;
    }

    public void setManualModulTabelleRowEntity(ManualModulTabelleRowEntity manualModulTabelleRowEntity) {
        this.manualModulTabelleRowEntity = manualModulTabelleRowEntity;
    }

    public void setManualModulTabelleHeaderEntity(ManualModulTabelleRowHeaderEntity manualModulTabelleHeaderEntity) {
        this.manualModulTabelleHeaderEntity = manualModulTabelleHeaderEntity;
    }
}
