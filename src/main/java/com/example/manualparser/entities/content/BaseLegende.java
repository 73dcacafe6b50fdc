/*
 * Holds a legend as an introductory text plus an ordered list of rows, which Gson writes under
 * "introduction" and "rows". Subclasses add their own code field.
 */
package com.example.manualparser.entities.content;

import com.example.manualparser.entities.content.descriptors.LegendeItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BaseLegende {
	@SerializedName("introduction")
    private XMLTextType intro;
	@SerializedName("rows")
    private List<LegendeItem> list;


	/**
	 * Starts with an empty intro and an empty mutable list, so addRow can append at once. The
	 * two-argument constructor instead keeps the caller's list, and addRow then appends to that
	 * list.
	 */
	BaseLegende() {
		intro = new XMLTextType();
		list = new ArrayList<>();
	}

	public BaseLegende(XMLTextType intro, List<LegendeItem> list) {
		this.intro = intro;
		this.list = list;
	}

	public void setIntro(XMLTextType intro) {
		this.intro = intro;
	}

	public XMLTextType getIntro() {
		return intro;
	}

	public List<LegendeItem> getList() {
		return list;
	}

	public void setList(List<LegendeItem> list) {
		this.list = list;
	}

	public void addRow(LegendeItem row) {
        this.list.add(row);
	}
}
