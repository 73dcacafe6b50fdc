/*
 * Describes one consent entry that Gson reads: an id, three text keys for its title, content and
 * disclaimer, and whether it is checked. Being Serializable, it can also go through Java object
 * serialization.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An additional consent a country offers, with the text keys that present it.
 */
public class AdditionalConsent implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("titleKey")
    private String titleKey;

    @SerializedName("contentKey")
    private String contentKey;

    @SerializedName("disclaimerKey")
    private String disclaimerKey;

    /**
     * A primitive boolean, so a reply without "checked" leaves it false; setChecked changes only
     * this object.
     */
    @SerializedName("checked")
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public String getDisclaimerKey() {
        return disclaimerKey;
    }

    public void setDisclaimerKey(String disclaimerKey) {
        this.disclaimerKey = disclaimerKey;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
