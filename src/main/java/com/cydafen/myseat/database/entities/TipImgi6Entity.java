/*
 * Maps a child row with one string payload, linked to its owning TipImgSlideEntity through the
 * tipImgSlideFK column; that link is what fills the slide's eager i6List.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TipImgi6Entity {

    private static final String FIELD_ID = "id";
    private static final String FIELD_I6_DATA = "i6data";
    private static final String FIELD_TIP_IMG_SLIDE_ID_FK = "tipImgSlideFK";

    @DatabaseField(columnName = FIELD_ID, generatedId = true) private Integer id;
    @DatabaseField(columnName = FIELD_I6_DATA, dataType = DataType.STRING) private String i6Data;
    @DatabaseField(columnName = FIELD_TIP_IMG_SLIDE_ID_FK, foreign = true, foreignAutoRefresh = true) private TipImgSlideEntity tipImgSlide;

    /**
     * Unboxes the nullable generated id and returns 0 for an entity not yet saved, instead of
     * throwing on null.
     */
    public int getId() {
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getI6Data() {
        return i6Data;
    }

    public void setI6Data(String i6Data) {
        this.i6Data = i6Data;
    }

    public TipImgSlideEntity getTipImgSlide() {
        return tipImgSlide;
    }

    public void setTipImgSlide(TipImgSlideEntity tipImgSlide) {
        this.tipImgSlide = tipImgSlide;
    }
}
