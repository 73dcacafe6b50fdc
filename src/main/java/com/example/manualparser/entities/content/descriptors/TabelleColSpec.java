package com.example.manualparser.entities.content.descriptors;

import com.example.manualparser.entities.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A table column: its name, which cells name in namest and nameend, and its relative width.
 */
public class TabelleColSpec extends BaseEntity {

    @SerializedName("colname")
    private String colName;

    @SerializedName("colwidth")
    private Double colWidth;

    public String getColName() {
        return colName;
    }

    public Double getColWidth() {
        return colWidth;
    }
}
