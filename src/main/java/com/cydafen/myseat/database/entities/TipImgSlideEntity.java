/*
 * Maps a database row holding a title, a link to a parent TipEntity and two child collections. The
 * tip column stores only the foreign key, and foreignAutoRefresh makes ORMLite load the referenced
 * TipEntity whenever this row is read. Both collections are eager, so a query for this row also
 * fills them from child rows whose foreign field points back here, as TipImgi6Entity's
 * tipImgSlideFK column does.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable
public class TipImgSlideEntity {

    private static final String FIELD_ID = "id";
    private static final String FIELD_TIP_TITLE = "tip_title";
    private static final String FIELD_TIP = "tip";
    private static final String FIELD_IMAGE_LIST = "image_list";
    private static final String FIELD_I6 = "i6_list";

    /**
     * Integer rather than int, so an unsaved slide reads as null; generatedId lets the database
     * assign the value when the row is created.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true) private Integer id;
    @DatabaseField(columnName = FIELD_TIP_TITLE, dataType = DataType.STRING) private String tipTitle;
    @DatabaseField(columnName = FIELD_TIP, foreign = true, foreignAutoRefresh = true) private TipEntity tip;
    /**
     * Eager collections are fetched on every read of this row, one extra query per collection;
     * foreign collections are not columns of this table, so the columnName only names the
     * collection.
     */
    @ForeignCollectionField(eager = true, columnName = FIELD_IMAGE_LIST) private Collection<TipImgListItemEntity> imageList;
    @ForeignCollectionField(eager = true, columnName = FIELD_I6) private Collection<TipImgi6Entity> i6List;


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

    public TipEntity getTip() {
        return tip;
    }

    public void setTip(TipEntity tip) {
        this.tip = tip;
    }

    public Collection<TipImgListItemEntity> getImageList() {
        return imageList;
    }

    public void setImageList(Collection<TipImgListItemEntity> imageList) {
        this.imageList = imageList;
    }

    public Collection<TipImgi6Entity> getI6List() {
        return i6List;
    }

    public void setI6List(Collection<TipImgi6Entity> i6List) {
        this.i6List = i6List;
    }
}
