/*
 * Extends Punkt with an optional nested PunktEnum and a list of content paragraphs. The
 * enumeration stays null until setEnumeration is called, while the paragraph list starts empty and
 * grows through addParagraph.
 */
package com.example.manualparser.entities.content.descriptors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PunktK extends Punkt {

    @SerializedName("punkt-k-enum")
    private PunktEnum enumeration;

    @SerializedName("punkt-k-content")
    private List<Paragraph> paragraphs = new ArrayList<>();

    public void setEnumeration(PunktEnum enumeration) {
        this.enumeration = enumeration;
    }

    public void addParagraph(Paragraph text) {
        this.paragraphs.add(text);
    }

    public PunktEnum getEnumeration() {
        return enumeration;
    }

    /**
     * Returns the list itself, so callers see later additions and can change it.
     */
    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

}
