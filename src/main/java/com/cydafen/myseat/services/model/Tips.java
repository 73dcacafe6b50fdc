/*
 * Carries one tip's text, share data and media, as read from JSON or built through the
 * thirteen-argument constructor. Titles and descriptions come in two numbered variants. Media
 * comes as one image slide, one image and up to three videos, each a nested model object. Gson
 * matches the capitalized keys given in @SerializedName, so renaming a Java field leaves the JSON
 * mapping intact, while changing a key string breaks it. TipsContent wraps one instance under
 * "jcr:content".
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Tips {

    @SerializedName("jcr:title")
    private String jcrTitle;

    /**
     * Gson compares keys case-sensitively, so a payload with a lowercase "title" would leave this
     * field null.
     */
    @SerializedName("Title")
    private String title;

    @SerializedName("Title2")
    private String title2;

    @SerializedName("Description")
    private String description;

    @SerializedName("Description2")
    private String description2;

    @SerializedName("textShare")
    private String textShare;

    @SerializedName("urlShare")
    private String urlShare;

    /**
     * Each nested object is null when its key is missing, independently of the others.
     */
    @SerializedName("ImgSlide")
    private TipImgSlide imgSlide;

    @SerializedName("ImgText1")
    private TipImage imgText1;

    @SerializedName("VideoText1")
    private TipVideo videoText1;

    @SerializedName("VideoText2")
    private TipVideo videoText2;

    @SerializedName("VideoText3")
    private TipVideo videoText3;

    @SerializedName("CategoryTips")
    private CategoryTips categoryTips;

    /**
     * Arguments run categoryTips first, then title, title2 and only then jcrTitle, which differs
     * from the field order above. Since all of these are String, passing them positionally in
     * field order would compile and silently swap titles.
     */
    public Tips(CategoryTips categoryTips, String title, String title2, String jcrTitle, String description, String description2,
                String textShare, String urlShare, TipImgSlide imgSlide, TipImage imgText1, TipVideo videoText1,
                TipVideo videoText2, TipVideo videoText3) {
        this.categoryTips=categoryTips;
        this.title=title;
        this.title2=title2;
        this.jcrTitle=jcrTitle;
        this.description=description;
        this.description2=description2;
        this.textShare=textShare;
        this.urlShare=urlShare;
        this.imgSlide=imgSlide;
        this.imgText1=imgText1;
        this.videoText1=videoText1;
        this.videoText2=videoText2;
        this.videoText3=videoText3;
    }

    public CategoryTips getCategoryTips() {
        return categoryTips;
    }

    public void setCategoryTips(CategoryTips categoryTips) {
        this.categoryTips = categoryTips;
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

    public TipImgSlide getImgSlide() {
        return imgSlide;
    }

    public void setImgSlide(TipImgSlide imgSlide) {
        this.imgSlide = imgSlide;
    }

    public TipImage getImgText1() {
        return imgText1;
    }

    public void setImgText1(TipImage imgText1) {
        this.imgText1 = imgText1;
    }

    public TipVideo getVideoText1() {
        return videoText1;
    }

    public void setVideoText1(TipVideo videoText1) {
        this.videoText1 = videoText1;
    }

    public TipVideo getVideoText2() {
        return videoText2;
    }

    public void setVideoText2(TipVideo videoText2) {
        this.videoText2 = videoText2;
    }

    public TipVideo getVideoText3() {
        return videoText3;
    }

    public void setVideoText3(TipVideo videoText3) {
        this.videoText3 = videoText3;
    }
}
