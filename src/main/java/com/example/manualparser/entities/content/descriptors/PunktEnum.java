/*
 * An ordered enumeration of point texts with an introduction, which Gson writes as "punkts" and
 * "einleitg". Because it is a BaseDescriptionItem, it can sit directly in description lists.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PunktEnum extends BaseEntity implements BaseDescriptionItem {

    @SerializedName("punkts")
    private final List<XMLTextType> punktList = new ArrayList<>();

    @SerializedName("einleitg")
    private XMLTextType introduction = new XMLTextType();


    /**
     * Returns the list itself rather than a copy. addPunkt appends to this same list in order of
     * the calls.
     */
    public List<XMLTextType> getPunktList() {
        return punktList;
    }

    public void addPunkt(XMLTextType punkt) {
        punktList.add(punkt);
    }

    public void setIntroduction(XMLTextType introduction) {
        this.introduction = introduction;
    }

    public XMLTextType getIntroduction() {
        return introduction;
    }
}
