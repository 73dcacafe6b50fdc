/*
 * A definition list stored as two parallel lists of formatted text, with terms under "term" and
 * definitions under "def".
 */
package com.example.manualparser.entities.content.container;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DefListe extends BaseEntity implements BaseDescriptionItem {

    /**
     * Terms and definitions pair up by index, so the n-th term goes with the n-th definition.
     * addTerm and addText fill their lists independently, so callers must keep them in step.
     */
    @SerializedName("term")
    private final List<XMLTextType> terms = new ArrayList<>();
    @SerializedName("def")
    private final List<XMLTextType> text = new ArrayList<>();

    public List<XMLTextType> getTerms() {
        return terms;
    }

    public List<XMLTextType> getText() {
        return text;
    }

    public void addTerm(XMLTextType term) {
        terms.add(term);
    }

    public void addText(XMLTextType txet) {
        text.add(txet);
    }
}
