/*
 * Gson-mapped entry holding two integer identifiers and one PduBatchRequests object. Unlike
 * DataCollector, which holds a list of PduBatchRequests, each entry here carries a single one.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Ecus {

    /**
     * Primitive ints, so a missing "ecuId" or "nodeId" reads as 0.
     */
    @SerializedName("ecuId")
    private int ecuId;

    @SerializedName("nodeId")
    private int nodeId;

    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("pduBatchRequests")
    private PduBatchRequests pduBatchRequests;

    public int getEcuId() {
        return ecuId;
    }

    public void setEcuId(int ecuId) {
        this.ecuId = ecuId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public PduBatchRequests getPduBatchRequests() {
        return pduBatchRequests;
    }

    public void setPduBatchRequests(PduBatchRequests pduBatchRequests) {
        this.pduBatchRequests = pduBatchRequests;
    }
}
