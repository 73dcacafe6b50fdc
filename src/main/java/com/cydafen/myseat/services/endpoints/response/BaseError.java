package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;

/**
 * The error part every response body may carry ("status", "error", "description"); the header
 * is the caller's RequestId, set by ErrorParser and used to build the error text key.
 */
public class BaseError {

    @SerializedName("status")
    private int status;

    @SerializedName("error")
    private String error;

    @SerializedName("description")
    private String description;

    private transient String header;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
