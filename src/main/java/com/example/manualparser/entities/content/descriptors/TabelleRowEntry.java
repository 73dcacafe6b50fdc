/*
 * Holds the data of one table entry: its content, horizontal and vertical alignment, two counts, a
 * start name and an end name, and a column position. All of these are set through plain setters. A
 * new entry has null content and null strings and zero for every int, so readers must allow for
 * values that were never set.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class TabelleRowEntry extends BaseEntity {

    @SerializedName("row_content")
    private XMLTextType content;

    @SerializedName("align")
    private String align;

    @SerializedName("valign")
    private String valign;

    /**
     * These two fields have no SerializedName, so by default Gson names them after the fields
     * themselves.
     */
    private int moreRows;
    private int moreCols;

    @SerializedName("namest")
    private String nameSt;

    @SerializedName("nameend")
    private String nameEnd;

    /**
     * Gson writes the position under "col-pos". It is 0 until setPos is called, which cannot be
     * told apart from a real position of 0.
     */
    @SerializedName("col-pos")
    private int pos;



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

    public XMLTextType getContent() {
        return content;
    }

    public void setContent(XMLTextType content) {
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

    public String getNameSt() {
        return nameSt;
    }

    public void setNameSt(String nameSt) {
        this.nameSt = nameSt;
    }

    public String getNameEnd() {
        return nameEnd;
    }

    public void setNameEnd(String nameEnd) {
        this.nameEnd = nameEnd;
    }

    /**
     * Includes only content, align, valign and pos, leaving out the two counts and both names. The
     * content is shown through XMLTextType's own toString, and it appears as "null" if it was
     * never set.
     */
    @Override
    public String toString() {
        return "TabelleRowEntry [content=" + content + ", align=" + align + ", valign=" + valign + ", pos=" + pos
                + "]";
    }
}
