/*
 * Pairs an entity code with the time it was last modified, mapped by Gson to entityCode and
 * lastModifiedDate; the constructor sets both, and the setters allow later change.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Audit {
    @SerializedName("entityCode")
    private String entityCode;

    /**
     * Primitive long, so parsed JSON that omits this key leaves it at 0 rather than null.
     */
    @SerializedName("lastModifiedDate")
    private long lastModifiedDate;

    public Audit(String entityCode, long lastModifiedDate) {
        this.entityCode = entityCode;
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getEntityCode() {
        return entityCode;
    }

    public void setEntityCode(String entityCode) {
        this.entityCode = entityCode;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
}
