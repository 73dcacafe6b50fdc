/*
 * Holds one offer read from JSON by Gson and has an all-fields constructor for building one in
 * code. Most values stay as strings, including the dates, prices and promoted flag, so any parsing
 * or formatting is left to the caller. Two fields instead hold nested objects of types ImgSlide
 * and CategoryOffer.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offer {

    @SerializedName("jcr:title")
    private String titleJcr;
    /**
     * Gson matches keys case-sensitively, so capitalised keys such as "Title", "Description" and
     * "TermLegal" must match the JSON exactly. A lower-case "title" would leave the field null.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("TermLegal")
    private String extraDescription;
    /**
     * Nested JSON objects are parsed into ImgSlide and CategoryOffer instances; a missing key
     * leaves the field null.
     */
    @SerializedName("ImgSlide")
    private ImgSlide image;
    @SerializedName("Resumen")
    private String resumen;
    @SerializedName("CategoryOffer")
    private CategoryOffer categoryOfferObject;
    /**
     * The short keys "ds" and "de" fill the start and end of availability, and both are kept as
     * unparsed text.
     */
    @SerializedName("ds")
    private String availableDateStart;
    @SerializedName("de")
    private String availableDateEnd;
    /**
     * Prices are strings. Gson's string adapter also accepts a JSON number here and keeps its
     * text, so 19.9 becomes "19.9".
     */
    @SerializedName("offerPrice")
    private String price;
    @SerializedName("initialPrice")
    private String oldPrice;
    /**
     * Also a string, so a JSON true arrives as the text "true" rather than as a boolean.
     */
    @SerializedName("Promoted")
    private String promoted;
    /**
     * Stored exactly as received; no date handling happens here.
     */
    @SerializedName("cq:lastModified")
    private String lastModified;
    /**
     * Tag list from the "cq:tags" array; it is null, not empty, when the key is absent.
     */
    @SerializedName("cq:tags")
    private List<String> tags;

    /**
     * Takes all fourteen values in field order. Many are adjacent String parameters, so swapping
     * two arguments compiles without any warning.
     */
    public Offer(String titleJcr, String title, String description, String extraDescription,
                 ImgSlide image, String resumen, CategoryOffer categoryOfferObject,
                 String availableDateStart, String availableDateEnd, String price, String oldPrice,
                 String promoted, String lastModified, List<String> tags) {
        this.titleJcr = titleJcr;
        this.title = title;
        this.description = description;
        this.extraDescription = extraDescription;
        this.image = image;
        this.resumen = resumen;
        this.categoryOfferObject = categoryOfferObject;
        this.availableDateStart = availableDateStart;
        this.availableDateEnd = availableDateEnd;
        this.price = price;
        this.oldPrice = oldPrice;
        this.promoted = promoted;
        this.lastModified = lastModified;
        this.tags = tags;
    }

    public String getTitleJcr() {
        return titleJcr;
    }

    public void setTitleJcr(String titleJcr) {
        this.titleJcr = titleJcr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public ImgSlide getImage() {
        return image;
    }

    public void setImage(ImgSlide image) {
        this.image = image;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

    public CategoryOffer getCategoryOfferObject() {
        return categoryOfferObject;
    }

    public void setCategoryOfferObject(CategoryOffer categoryOfferObject) {
        this.categoryOfferObject = categoryOfferObject;
    }

    public String getAvailableDateStart() {
        return availableDateStart;
    }

    public void setAvailableDateStart(String availableDateStart) {
        this.availableDateStart = availableDateStart;
    }

    public String getAvailableDateEnd() {
        return availableDateEnd;
    }

    public void setAvailableDateEnd(String availableDateEnd) {
        this.availableDateEnd = availableDateEnd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPromoted() {
        return promoted;
    }

    public void setPromoted(String promoted) {
        this.promoted = promoted;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
