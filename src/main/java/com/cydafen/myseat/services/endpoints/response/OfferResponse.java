/*
 * Plain mutable holder for one offer, with a getter and a setter for each field and no validation.
 * No field carries a serialized-name annotation, so a reflective mapper such as Gson would match
 * JSON keys to these field names exactly as written, including their case.
 */
package com.cydafen.myseat.services.endpoints.response;

import java.util.List;

public class OfferResponse {
    /**
     * Both availability dates are raw strings. Nothing here parses them or checks their format or
     * their order.
     */
    private String availableDateEnd;
    private String availableDateStart;
    private String categoryOfferObject;
    private String description;
    private String extraDescription;
    private String image;
    /**
     * Also a string, so comparing it with other timestamps means parsing it first.
     */
    private String lastModified;
    /**
     * oldPrice and price are strings, so any comparison or arithmetic needs the caller to parse
     * them.
     */
    private String oldPrice;
    private String path;
    private String price;
    /**
     * A string rather than a boolean, so callers must test its text.
     */
    private String promoted;
    private String resumen;
    private String termLegal;
    private String title;
    private String titleJcr;
    /**
     * Null until it is set or mapped.
     */
    private List<String> tags;


    public String getAvailableDateEnd() {
        return availableDateEnd;
    }

    public void setAvailableDateEnd(String availableDateEnd) {
        this.availableDateEnd = availableDateEnd;
    }

    public String getAvailableDateStart() {
        return availableDateStart;
    }

    public void setAvailableDateStart(String availableDateStart) {
        this.availableDateStart = availableDateStart;
    }

    public String getCategoryOfferObject() {
        return categoryOfferObject;
    }

    public void setCategoryOfferObject(String categoryOfferObject) {
        this.categoryOfferObject = categoryOfferObject;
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

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromoted() {
        return promoted;
    }

    public void setPromoted(String promoted) {
        this.promoted = promoted;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

    public String getTermLegal() {
        return termLegal;
    }

    public void setTermLegal(String termLegal) {
        this.termLegal = termLegal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleJcr() {
        return titleJcr;
    }

    public void setTitleJcr(String titleJcr) {
        this.titleJcr = titleJcr;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }


}
