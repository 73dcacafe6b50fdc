/*
 * Describes a listed app with author, name, package name, a description id and an image carried as
 * Base64 text, all bound by Gson to keys of the same names.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * Another app of the brand, shown in the apps list.
 */
public class SeatApps {

    @SerializedName("author")
    private String author;

    /**
     * Kept as the raw Base64 string from the JSON; the class does no decoding, so callers must
     * turn it into bytes before showing an image.
     */
    @SerializedName("base64Image")
    private String base64Image;

    @SerializedName("descriptionId")
    private String descriptionId;

    @SerializedName("name")
    private String name;

    /**
     * Stored as sent; nothing here checks that it names an installed app.
     */
    @SerializedName("packageName")
    private String packageName;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
