/*
 * Maps one image URL belonging to a TipImgSlideEntity, linked by a foreign key that ORMLite
 * auto-refreshes so the full slide is loaded with each item.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TipImgListItemEntity {

    private static final String FIELD_ID = "id";
    private static final String FIELD_TIP_IMG_SLIDE_ID_FK = "tipImgSlideFK";
    private static final String FIELD_IMAGE_URL = "imageUrl";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer id;

    @DatabaseField(columnName = FIELD_IMAGE_URL, dataType = DataType.STRING)
    private String imageUrl;

    @DatabaseField(columnName = FIELD_TIP_IMG_SLIDE_ID_FK, foreign = true, foreignAutoRefresh = true)
    private TipImgSlideEntity tipImgSlide;

    public int getId() {
        // Unboxing a null id would throw NullPointerException, so an item not yet created reports
        // 0 instead.
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        // Autoboxes the int, so after setId(0) the id is 0, not null.
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public TipImgSlideEntity getTipImgSlide() {
        return tipImgSlide;
    }

    public void setTipImgSlide(TipImgSlideEntity tipImgSlide) {
        this.tipImgSlide = tipImgSlide;
    }
}
