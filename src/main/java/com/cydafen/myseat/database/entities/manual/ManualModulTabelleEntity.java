/*
 * Maps a table with its display settings, a title text and three child lists: head rows, body rows
 * and column specs. Each list is an eager collection, read with the table and filled from child
 * rows whose tabelle column holds this table's id, so every child must be given this table before
 * it is stored. A table is attached to its parent through two separate foreign keys, one for a
 * module and one for a B-block. The title is loaded in full on read, while the two owner links
 * hold only their ids.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A table of a module or of a block, with its head rows, body rows and column specs.
 */
@DatabaseTable
public class ManualModulTabelleEntity {
    /**
     * The key column is named tabelle_id here, while the child tables name their link column
     * tabelle; that child column still holds this table's id.
     */
    private static final String FIELD_ID = "tabelle_id";
    private static final String FIELD_COLS = "cols";
    private static final String FIELD_FRAME = "frame";
    private static final String FIELD_LAYOUT = "layout";
    private static final String FIELD_PAGE = "page";
    private static final String FIELD_REUSE = "reuse";
    private static final String FIELD_STYLE = "style";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_ROW_BODY_LIST = "row_body_list";
    private static final String FIELD_ROW_HEAD_LIST = "row_head_list";
    private static final String FIELD_COL_SPEC_LIST = "col_spec_list";
    private static final String FIELD_MANUAL_MODUL_ENTITY = "module";
    private static final String FIELD_MANUAL_MODUL_BBLOCK_ENTITY = "manual_modul_block";

    /**
     * No default key: setId must be called before the table is stored, unlike the child rows,
     * which create a random UUID for themselves.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    /**
     * Primitive int, so an unset count reads 0; nothing here checks it against the size of
     * colSpecList.
     */
    @DatabaseField(columnName = FIELD_COLS)
    private int cols;
    /**
     * frame, layout, page and reuse have only setters, so this class writes them but never reads
     * them back.
     */
    @DatabaseField(columnName = FIELD_FRAME)
    private String frame;
    @DatabaseField(columnName = FIELD_LAYOUT)
    private String layout;
    @DatabaseField(columnName = FIELD_PAGE)
    private String page;
    @DatabaseField(columnName = FIELD_REUSE)
    private String reuse;
    @DatabaseField(columnName = FIELD_STYLE)
    private String style;
    @DatabaseField(columnName = FIELD_TITLE, foreign = true, foreignAutoRefresh = true)
    private ManualModulTextTypeEntity title;
    @ForeignCollectionField(columnName = FIELD_ROW_BODY_LIST, eager = true)
    private Collection<ManualModulTabelleRowEntity> rowBodyList;
    @ForeignCollectionField(columnName = FIELD_ROW_HEAD_LIST, eager = true)
    private Collection<ManualModulTabelleRowHeaderEntity> rowHeadList;
    @ForeignCollectionField(columnName = FIELD_COL_SPEC_LIST, eager = true)
    private Collection<ManualModulTabelleColSpecEntity> colSpecList;
    /**
     * Stored as the module's id only; setting just this link or just the next one places the table
     * under a module or under a block.
     */
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_ENTITY, foreign = true)
    private ManualModulEntity manualModulEntity;
    @DatabaseField(columnName = FIELD_MANUAL_MODUL_BBLOCK_ENTITY, foreign = true)
    private ManualModulBBlockEntity manualModulBBlockEntity;

    public void setId(String id) {
        this.id = id;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ManualModulTextTypeEntity getTitle() {
        return title;
    }

    public void setTitle(ManualModulTextTypeEntity title) {
        this.title = title;
    }

    public Collection<ManualModulTabelleRowEntity> getRowBodyList() {
        return rowBodyList;
    }

    public void setRowBodyList(Collection<ManualModulTabelleRowEntity> rowBodyList) {
        this.rowBodyList = rowBodyList;
    }

    public Collection<ManualModulTabelleRowHeaderEntity> getRowHeadList() {
        return rowHeadList;
    }

    public void setRowHeadList(Collection<ManualModulTabelleRowHeaderEntity> rowHeadList) {
        this.rowHeadList = rowHeadList;
    }

    public Collection<ManualModulTabelleColSpecEntity> getColSpecList() {
        return colSpecList;
    }

    public void setColSpecList(Collection<ManualModulTabelleColSpecEntity> colSpecList) {
        this.colSpecList = colSpecList;
    }

    public void setManualModulEntity(ManualModulEntity manualModulEntity) {
        this.manualModulEntity = manualModulEntity;
    }

    public void setManualModulBBlockEntity(ManualModulBBlockEntity manualModulBBlockEntity) {
        this.manualModulBBlockEntity = manualModulBBlockEntity;
    }
}
