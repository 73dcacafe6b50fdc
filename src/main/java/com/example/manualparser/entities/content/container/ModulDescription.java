/*
 * Collects a module's content in three separate lists: containers under "description", plain
 * description items under "otherItems" and tables under "tabelles". The two addItem overloads
 * choose the list by the argument's static type.
 */
package com.example.manualparser.entities.content.container;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModulDescription extends BaseEntity implements Serializable {

    @SerializedName("description")
    private final List<Container> descriptionItemList = new ArrayList<>();
    @SerializedName("otherItems")
    private final List<BaseDescriptionItem> simpleItems = new ArrayList<>();
    @SerializedName("tabelles")
    private List<Tabelle> tabelleList = new ArrayList<>();

    /**
     * For a type that is both a Container and a BaseDescriptionItem, such as Legende, a call with
     * that reference is ambiguous at compile time. A cast picks the target list.
     */
    public void addItem(Container container) {
        this.descriptionItemList.add(container);
    }

    public void addItem(BaseDescriptionItem item) {
        this.simpleItems.add(item);
    }

    public List<BaseDescriptionItem> getSimpleItems() {
        return simpleItems;
    }

    public List<Container> descriptionItemList() {
        return descriptionItemList;
    }

    public List<Tabelle> getTabelleList() {
        return tabelleList;
    }

    public void setTabelleList(List<Tabelle> tabelleList) {
        this.tabelleList = tabelleList;
    }

    public void addTabelle(Tabelle tabelle) {
        this.tabelleList.add(tabelle);
    }

}
