/*
 * Models a table: an id, layout attributes (frame, layout, reuse, page, style), a column count
 * with column specs, a title, and separate header and body row lists. Gson keys follow the source
 * markup ("tabelle_id", "seite", "stil", "thead", "tbody", "colspec", "tab-titel"), and
 * unannotated fields use their own names. Outside code can replace body rows only through
 * setRowList, which delegates to the private setRowBodyList.
 */
package com.example.manualparser.entities.content.container;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.example.manualparser.entities.content.descriptors.TabelleColSpec;
import com.example.manualparser.entities.content.descriptors.TabelleRow;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Tabelle extends BaseEntity implements Container {

    /**
     * Defaults to an empty string, while frame, layout, reuse, page and style stay null until they
     * are set.
     */
    @SerializedName("tabelle_id")
    private String id = "";
    private String frame;
    private String layout;
    private String reuse;
    @SerializedName("seite")
    private String page;
    @SerializedName("stil")
    private String style;
    @SerializedName("tbody")
    private List<TabelleRow> rowBodyList = new ArrayList<>();
    @SerializedName("thead")
    private List<TabelleRow> rowHeadList = new ArrayList<>();
    /**
     * Defaults to 0 and is set separately from colSpecList; the class never derives it from the
     * number of specs.
     */
    private int cols;

    @SerializedName("colspec")
    private List<TabelleColSpec> colSpecList = new ArrayList<>();
    /**
     * Starts as an empty text, so getTitle returns a non-null value unless setTitle is given null.
     */
    @SerializedName("tab-titel")
    private XMLTextType title = new XMLTextType();

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only public way to replace the body rows. The list is stored as given and later appends
     * go to the caller's list.
     */
    public void setRowList(List<TabelleRow> rowList) {
        this.setRowBodyList(rowList);
    }

    public String getId() {
        return id;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getReuse() {
        return reuse;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public XMLTextType getTitle() {
        return title;
    }

    public void setTitle(XMLTextType title) {
        this.title = title;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public List<TabelleColSpec> getColSpecList() {
        return colSpecList;
    }

    public void setColSpecList(List<TabelleColSpec> colSpecList) {
        this.colSpecList = colSpecList;
    }

    public List<TabelleRow> getRowHeadList() {
        return rowHeadList;
    }

    public void setRowHeadList(List<TabelleRow> rowHeadList) {
        this.rowHeadList = rowHeadList;
    }

    public List<TabelleRow> getRowBodyList() {
        return rowBodyList;
    }

    /**
     * Private, so that body rows are replaced only through setRowList.
     */
    private void setRowBodyList(List<TabelleRow> rowBodyList) {
        this.rowBodyList = rowBodyList;
    }
}
