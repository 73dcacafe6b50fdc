/*
 * Keeps one news article record as strings (titles, banner fields, image reference, path and two
 * timestamps) under a generated integer id, both as an ORMLite row and as a Parcelable.
 * writeToParcel writes the id as a nullable value followed by eight strings, and the Parcel
 * constructor reads them back in that same order. The getters and setters do no parsing or
 * checking.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NewEntity implements Parcelable {
    private static final String FIELD_ID = "id";
    /**
     * Several column names contain a colon and are used exactly as written, so raw SQL that names
     * these columns must quote them.
     */
    private static final String FIELD_LAST_MODIFIED = "cq:lastModified";
    private static final String FIELD_CREATED_AT = "jcr:created";
    private static final String FIELD_PATH = "jcr:path";
    private static final String FIELD_BANNER_TITLE = "bannerTitle";
    private static final String FIELD_CATEGORY = "bannerEyebrow";
    private static final String FIELD_IMAGE = "fileReferenceMobile";
    private static final String FIELD_ARTICLE_TITLE = "articleTitle";
    private static final String FIELD_TITLE_JCR = "jcr:articleTitle";


    public static final Parcelable.Creator<NewEntity> CREATOR = new Parcelable.Creator<NewEntity>() {
        public NewEntity createFromParcel(Parcel in) {
            return new NewEntity(in);
        }

        public NewEntity[] newArray(int size) {
            return new NewEntity[size];
        }
    };

    /**
     * The Integer key stays null until ORMLite inserts the row and writes the generated value back
     * into the object.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    @DatabaseField(columnName = FIELD_ARTICLE_TITLE, dataType = DataType.STRING)
    private String articleTitle;

    @DatabaseField(columnName = FIELD_TITLE_JCR, dataType = DataType.STRING)
    private String titleJcr;

    /**
     * Dates are kept as the raw text given to the setter; nothing here parses them, so ordering by
     * this column compares text, not time.
     */
    @DatabaseField(columnName = FIELD_CREATED_AT, dataType = DataType.STRING)
    private String createdAt;

    @DatabaseField(columnName = FIELD_BANNER_TITLE, dataType = DataType.STRING)
    private String bannerTitle;

    @DatabaseField(columnName = FIELD_CATEGORY, dataType = DataType.STRING)
    private String category;

    @DatabaseField(columnName = FIELD_LAST_MODIFIED, dataType = DataType.STRING)
    private String lastModified;

    @DatabaseField(columnName = FIELD_IMAGE, dataType = DataType.STRING)
    private String image;

    @DatabaseField(columnName = FIELD_PATH, dataType = DataType.STRING)
    private String path;

    public NewEntity() {
        // Required by ORMLite
    }

    /**
     * The eight strings after the id are read in the order writeToParcel writes them, articleTitle
     * first and path last; reordering one side swaps field contents without any error.
     */
    protected NewEntity(Parcel in) {
        // readValue matches the writeValue call in writeToParcel, so an unsaved article with a
        // null id comes back with a null id instead of 0.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.articleTitle = in.readString();
        this.titleJcr = in.readString();
        this.createdAt = in.readString();
        this.bannerTitle = in.readString();
        this.category = in.readString();
        this.lastModified = in.readString();
        this.image = in.readString();
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue is used instead of writeInt because the id may still be null before the row
        // is saved.
        parcel.writeValue(this.id);
        parcel.writeString(this.articleTitle);
        parcel.writeString(this.titleJcr);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.bannerTitle);
        parcel.writeString(this.category);
        parcel.writeString(this.lastModified);
        parcel.writeString(this.image);
        parcel.writeString(this.path);

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getTitleJcr() {
        return titleJcr;
    }

    public void setTitleJcr(String titleJcr) {
        this.titleJcr = titleJcr;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
