/*
 * Top-level chapter node holding an id, a title, and both Kap and Modul children, serialized under
 * hkap_ keys.
 */
package com.example.manualparser.entities;

import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HKap extends BaseEntity
{
    @SerializedName("hkap_id")
    private String id;
    @SerializedName("hkap_titel")
    private XMLTextType title;
    @SerializedName("hkap_kap")
    private List<Kap> kaps;
    @SerializedName("hkap_modul")
    private List<Modul> moduls;

    public HKap(String id, XMLTextType title, List<Kap> kaps, List<Modul> moduls)
    {
        this.id = id;
        this.title = title;
        this.kaps = kaps;
        this.moduls = moduls;
    }

    /**
     * Defaults are empty but non-null, so addKap, addModul and getTitle work on a fresh instance.
     */
    public HKap()
    {
        this.id = "";
        this.title = new XMLTextType();
        this.kaps = new ArrayList<Kap>();
        this.moduls = new ArrayList<Modul>();
    }

    public void setKaps(List<Kap> kaps) {
        this.kaps = kaps;
    }

    public void setModuls(List<Modul> moduls) {
        this.moduls = moduls;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id){this.id = id;}

    public void addKap(Kap kap) {this.kaps.add(kap);}

    public void addModul(Modul modul) {this.moduls.add(modul);}

    /**
     * When its own title text is empty, this falls back to the first Modul's title, then to the
     * first Kap's title; moduls win if both lists have entries. For example, an empty title with
     * no moduls and one Kap gives that Kap's drawn title, and with both lists empty the empty
     * string is returned. The fallbacks return the draw form, while a non-empty own title comes
     * from getTextAsString.
     */
    public CharSequence getTitle()
    {
        if("".equals(this.title.getTextAsString()))
        {
            if(this.moduls.size() > 0)
            {
                return this.moduls.get(0).getTitle();
            }
            if(this.kaps.size() > 0)
            {
                return this.kaps.get(0).getTitle();
            }
        }
        return this.title.getTextAsString();
    }

    public CharSequence gettTitle() { return this.title.getStringForDraw(); }

    public void setTitle(XMLTextType title) {this.title = title;}

    public List<Kap> getKaps() {return this.kaps;}
    public List<Modul> getModuls() {return this.moduls;}
}
