package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;

/**
 * The VCF server's envelope: the payload under "data".
 */
public class VcfBaseResponse<T> {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
