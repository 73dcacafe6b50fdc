/*
 * Holds a fixed map position and a caller-supplied tag, so the maps clustering library can place
 * the item and callers can identify it later by its tag.
 */
package com.cydafen.myseat.oldcode.ui.components.marker;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class SeatClusterItem implements ClusterItem {
  private final LatLng mPosition;
  private final String mTag;
  public SeatClusterItem(LatLng position, String tag) {
    mPosition = position;
    mTag = tag;
  }

  public SeatClusterItem(double lat, double lng, String tag) {
    mPosition = new LatLng(lat, lng);
    mTag = tag;
  }

  public String getTag(){
    return mTag;
  }

  @Override
  public LatLng getPosition() {
    return mPosition;
  }

  /**
   * No title or snippet is supplied; both return null.
   */
  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public String getSnippet() {
    return null;
  }
}
