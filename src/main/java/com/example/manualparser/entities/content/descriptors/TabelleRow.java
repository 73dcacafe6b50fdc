/*
 * One table row that holds its entries in order together with a vertical alignment string, which
 * Gson writes as "entry" and "valign".
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TabelleRow extends BaseEntity {


    @SerializedName("entry")
    private List<TabelleRowEntry> entryList = new ArrayList<>();

    @SerializedName("valign")
    private String vAlign;


    public TabelleRow() {}

    public List<TabelleRowEntry> getEntryList() {
        return entryList;
    }

    /**
     * Swaps in the caller's list reference itself, so later edits to that list show in the row.
     */
    public void setEntryList(List<TabelleRowEntry> entryList) {
        this.entryList = entryList;
    }


    public String getvAlign() {
        return vAlign;
    }

    /**
     * vAlign stays null until this setter is called.
     */
    public void setvAlign(String vAlign) {
        this.vAlign = vAlign;
    }
}
