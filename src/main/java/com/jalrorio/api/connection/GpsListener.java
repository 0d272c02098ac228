/*
 * Callback that receives the shared GpsData object on each poll.
 */
package com.jalrorio.api.connection;

public interface GpsListener {
  void onGpsData(GpsData gpsData);
}
