package com.jalrorio.api.connection;

public abstract interface GpsListener {
  /**
   * The GpsData passed in is changed in place later, so copy any values needed after the call.
   */
  public abstract void onGpsData(GpsData paramGpsData);
}
