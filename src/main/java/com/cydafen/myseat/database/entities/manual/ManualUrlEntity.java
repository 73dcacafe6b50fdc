/*
 * Keeps one PDF link of a manual in ORMLite: its URL, a name, an integer url type and a foreign
 * link to its ManualEntity, which is left out of Java serialization.
 */
package com.cydafen.myseat.database.entities.manual;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One PDF of a manual: its URL, name and url_type (owner manual, radio, rescue sheet or the
 * interactive manual's PDF).
 */
@DatabaseTable
public class ManualUrlEntity implements Serializable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_MANUAL_URL = "manual_url";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_URL_TYPE = "url_type";
    private static final String FIELD_MANUAL_ENTITY = "manual";

    /**
     * The database assigns this id on create. It stays null until then, and no accessor exposes
     * it.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_MANUAL_URL)
    private String manualUrl;
    @DatabaseField(columnName = FIELD_NAME)
    private String name;
    /**
     * This is a primitive int, so a row whose type was never set stores 0.
     */
    @DatabaseField(columnName = FIELD_URL_TYPE)
    private int urlType;
    /**
     * Transient, so a deserialized copy has no manual.
     */
    @DatabaseField(columnName = FIELD_MANUAL_ENTITY, foreign = true)
    private transient ManualEntity manualEntity;

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setManualEntity(ManualEntity manualEntity) {
        this.manualEntity = manualEntity;
    }
}
