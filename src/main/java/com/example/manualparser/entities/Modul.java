/*
 * Leaf content unit holding a title, id, image, description, instructions and a Verwendg
 * descriptor, serialized under modul_ keys. The public constructor first runs the private one for
 * defaults, then sets the title and id.
 */
package com.example.manualparser.entities;

import com.example.manualparser.entities.content.XMLTextType;
import com.example.manualparser.entities.content.container.Instructions;
import com.example.manualparser.entities.content.container.ModulDescription;
import com.example.manualparser.entities.content.container.ModulImage;
import com.example.manualparser.entities.content.descriptors.Verwendg;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Modul extends BaseEntity implements Serializable
{
    @SerializedName("modul_title")
    private XMLTextType title;
    @SerializedName("modul_id")
    private String id;
    @SerializedName("modul_images")
    private ModulImage image;
    @SerializedName("modul_description")
    private ModulDescription modulDescription;
    @SerializedName("modul_instructions")
    private Instructions instructions;
    @SerializedName("modul_verwendg")
    private Verwendg verwendg;

    /**
     * After this(), the image and description are empty objects, while instructions and verwendg
     * stay null until their setters run, so callers of getInstructions and getVerwendg must handle
     * null.
     */
    public Modul(XMLTextType title, String id)
    {
        this();
        this.title = title;
        this.id = id;
        this.verwendg = null;
    }

    /**
     * Gson can call a no-argument constructor even when it is private, so a Modul read from JSON
     * starts from these defaults and keeps them for any modul_ key the input lacks.
     */
    private Modul()
    {
        this.title = new XMLTextType();
        this.id = "";
        this.image = new ModulImage();
        this.modulDescription = new ModulDescription();
        this.verwendg = null;
    }

    public String getId() {
        return this.id;
    }
    public void setId(String id) {this.id = id;}

    public void setTitle(XMLTextType title)
    {
        this.title = title;
    }

    public CharSequence getTitle()
    {
        return this.title.getStringForDraw();
    }

    /**
     * Exposes the raw title object, whereas getTitle returns only its draw form.
     */
    public XMLTextType getXMLTextType() { return this.title;}

    public void setImage(ModulImage image)
    {
        this.image = image;
    }

    public ModulImage getImage()
    {
        return this.image;
    }

    public ModulDescription getModulDescription() {
        return this.modulDescription;
    }

    public void setModulDescription(ModulDescription modulDescription) {
        this.modulDescription = modulDescription;
    }

    public void setInstructions(Instructions instructions) {
        this.instructions = instructions;
    }

    public Verwendg getVerwendg() {
        return verwendg;
    }

    public void setVerwendg(Verwendg verwendg) {
        this.verwendg = verwendg;
    }

    public Instructions getInstructions() {
        return this.instructions;
    }
}
