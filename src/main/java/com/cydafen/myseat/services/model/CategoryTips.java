/*
 * Wraps a single category string that Gson reads from the JSON key category, left null if absent.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CategoryTips {

    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
