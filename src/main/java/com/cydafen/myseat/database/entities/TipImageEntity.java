/*
 * Maps one image of a tip: its URL, a title, a description and a foreign key to the owning
 * TipEntity. TipEntity gathers these rows through its eager images collection by matching the tip
 * column, and because this side uses foreignAutoRefresh, each loaded image also fetches its full
 * tip.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class TipImageEntity implements Serializable {

    private static final String FIELD_ID = "id";
    /**
     * Public so other code can refer to the column that holds the owning tip's id.
     */
    public static final String FIELD_TIP = "tip";
    private static final String FIELD_TIP_TITLE = "tip_title";
    private static final String FIELD_IMG_URL = "image_url";
    private static final String FIELD_DESCRIPTION = "description";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer id;

    @DatabaseField(columnName = FIELD_IMG_URL, dataType = DataType.STRING)
    private String imageUrl;

    @DatabaseField(columnName = FIELD_TIP_TITLE, dataType = DataType.STRING)
    private String tipTitle;

    @DatabaseField(columnName = FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String imageDescription;

    /**
     * Setting tip before the row is created is what places the image in that tip's images
     * collection; a null tip stores a null in the column.
     */
    @DatabaseField(columnName = FIELD_TIP, foreign = true, foreignAutoRefresh = true)
    private TipEntity tip;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public TipEntity getTip() {
        return tip;
    }

    public void setTip(TipEntity tip) {
        this.tip = tip;
    }
}
