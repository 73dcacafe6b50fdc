/*
 * Holds one line of text that Gson writes under "disp_zeile". The no-argument constructor leaves
 * the text null, while the other constructor stores whatever it is given.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class DispZeile extends BaseEntity implements BaseDescriptionItem {

    @SerializedName("disp_zeile")
    private XMLTextType text;

    public DispZeile(){}

    public DispZeile(XMLTextType type) { this.text = type; }

    public XMLTextType getText() { return text; }
}
