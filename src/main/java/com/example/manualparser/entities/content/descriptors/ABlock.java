/*
 * Models a titled block whose paragraphs and hyphen items share one ordered list, so the order in
 * which they were added holds across both kinds. Gson writes the title under "description_title"
 * and the list under "paragraphs". The title starts as an empty XMLTextType rather than null.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ABlock extends BaseEntity implements BaseDescriptionItem {

    @SerializedName("description_title")
    private XMLTextType title = new XMLTextType();

    // Container for all paragraph and hyphen items that belong to the A-block.
    @SerializedName("paragraphs")
    private final List<BaseDescriptionItem> itemList = new ArrayList<>();


    public void setTitle(XMLTextType title) {
        this.title = title;
    }

    public XMLTextType getTitle() {
        return title;
    }

    public void addParagraph(Paragraph paragraph) {
        itemList.add(paragraph);
    }

    /**
     * Returns the list itself rather than a copy, so changes made by callers change the block's
     * content.
     */
    public List<BaseDescriptionItem> getItemList() {
        return itemList;
    }

    public void addHyphen(HyphenText hyphenText) {
        itemList.add(hyphenText);
    }
}
