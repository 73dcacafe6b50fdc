/*
 * Holds one manual search result: a title, a level text, four id strings and a text-type entity.
 * Every field has a getter and setter, nothing is validated and any field can be null. The
 * six-argument constructor fills everything except the text-type entity, which can only be set
 * through setTextTypeEntity.
 */
package com.cydafen.myseat.oldcode.model;

import com.cydafen.myseat.database.entities.manual.ManualModulTextTypeEntity;

public class SearchManualItem {
    private String title;
    private String levelText;
    private String teilId;
    private String hKapId;
    private String kapId;
    private String modulId;
    private ManualModulTextTypeEntity textTypeEntity;

    /**
     * Leaves every field null so that they can be filled later through the setters.
     */
    public SearchManualItem(){}

    /**
     * Takes the arguments in field order; textTypeEntity is not among them and stays null until
     * setTextTypeEntity is called.
     */
    public SearchManualItem(String title, String levelText, String teilId, String hKapId, String kapId, String modulId) {
        this.title = title;
        this.levelText = levelText;
        this.teilId = teilId;
        this.hKapId = hKapId;
        this.kapId = kapId;
        this.modulId = modulId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public String getTeilId() {
        return teilId;
    }

    public void setTeilId(String teilId) {
        this.teilId = teilId;
    }

    /**
     * The getter and setter for hKapId keep the field's lower-case h, giving gethKapId and
     * sethKapId; callers must use these exact names.
     */
    public String gethKapId() {
        return hKapId;
    }

    public void sethKapId(String hKapId) {
        this.hKapId = hKapId;
    }

    public String getKapId() {
        return kapId;
    }

    public void setKapId(String kapId) {
        this.kapId = kapId;
    }

    public String getModulId() {
        return modulId;
    }

    public void setModulId(String modulId) {
        this.modulId = modulId;
    }

    /**
     * This is the only way to attach the text-type entity, because neither constructor sets it.
     */
    public ManualModulTextTypeEntity getTextTypeEntity() {
        return textTypeEntity;
    }

    public void setTextTypeEntity(ManualModulTextTypeEntity textTypeEntity) {
        this.textTypeEntity = textTypeEntity;
    }
}
