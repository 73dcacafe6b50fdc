/*
 * Holds the two JSON arrays "gatewayEcuIds" and "ecus", which Gson fills by field mapping, with
 * plain getters and setters and no checks on their contents.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TingleTour {

    /**
     * Either list is left null when its key is absent from the JSON; nothing here substitutes an
     * empty list.
     */
    @SerializedName("gatewayEcuIds")
    private ArrayList<Integer> gatewayEcuIds;

    @SerializedName("ecus")
    private ArrayList<Ecus> ecus;

    public ArrayList<Ecus> getEcus() {
        return ecus;
    }

    public void setEcus(ArrayList<Ecus> ecus) {
        this.ecus = ecus;
    }

    public ArrayList<Integer> getGatewayEcuIds() {
        return gatewayEcuIds;
    }

    public void setGatewayEcuIds(ArrayList<Integer> gatewayEcuIds) {
        this.gatewayEcuIds = gatewayEcuIds;
    }
}
