/*
 * Holds display data for a symbol read from JSON. There are getters only, so values reach the
 * fields only through Gson's reflective writes.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Symbol {

    @SerializedName("iconId")
    private String iconId;

    @SerializedName("manualTag")
    private String manualTag;

    @SerializedName("title")
    private String title;

    @SerializedName("typography")
    private List<Typography> typography;

    @SerializedName("color")
    private String color;


    public String getIconId() {
        return iconId;
    }

    public String getManualTag() {
        return manualTag;
    }

    public String getTitle() {
        return title;
    }

    public List<Typography> getTypography() {
        return typography;
    }

    public String getColor() {
        // Falls back to a fixed colour string only when color is null; an empty string is returned
        // as it is.
        return color != null ? color : "#3D3D3D";
    }
}
