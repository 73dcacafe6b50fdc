/*
 * Serializable Gson model holding two lists parsed from marketingDeclarations and legalDocuments;
 * the getters and setters pass the list references in and out as they are.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also needs the
 * MarketingDeclaration and LegalDocuments elements to be serializable.
 */
public class ConsentsPermissions implements Serializable {

    @SerializedName("marketingDeclarations")
    private List<MarketingDeclaration> marketingDeclarations;
    @SerializedName("legalDocuments")
    private List<LegalDocuments> legalDocuments;

    public List<LegalDocuments> getLegalDocuments() {
        return legalDocuments;
    }

    public void setLegalDocuments(List<LegalDocuments> legalDocuments) {
        this.legalDocuments = legalDocuments;
    }

    public List<MarketingDeclaration> getMarketingDeclarations() {
        return marketingDeclarations;
    }

    public void setMarketingDeclarations(List<MarketingDeclaration> marketingDeclarations) {
        this.marketingDeclarations = marketingDeclarations;
    }
}
