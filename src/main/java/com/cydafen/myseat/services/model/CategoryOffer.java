/*
 * Wraps one category string that Gson maps to the capitalised JSON key CategoryOffer, whose case
 * differs from the field name; it is set through the constructor or the setter.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CategoryOffer {

    @SerializedName("CategoryOffer")
    private String categoryOffer;

    public CategoryOffer(String categoryOffer) {
        this.categoryOffer = categoryOffer;
    }

    public String getCategoryOffer() {
        return categoryOffer;
    }

    public void setCategoryOffer(String categoryOffer) {
        this.categoryOffer = categoryOffer;
    }
}
