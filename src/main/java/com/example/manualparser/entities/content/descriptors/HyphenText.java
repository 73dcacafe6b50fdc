/*
 * Holds one hyphen item's text together with a number, and Gson writes both.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class HyphenText extends BaseEntity implements BaseDescriptionItem {

    @SerializedName("hyphen_text")
    private XMLTextType text;

    @SerializedName("number")
    private int number;

    public HyphenText(){}

    /**
     * Sets the number to -1, whereas the no-argument constructor leaves it at the int default 0.
     * As a result, the two constructors give different numbers when none is supplied.
     */
    public HyphenText(XMLTextType text) {
        this.text = text;
        this.number = -1;
    }

    public HyphenText(XMLTextType text, int number) {
        this.text = text;
        this.number = number;
    }

    public XMLTextType getText() { return text; }

    /**
     * The number stays mutable after construction, so it can be set once the item's position is
     * known.
     */
    public void setNumber(int number) { this.number = number; }

    public int getNumber() { return number; }

}
