package com.example.manualparser.entities.content;

import com.example.manualparser.entities.BaseEntity;

import java.io.Serializable;

/**
 * A circled number in a text: the range of the plain (HTML-stripped) text it covers, 1-based start
 * and exclusive end. Gson reads both under their field names.
 */
public class TextCircle extends BaseEntity implements Serializable {

    private int positionStart;
    private int positionEnd;

    public int getPositionStart() {
        return positionStart;
    }

    public int getPositionEnd() {
        return positionEnd;
    }
}
