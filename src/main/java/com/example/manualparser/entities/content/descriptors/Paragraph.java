/*
 * Wraps one final XMLTextType that Gson writes as "paragraph_text". The no-argument constructor
 * supplies an empty text, so that path never leaves the field null.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class Paragraph extends BaseEntity implements BaseDescriptionItem {
    @SerializedName("paragraph_text")
    private final XMLTextType text;

    public Paragraph(){
        this.text = new XMLTextType();
    }

    public Paragraph(XMLTextType text) {
        this.text = text;
    }

    /**
     * getStyledText and getTextType return the same object.
     */
    public XMLTextType getStyledText() {
        return text;
    }

    /**
     * Delegates to getTextAsString, so it throws NullPointerException for a paragraph that was
     * built with a null text.
     */
    public String getText() {
        return text.getTextAsString();
    }

    public XMLTextType getTextType() { return text; }
}
