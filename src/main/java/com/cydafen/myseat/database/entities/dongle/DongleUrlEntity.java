/*
 * Maps a dongle signal URL to an ORMLite row whose key is set by the code, together with the
 * eagerly loaded collection of DongleAttributeEntity rows that point to it through their url
 * column.
 */
package com.cydafen.myseat.database.entities.dongle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * A signal URL of the dongle's mapping table with its attributes.
 */
@DatabaseTable
public class DongleUrlEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_ATTRIBUTES = "attributes";

    /**
     * Supplied by the code rather than generated, so setId must be called before saving; two URLs
     * with the same id share one row.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private long id;
    @DatabaseField(columnName = FIELD_NAME)
    private String name;
    @DatabaseField(columnName = FIELD_TYPE)
    private String type;
    /**
     * Eager, so each read of a URL also queries its attributes. Rows are added by saving
     * DongleAttributeEntity objects whose url points here; assigning a collection with
     * setAttributes does not by itself write any rows.
     */
    @ForeignCollectionField(columnName = FIELD_ATTRIBUTES, eager = true)
    private Collection<DongleAttributeEntity> attributes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Collection<DongleAttributeEntity> getAttributes() {
        return attributes;
    }

    public void setAttributes(Collection<DongleAttributeEntity> attributes) {
        this.attributes = attributes;
    }
}
