/*
 * Holds one news item read from JSON by Gson and has a constructor for building one by hand.
 * Several JSON keys differ from the Java field names, so the annotations decide which key fills
 * each field.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("articleTitle")
    private String articleTitle;

    /**
     * A colon is not valid in a Java identifier, so the annotation is the only way to bind such
     * keys. Changing the annotation text breaks parsing, while renaming the field does not.
     */
    @SerializedName("jcr:title")
    private String titleJcr;

    @SerializedName("jcr:created")
    private String createdAt;

    @SerializedName("bannerTitle")
    private String bannerTitle;

    /**
     * The image field takes the "fileReferenceMobile" key and category takes "bannerEyebrow"; all
     * values, the dates included, stay as raw strings.
     */
    @SerializedName("fileReferenceMobile")
    private String image;

    @SerializedName("cq:lastModified")
    private String lastModified;

    @SerializedName("bannerEyebrow")
    private String category;

    @SerializedName("jcr:path")
    private String path;

    /**
     * Arguments follow the field order, and all eight are strings, so swapping two of them still
     * compiles.
     */
    public News(String articleTitle, String titleJcr, String createdAt, String bannerTitle,
                String image, String lastModified, String category, String path) {
        this.articleTitle = articleTitle;
        this.titleJcr = titleJcr;
        this.createdAt = createdAt;
        this.bannerTitle = bannerTitle;
        this.image = image;
        this.lastModified = lastModified;
        this.category = category;
        this.path = path;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
