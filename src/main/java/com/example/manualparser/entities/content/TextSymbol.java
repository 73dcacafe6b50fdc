/*
 * Marks a symbol-font glyph inside an XMLTextType by its character offset in the text and the font
 * family to draw it with.
 */
package com.example.manualparser.entities.content;

import com.example.manualparser.entities.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextSymbol extends BaseEntity implements Serializable {

    /**
     * Gson writes this field as "value", and it is accessed through getValue and setValue.
     * XMLTextType.concatenateWithSpace shifts it by the preceding text length.
     */
    @SerializedName("value")
    private int position = 0;
    @SerializedName("font")
    private FontType font = FontType.Void;

    public TextSymbol() {
    }

    public void setFont(FontType font) {
        this.font = font;
    }

    public void setValue(int position) {
        this.position = position;
    }

    public FontType getFont() {
        return font;
    }

    public int getValue() {
        return position;
    }
}
