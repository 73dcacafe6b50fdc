/*
 * Root container holding the list of Teil parts, serialized under the JSON key Dokument.
 */
package com.example.manualparser.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Dokument extends BaseEntity
{
    @SerializedName("Dokument")
    private final List<Teil> teilList;

    public Dokument() {
        teilList = new ArrayList<Teil>();
    }

    /**
     * Keeps the caller's list as is, so addTeil changes that same list.
     */
    public Dokument(List<Teil> teilList) {
        this.teilList = teilList;
    }

    public void addTeil(Teil teil) {this.teilList.add(teil);}
    public List<Teil> getTeils() {return teilList;}
}
