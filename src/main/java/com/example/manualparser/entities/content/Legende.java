/*
 * A legend variant that adds a list of plain-string codes under "legendeCode". It is both a
 * Container and a BaseDescriptionItem, so it can go into a container list or an item list such as
 * BBlock's.
 */
package com.example.manualparser.entities.content;

import com.example.manualparser.entities.content.container.Container;
import com.example.manualparser.entities.content.descriptors.BaseDescriptionItem;
import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Legende extends BaseLegende implements Container, BaseDescriptionItem {

    @SerializedName("legendeCode")
	private List<String> legendeCode = new ArrayList<>();

	/**
	 * Implicitly calls BaseLegende's package-private constructor, so a legend built this way
	 * starts with an empty intro and an empty row list.
	 */
	public Legende() {
    }

	public Legende(XMLTextType intro, List<LegendeItem> list) {
        super(intro, list);
    }

	public List<String> getLegendeCode() {
		return legendeCode;
	}

	public void setLegendeCode(List<String> legendeCode) {
		this.legendeCode = legendeCode;
	}
}
