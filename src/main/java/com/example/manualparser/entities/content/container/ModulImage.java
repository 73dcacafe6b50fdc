/*
 * Describes a module's images as three lists of ids, names and titles, which Gson writes as
 * "bild_id", "bild_name" and "bild_title".
 */
package com.example.manualparser.entities.content.container;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModulImage extends BaseEntity implements Serializable {
    @SerializedName("bild_id")
    private List<String> imageID;
    @SerializedName("bild_name")
    private List<String> imageName;
    @SerializedName("bild_title")
    private List<XMLTextType> title;

    /**
     * Starts all three lists empty so that the add methods can append. The three-argument
     * constructor and the setters keep whatever lists they are given.
     */
    public ModulImage() {
        imageID = new ArrayList<>();
        imageName = new ArrayList<>();
        title = new ArrayList<>();
    }

    public ModulImage(List<String> imageID, List<String> imageName, List<XMLTextType> title) {
        this.imageID = imageID;
        this.imageName = imageName;
        this.title = title;
    }

    public List<String> getImageID() {
        return imageID;
    }

    public List<String> getImageName() {
        return imageName;
    }

    public List<XMLTextType> getTitle() {
        return title;
    }

    public void setImageID(List<String> imageID) {
        this.imageID = imageID;
    }

    public void setImageName(List<String> imageName) {
        this.imageName = imageName;
    }

    public void setTitle(List<XMLTextType> title) {
        this.title = title;
    }

    /**
     * Ids and names are appended independently of each other. Titles have no add method, so they
     * are filled through getTitle's live list or through setTitle.
     */
    public void addImageId(String id) {
        this.imageID.add(id);
    }

    public void addImageName(String name) {
        this.imageName.add(name);
    }
}
