package com.example.manualparser.entities.content;

import com.example.manualparser.entities.BaseEntity;

import java.io.Serializable;

/**
 * A link in a text: the 1-based character position it sits on and the id of the manual item it
 * leads to. Gson reads both under their field names.
 */
public class LinkSection extends BaseEntity implements Serializable {

    private int position;
    private String linkTo;

    public int getPosition() {
        return position;
    }

    public String getLinkTo() {
        return linkTo;
    }
}
