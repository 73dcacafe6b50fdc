/*
 * Chapter node carrying an XMLTextType title, a string id and its list of Modul entries,
 * serialized under kap_ keys.
 */
package com.example.manualparser.entities;

import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Kap extends BaseEntity
{
    @SerializedName("kap_title")
    private XMLTextType title;
    @SerializedName("kap_id")
    private String id;
    @SerializedName("kap_modul")
    private List<Modul> modul;

    /**
     * Stores the given list itself, so a null list makes addModul throw NullPointerException.
     */
    public Kap(XMLTextType title, String id, List<Modul> modul)
    {
        this.title = title;
        this.id = id;
        this.modul = modul;
    }

    public Kap()
    {
        this.title = new XMLTextType();
        this.id = "";
        this.modul = new ArrayList<Modul>();
    }

    public String getId() {
        return this.id;
    }
    public void setId(String id) {this.id = id;}

    public void setModul(List<Modul> modul) {
        this.modul = modul;
    }

    public void setTitle(XMLTextType title)
    {
        this.title = title;
    }

    public void addModul(Modul modul) {this.modul.add(modul);}

    /**
     * Returns the title's draw form, the same form HKap.getTitle falls back to.
     */
    public CharSequence getTitle()
    {
        return this.title.getStringForDraw();
    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public List<Modul> getModuls()
    {
        return this.modul;
    }
}
