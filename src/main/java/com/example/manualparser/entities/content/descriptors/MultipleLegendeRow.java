/*
 * A legend row that pairs an ordered list of description paragraphs with one PunktEnum, which Gson
 * writes as "description" and "items". The PunktEnum starts as an empty instance and setPunktEnum
 * can replace it. The paragraph list is final and grows only through addItem.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MultipleLegendeRow extends BaseEntity implements LegendeItem {

    @SerializedName("description")
    private final List<Paragraph> paragraphList = new ArrayList<>();

    @SerializedName("items")
    private PunktEnum punktEnum = new PunktEnum();

    /**
     * Returns the list itself rather than a copy, so edits made through it change the row.
     */
    public List<Paragraph> getParagraphList() {
        return paragraphList;
    }

    public PunktEnum getPunktEnum() {
        return punktEnum;
    }

    public void setPunktEnum(PunktEnum punktEnum) {
        this.punktEnum = punktEnum;
    }

    public void addItem(Paragraph item) {
        paragraphList.add(item);
    }
}
