/*
 * Holds one reminder read from JSON: a description, a timestamp number and a vin string.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Reminders {

    @SerializedName("description")
    private String description;

    /**
     * A primitive long, so an absent key yields 0 rather than null; check for 0 before treating it
     * as a real time.
     */
    @SerializedName("reminderTimestamp")
    private long reminderTimestamp;

    @SerializedName("vin")
    private String vin;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getReminderTimestamp() {
        return reminderTimestamp;
    }

    public void setReminderTimestamp(long reminderTimestamp) {
        this.reminderTimestamp = reminderTimestamp;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
