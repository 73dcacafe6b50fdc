/*
 * Matches Legende, except that its "legendeCode" entries are formatted XMLTextType objects instead
 * of plain strings.
 */
package com.example.manualparser.entities.content;

import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegendeM extends BaseLegende implements Container, BaseDescriptionItem {

    /**
     * Unlike Legende's code list, this one has no initializer and stays null until it is set or
     * filled by deserialization.
     */
    @SerializedName("legendeCode")
    private List<XMLTextType> legendeTextCode;

    public List<XMLTextType> getLegendeTextCode() {
        return legendeTextCode;
    }

    public void setLegendeTextCode(List<XMLTextType> legendeTextCode) {
        this.legendeTextCode = legendeTextCode;
    }
}
