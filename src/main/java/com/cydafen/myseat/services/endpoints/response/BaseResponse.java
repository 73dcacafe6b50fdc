/*
 * Generic response envelope that adds a payload and a response timestamp to what BaseError holds.
 * Each concrete subclass fixes T in its extends clause, so Gson can resolve the type of
 * responseData from the subclass alone.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> extends BaseError {
  @SerializedName("responseData")
  private T responseData;

  /**
   * Stays 0 when the JSON has no responseDate key.
   */
  @SerializedName("responseDate")
  private long responseDate;

  /**
   * Returns null when the JSON has no responseData key.
   */
  public T getData() {
    return responseData;
  }

  public long getResponseDate() { return responseDate; }
}
