/*
 * A legend row that carries a single final text, which Gson writes as "text". The no-argument
 * constructor gives an empty XMLTextType, and the other constructor stores whatever it is passed,
 * including null.
 */
package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.example.manualparser.entities.content.XMLTextType;
import com.google.gson.annotations.SerializedName;

public class SimpleLegendeRow extends BaseEntity implements LegendeItem {
    @SerializedName("text")
    private final XMLTextType text;

    public SimpleLegendeRow() {
        this.text = new XMLTextType();
    }

    public SimpleLegendeRow(XMLTextType text) {
        this.text = text;
    }

    public XMLTextType getText() {
        return text;
    }
}
