package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped maintenance plan summary for one country code. It holds two separate lists of
 * operations, one under "operationsByMileage" and one under "operationsByYears". Either list is
 * null when its key is absent, so callers must check before iterating. The getters return the
 * stored list references, and the setters replace them.
 */
public class MaintenancePlansSummary {

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("operationsByMileage")
    private List<OperationsByMileage> operationsByMileage;

    @SerializedName("operationsByYears")
    private List<OperationsByYears> operationsByYears;


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<OperationsByMileage> getOperationsByMileage() {
        return operationsByMileage;
    }

    public void setOperationsByMileage(List<OperationsByMileage> operationsByMileage) {
        this.operationsByMileage = operationsByMileage;
    }

    public List<OperationsByYears> getOperationsByYears() {
        return operationsByYears;
    }

    public void setOperationsByYears(List<OperationsByYears> operationsByYears) {
        this.operationsByYears = operationsByYears;
    }
}
