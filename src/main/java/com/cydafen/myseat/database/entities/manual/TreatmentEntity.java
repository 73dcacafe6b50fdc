/*
 * Stores one form of address in ORMLite: a caller-set string id, a label key and a foreign link to
 * the CountryEntity it belongs to.
 */
package com.cydafen.myseat.database.entities.manual;

import com.cydafen.myseat.database.entities.CountryEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A form of address (title) offered in a country.
 */
@DatabaseTable
public class TreatmentEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_LABEL_KEY = "label_key";
    private static final String FIELD_COUNTRY = "country";

    /**
     * The id has no default, so it must be set before saving.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;
    @DatabaseField(columnName = FIELD_LABEL_KEY)
    private String labelKey;
    /**
     * Only the country's id is stored in this column.
     */
    @DatabaseField(columnName = FIELD_COUNTRY, foreign = true)
    private CountryEntity country;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public void setCountry(CountryEntity country) {
        this.country = country;
    }
}
