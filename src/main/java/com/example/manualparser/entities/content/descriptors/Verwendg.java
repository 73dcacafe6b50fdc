/*
 * Holds one mutable text that Gson writes as "text". It declares Serializable directly instead of
 * BaseDescriptionItem, so it cannot be placed where a BaseDescriptionItem is required.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Verwendg extends BaseEntity implements Serializable {

    @SerializedName("text")
    private XMLTextType text;

    public Verwendg() {
        this.text = new XMLTextType();
    }

    public Verwendg(XMLTextType text) {
        this.text = text;
    }

    public XMLTextType getText() {
        return text;
    }

    /**
     * Replaces the text as it stands, including with null.
     */
    public void setText(XMLTextType text) {
        this.text = text;
    }
}
