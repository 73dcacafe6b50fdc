/*
 * Holds one mutable point text, which Gson writes under "punkt-text", and serves as the base of
 * PunktK. The no-argument constructor starts with an empty text. setText replaces the text as it
 * stands, including with null.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class Punkt extends BaseEntity {

    @SerializedName("punkt-text")
    private XMLTextType text;

    public Punkt(){
        this.text = new XMLTextType();
    }

    public Punkt(XMLTextType text) {
        this.text = text;
    }

    public XMLTextType getText() {
        return text;
    }

    public void setText(XMLTextType text) {
        this.text = text;
    }
}
