/*
 * Maps one tip row with text, sharing and title columns, an eagerly loaded set of images and
 * videos, and a link to an image slide. Because it is Serializable rather than Parcelable, it
 * moves between components through Java serialization, which also serializes the images, videos
 * and imgSlide objects it references. Images and videos come from separate tables whose rows point
 * back at the tip, while imgSlide is stored as a foreign key column in this table.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * POJO that represents a tip configuration that is contained in the db.
 */
@DatabaseTable
public class TipEntity implements Serializable {

    private static final String FIELD_ID = "id";
    /**
     * Public so other code can name the category column.
     */
    public static final String FIELD_CATEGORY = "category";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_TITLE2 = "title2";
    private static final String FIELD_JCR_TITLE = "jcr_title";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_DESCRIPTION2 = "description2";
    private static final String FIELD_TEXT_SHARE = "text_share";
    private static final String FIELD_URL_SHARE = "url_share";
    private static final String FIELD_IMAGE = "image";
    private static final String FIELD_VIDEO = "video";
    private static final String FIELD_IMG_SLIDE = "img_slide";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer id;

    @DatabaseField(columnName = FIELD_CATEGORY, dataType = DataType.STRING)
    private String category;

    @DatabaseField(columnName = FIELD_TITLE, dataType = DataType.STRING)
    private String title;

    @DatabaseField(columnName = FIELD_TITLE2, dataType = DataType.STRING)
    private String title2;

    @DatabaseField(columnName = FIELD_JCR_TITLE, dataType = DataType.STRING)
    private String jcrTitle;

    @DatabaseField(columnName = FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String description;

    @DatabaseField(columnName = FIELD_DESCRIPTION2, dataType = DataType.STRING)
    private String description2;

    @DatabaseField(columnName = FIELD_TEXT_SHARE, dataType = DataType.STRING)
    private String textShare;

    @DatabaseField(columnName = FIELD_URL_SHARE, dataType = DataType.STRING)
    private String urlShare;

    /**
     * eager = true loads all TipImageEntity rows whose tip column holds this tip's id whenever a
     * tip is read; each of those images in turn auto-refreshes its tip.
     */
    @ForeignCollectionField(columnName = FIELD_IMAGE, eager = true)
    private Collection<TipImageEntity> images;

    /**
     * Loaded the same way from the TipVideoEntity rows linked to this tip.
     */
    @ForeignCollectionField(columnName = FIELD_VIDEO, eager = true)
    private Collection<TipVideoEntity> videos;

    /**
     * foreign = true without foreignAutoRefresh, so after a query imgSlide holds an object with
     * only its id filled in; its other fields stay empty until it is refreshed through its own
     * DAO.
     */
    @DatabaseField(columnName = FIELD_IMG_SLIDE, foreign = true)
    private TipImgSlideEntity imgSlide;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getJcrTitle() {
        return jcrTitle;
    }

    public void setJcrTitle(String jcrTitle) {
        this.jcrTitle = jcrTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getTextShare() {
        return textShare;
    }

    public void setTextShare(String textShare) {
        this.textShare = textShare;
    }

    public String getUrlShare() {
        return urlShare;
    }

    public void setUrlShare(String urlShare) {
        this.urlShare = urlShare;
    }

    public Collection<TipImageEntity> getImages() {
        return images;
    }

    /**
     * Overloaded with the Collection version below; a call whose argument's static type is List
     * picks this one, and both simply replace the field.
     */
    public void setImages(List<TipImageEntity> images) {
        this.images = images;
    }

    public Collection<TipVideoEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<TipVideoEntity> videos) {
        this.videos = videos;
    }

    public TipImgSlideEntity getImgSlide() {
        return imgSlide;
    }

    public void setImgSlide(TipImgSlideEntity imgSlide) {
        this.imgSlide = imgSlide;
    }

    /**
     * Accepts any Collection, such as the one returned by getImages.
     */
    public void setImages(Collection<TipImageEntity> images) {
        this.images = images;
    }

    public void setVideos(Collection<TipVideoEntity> videos) {
        this.videos = videos;
    }
}
