/*
 * Holds a warning's name, status and timestamp strings and compares instances by the values of all
 * three fields rather than by identity.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A warning light state of an MQB car, as the app keeps it.
 */
public class WarningMQB {

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private String status;

    @SerializedName("timestamp")
    private String timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a WarningMQB,
        // even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        WarningMQB that = (WarningMQB) o;
        // Objects.equals treats two null fields as equal, so two warnings with all three fields
        // null are equal.
        return Objects.equals(name, that.name) && Objects.equals(status, that.status) && Objects.equals(timestamp, that.timestamp);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping equal objects on equal hash codes
        // as HashMap and HashSet require.
        return Objects.hash(name, status, timestamp);
    }
}
