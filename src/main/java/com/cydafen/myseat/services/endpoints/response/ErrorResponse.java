/*
 * Package-private holder for an error body, with a timestamp, status, error text, description and
 * a list of per-field errors. Its fields have no getters or setters, so outside code can fill them
 * only reflectively, for example through Gson.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.FieldError;

import java.util.List;

class ErrorResponse {

  @SerializedName("timestamp") private long timestamp;
  @SerializedName("status") private int status;
  @SerializedName("error") private String error;
  @SerializedName("description") private String description;
  @SerializedName("fieldErrors") private List<FieldError> fieldErrors;

  /**
   * Default Constructor
   */
  ErrorResponse() {

  }
}
