package net.norlanex.localresmanager.model;

import com.google.gson.annotations.SerializedName;

public class StringServerObject {

    /**
     * "jcr:primaryType" is not a legal Java identifier, so the field name has to come from the
     * annotation. There are no setters: Gson fills the fields by reflection, and absent keys stay
     * null.
     */
    @SerializedName("jcr:primaryType")
    private String primaryType;

    @SerializedName("languageTranslation")
    private String languageTranslation;

    @SerializedName("literalCode")
    private String literalCode;

    @SerializedName("originalText")
    private String originalText;

    /**
     * Gets the primary type.
     *
     * @return The primary type
     */
    public String getPrimaryType() {
        return primaryType;
    }

    /**
     * Gets the Language translation.
     *
     * @return The language translation
     */
    public String getLanguageTranslation() {
        return languageTranslation;
    }

    /**
     * Gets the literal code.
     *
     * @return The literal code
     */
    public String getLiteralCode() {
        return literalCode;
    }

    /**
     * Gets the original text.
     *
     * @return The original text
     */
    public String getOriginalText() {
        return originalText;
    }
}
