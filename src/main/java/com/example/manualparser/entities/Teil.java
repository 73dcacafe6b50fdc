/*
 * Part node with a plain-string title and its list of HKap chapters, the list serialized under
 * teil_content.
 */
package com.example.manualparser.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Teil extends BaseEntity
{
    @SerializedName("teil_title")
    private String title;
    @SerializedName("teil_content")
    private List<HKap> h_kap;

    /**
     * Keeps the given list itself; addHKap then appends to it and throws if it is null or
     * unmodifiable.
     */
    public Teil(String title, List<HKap> h_kap)
    {
        this.title = title;
        this.h_kap = h_kap;
    }
    public Teil()
    {
        this.title = "";
        this.h_kap = new ArrayList<HKap>();
    }

    public void setHKap(List<HKap> h_kap) {this.h_kap = h_kap;}

    public void addHKap(HKap kap) { this.h_kap.add(kap);}
    public void setTitle(String title) {this.title = title;}

    public String getTitle() {return this.title;}

    public List<HKap> getHKaps() { return this.h_kap;}
}
