/*
 * Describes one entry of a mapping table as Gson reads it: numeric code and priority, text fields
 * for name, type, description, colour, criticality, icon and two tags, and a nested Typography
 * object. MappingTableSummary holds a list of these entries. The class only stores values; colour,
 * icon and criticality stay raw strings for callers to interpret.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a dongle mapping table: an attribute or an alert with how the app shows it.
 */
public class MappingTableActivities {

    @SerializedName("id")
    private String id;

    /**
     * Primitive int: an absent code reads as 0, so 0 alone cannot tell a missing code from a real
     * one.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("color")
    private String color;

    @SerializedName("criticality")
    private String criticality;

    @SerializedName("icon")
    private String icon;

    /**
     * Primitive int like code, so a missing priority reads as 0; nothing in this class orders
     * entries by it, so any sorting is up to callers.
     */
    @SerializedName("priority")
    private int priority;

    @SerializedName("tagManual")
    private String tagManual;

    @SerializedName("tagRelatedOffer")
    private String tagRelatedOffer;

    /**
     * Nested object Gson builds from the typography JSON object; null when the key is absent, so
     * check before reading from it.
     */
    @SerializedName("typography")
    private Typography typography;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCriticality() {
        return criticality;
    }

    public void setCriticality(String criticality) {
        this.criticality = criticality;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTagManual() {
        return tagManual;
    }

    public void setTagManual(String tagManual) {
        this.tagManual = tagManual;
    }

    public String getTagRelatedOffer() {
        return tagRelatedOffer;
    }

    public void setTagRelatedOffer(String tagRelatedOffer) {
        this.tagRelatedOffer = tagRelatedOffer;
    }

    public Typography getTypography() {
        return typography;
    }

    public void setTypography(Typography typography) {
        this.typography = typography;
    }
}
