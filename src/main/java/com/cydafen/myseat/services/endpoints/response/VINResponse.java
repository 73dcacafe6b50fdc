/*
 * VIN response envelope that also implements Parcelable, so it can pass through an Android Parcel
 * using the CREATOR factory.
 */
package com.cydafen.myseat.services.endpoints.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydafen.myseat.services.model.VIN;

public class VINResponse extends BaseResponse<VIN> implements Parcelable {
  /**
   * In the shown code, only CREATOR calls this private constructor.
   */
  private VINResponse(Parcel in) {
  }

  /**
   * 0 declares that the parceled contents hold no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  /**
   * Android looks up this static field by name to rebuild single instances and arrays when reading
   * from a Parcel.
   */
  public static final Creator<VINResponse> CREATOR = new Creator<VINResponse>() {
    @Override
    public VINResponse createFromParcel(Parcel in) {
      return new VINResponse(in);
    }

    @Override
    public VINResponse[] newArray(int size) {
      return new VINResponse[size];
    }
  };
}
