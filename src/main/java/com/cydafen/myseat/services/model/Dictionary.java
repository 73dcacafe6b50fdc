/*
 * Package-private Gson-mapped text entry with no accessors. Its primaryType field reads the JSON
 * key "jcr:primaryType".
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

class Dictionary {

    @SerializedName("originalText")
    private String originalText;

    @SerializedName("literalCode")
    private String literalCode;

    /**
     * The colon in the JSON key is not a valid Java identifier, so the annotation is what maps it
     * onto this field.
     */
    @SerializedName("jcr:primaryType")
    private String primaryType;

    @SerializedName("languageTranslation")
    private String languageTranslation;

}
