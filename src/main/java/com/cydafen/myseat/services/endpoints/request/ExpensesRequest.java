/*
 * Holds one expense that Gson writes as the request body under the keys in its annotations; values
 * go out as set, without checks.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the add and edit expense calls.
 */
public class ExpensesRequest {

    /**
     * A primitive double, so an amount that was never set is still sent, as 0.0, whereas an unset
     * String field stays null and is omitted under Gson's defaults.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("category")
    private String category;

    /**
     * The date is passed through as a string, with no parsing here.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("description")
    private String description;

    @SerializedName("type")
    private String type;

    public ExpensesRequest() {
    }

    public ExpensesRequest(double amount, String category, String date, String description, String type) {
        this.amount = amount;
        this.category = category;
        this.date = date;
        this.description = description;
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
