/*
 * A text style entry read from JSON: a font of type FontType from the manual parser package, a
 * value string and a typoId. It has getters only, so its values come solely from deserialization.
 */
package com.cydafen.myseat.services.model;

import com.example.manualparser.entities.content.FontType;
import com.google.gson.annotations.SerializedName;

public class Typography {

    @SerializedName("font")
    private FontType font;

    @SerializedName("value")
    private String value;

    @SerializedName("typoId")
    private String typoId;

    public FontType getFont() {
        return font;
    }

    public String getTypoId() {
        return typoId;
    }

    public String getValue() {
        return value;
    }
}
