/*
 * Gson-mapped validation entry holding an object name, a field name and a message, without
 * accessors.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class FieldError {

    @SerializedName("objectName")
    private String objectName;

    @SerializedName("field")
    private String field;

    @SerializedName("message")
    private String message;



}
