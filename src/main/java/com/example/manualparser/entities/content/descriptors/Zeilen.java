/*
 * Uses the same "disp_zeile" key as DispZeile, but keeps the text final and never null when built
 * through the no-argument constructor.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class Zeilen extends BaseEntity implements BaseDescriptionItem {

    @SerializedName("disp_zeile")
    private final XMLTextType text;

    public Zeilen() {
        this.text = new XMLTextType();
    }

    public Zeilen(XMLTextType text) {
        this.text = text;
    }

    public XMLTextType getStyledText() {
        return text;
    }

    /**
     * Delegates to getTextAsString, so it throws NullPointerException if the text was passed in as
     * null.
     */
    public String getText() {
        return text.getTextAsString();
    }
}
