/*
 * Holds an ASAM file name and version as two strings that Gson writes under "asamFileName" and
 * "asamFileVersion". Two instances are equal when both strings match.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

public class FingerPrintBodyRequest {

    @SerializedName("asamFileName")
    private String asamFileName;

    @SerializedName("asamFileVersion")
    private String asamFileVersion;

    public FingerPrintBodyRequest(String asamFileName, String asamFileVersion) {
        this.asamFileName = asamFileName;
        this.asamFileVersion = asamFileVersion;
    }

    /**
     * Empty strings rather than null let equals call methods on these fields. Two default-built
     * instances compare equal, since "".equals("") is true.
     */
    public FingerPrintBodyRequest() {
        asamFileName = "";
        asamFileVersion = "";
    }

    public String getAsamFileName() {
        return asamFileName;
    }

    public void setAsamFileName(String asamFileName) {
        this.asamFileName = asamFileName;
    }

    public String getAsamFileVersion() {
        return asamFileVersion;
    }

    public void setAsamFileVersion(String asamFileVersion) {
        this.asamFileVersion = asamFileVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        // Also returns false for null, because instanceof is false for null. A subclass instance
        // passes this check.
        if (!(other instanceof FingerPrintBodyRequest)) {
            return false;
        }

        FingerPrintBodyRequest response = (FingerPrintBodyRequest)other;

        // This object's own fields must be non-null here, as the no-argument constructor leaves
        // them. The argument's fields may be null, which just makes the result false.
        return asamFileName.equals(response.asamFileName) && asamFileVersion.equals(response.asamFileVersion);
    }
}
