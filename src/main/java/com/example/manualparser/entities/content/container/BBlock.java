/*
 * A description block made of a title, an id, an ordered list of mixed description items and a
 * separate list of tables. The typed add methods for paragraphs, enumerations, legends, display
 * lines and definition lists all append to the same item list. The call order therefore fixes the
 * order under "paragraphs", while tables go to their own "tabelles" list.
 */
package com.example.manualparser.entities.content.container;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.Legende;
import com.example.manualparser.entities.content.XMLTextType;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.DispZeile;
import com.example.manualparser.entities.content.descriptors.Paragraph;
import com.example.manualparser.entities.content.descriptors.PunktEnum;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BBlock extends BaseEntity implements Container {
    @SerializedName("description_title")
	private XMLTextType title;
    /**
     * Every add method except addTabelle shares this list. getItemList returns the live list, so
     * edits made through it change the block.
     */
    @SerializedName("paragraphs")
    private final List<BaseDescriptionItem> itemList;
    /**
     * Has no default and stays null until setBblockId is called.
     */
    @SerializedName("bblock-id")
    private String bblockId;

    @SerializedName("tabelles")
    private final List<Tabelle> tabelleList = new ArrayList<>();

    public BBlock() {
        title = new XMLTextType();
        itemList = new ArrayList<>();
    }

    public void setTitle(XMLTextType title) {
        this.title = title;
    }

    public XMLTextType getTitle() {
        return title;
    }

    public void addParagraph(Paragraph paragraph) {
        this.itemList.add(paragraph);
    }

    public List<BaseDescriptionItem> getItemList() {
        return itemList;
    }

    /**
     * Tables do not join itemList, so their position relative to the other items is not recorded.
     */
    public void addTabelle(Tabelle tabelle) {
        this.tabelleList.add(tabelle);
    }

    public List<Tabelle> getTabelleList() {
        return tabelleList;
    }

    public void addEnumeration(PunktEnum item) {
        this.itemList.add(item);
    }

    public void addLegende(Legende item) {
        this.itemList.add(item);
    }

    public void addDispZeile(DispZeile item) {
        this.itemList.add(item);
    }

    public void addDefListe(DefListe item) {
        this.itemList.add(item);
    }

	public String getBblockId() {
		return bblockId;
	}

	public void setBblockId(String bblockId) {
		this.bblockId = bblockId;
	}
}
