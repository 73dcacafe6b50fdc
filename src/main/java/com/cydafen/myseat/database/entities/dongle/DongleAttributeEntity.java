/*
 * Maps one attribute of a dongle signal URL to an ORMLite row whose key is set by the code, with a
 * name, attribute name, type, warning flag and a foreign link to its DongleUrlEntity.
 */
package com.cydafen.myseat.database.entities.dongle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An attribute (activity) of a dongle signal URL; alert attributes are flagged as warnings.
 */
@DatabaseTable
public class DongleAttributeEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_ATTRIBUTE_NAME = "attributeName";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_IS_WARNING = "isWarning";
    private static final String FIELD_URL = "url";

    /**
     * With id = true the database does not generate the key, so setId must be called before
     * saving; a second attribute with the same id maps to the same row and cannot be inserted as a
     * new one.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private long id;
    @DatabaseField(columnName = FIELD_NAME)
    private String name;
    @DatabaseField(columnName = FIELD_ATTRIBUTE_NAME)
    private String attributeName;
    @DatabaseField(columnName = FIELD_TYPE)
    private String type;
    /**
     * A primitive boolean, so an attribute built without a value counts as not a warning.
     */
    @DatabaseField(columnName = FIELD_IS_WARNING)
    private boolean isWarning;
    /**
     * ORMLite matches on this foreign column to fill DongleUrlEntity's attributes collection, so
     * an attribute saved without setUrl does not appear under any URL.
     */
    @DatabaseField(columnName = FIELD_URL, foreign = true)
    private DongleUrlEntity url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isWarning() {
        return isWarning;
    }

    public void setIsWarning(boolean isWarning) {
        this.isWarning = isWarning;
    }

    public void setUrl(DongleUrlEntity url) {
        this.url = url;
    }
}
