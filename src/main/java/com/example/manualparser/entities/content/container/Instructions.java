/*
 * An ordered list of description items, written under "items". Because it is a Container, it can
 * be placed in ModulDescription's container list.
 */
package com.example.manualparser.entities.content.container;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Instructions extends BaseEntity implements Container, Serializable {

    @SerializedName("items")
    private final List<BaseDescriptionItem> itemList = new ArrayList<>();

    public List<BaseDescriptionItem> getItemList() {
        return itemList;
    }

    /**
     * Appends in call order, and getItemList returns this same live list.
     */
    public void addItem(BaseDescriptionItem item) {
        this.itemList.add(item);
    }
}
