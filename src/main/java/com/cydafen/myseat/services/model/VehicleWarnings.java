/*
 * Gson-mapped record of one vehicle warning: a numeric id, an update timestamp, a warning
 * identifier string and a state string, each with a plain getter and setter.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class VehicleWarnings {
    @SerializedName("id")
    private int id;

    /**
     * Held as a 32-bit int, so Gson fails to parse a JSON number beyond int range or with a
     * fraction instead of storing it.
     */
    @SerializedName("updateTimestamp")
    private int updateTimestamp;

    @SerializedName("warningId")
    private String warningId;

    @SerializedName("state")
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(int updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getWarningId() {
        return warningId;
    }

    public void setWarningId(String warningId) {
        this.warningId = warningId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
