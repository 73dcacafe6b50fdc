/*
 * Holds two string fields; getDeprecateStatus returns responseData.
 */
package com.cydafen.myseat.services.model;

public class ForceDeprecate {
    private String responseData;
    private String responseDate;

    public String getDeprecateStatus() {
        return responseData;
    }
}
