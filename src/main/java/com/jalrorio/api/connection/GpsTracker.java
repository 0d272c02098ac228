/*
 * Registers for location updates on the best available provider and copies each fix into a shared
 * GpsData, while a GpsPollThread reports that object to the listener every second. The tracker and
 * thread share listener, gpsData, running and retryCount; retryCount is touched only under the
 * tracker's lock, which onLocationChanged also holds. Call stop() to end both the thread and the
 * updates.
 */
package com.jalrorio.api.connection;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Tracks the device location and reports it to a GpsListener once a second
 * through a polling thread.
 */
public class GpsTracker implements LocationListener {

  private Context context;
  GpsListener listener;
  GpsData gpsData;
  private GpsPollThread pollThread;

  private LocationManager locationManager;
  private Location lastLocation;
  private String provider;

  final int maxRetries = 3;
  int retryCount = 0;
  boolean running = true;

  public GpsTracker(Context context, GpsListener listener) {
    this.context = context;
    this.listener = listener;
    gpsData = new GpsData();

    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_FINE);
    criteria.setPowerRequirement(Criteria.POWER_LOW);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(true);
    criteria.setSpeedRequired(true); // speed info need
    criteria.setCostAllowed(true);
    locationManager = (LocationManager) this.context
        .getSystemService(Context.LOCATION_SERVICE);
    provider = locationManager.getBestProvider(criteria, true);
    // With every provider off, the best one is asked for anyway, so updates come once it is on.
    if (provider == null) provider = locationManager.getBestProvider(criteria, false);

    // The listener gets the initial invalid reading right away, before any fix or poll.
    listener.onGpsData(gpsData);

    refreshLastLocation();

    // Updates come at most every 1000 ms with no minimum distance.
    locationManager.requestLocationUpdates(provider, 1000, 0, this);

    pollThread = new GpsPollThread(this);
    pollThread.start();
  }

  public void refreshLastLocation() {
    lastLocation = locationManager.getLastKnownLocation(provider);
    if (lastLocation == null) {
      // fall back to the network provider
      lastLocation = locationManager
          .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

      if (lastLocation != null) {
        Log.d("Satellite", "lastLocation_NETWORK : "
            + lastLocation.toString());
      }
    }
  }

  public void stop() {
    // pollThread is nulled after interrupting, so a second stop() only clears running and removes
    // updates again.
    running = false;
    if (pollThread != null) {
      pollThread.interrupt();
      pollThread = null;
    }
    locationManager.removeUpdates(this);
  }

  @Override
  public synchronized void onLocationChanged(Location location) {
    if (location != null && gpsData != null) {
      gpsData.valid = true;
      gpsData.altitude = location.getAltitude();// 단위는 meters
      gpsData.longitude = location.getLongitude();
      gpsData.latitude = location.getLatitude();
      // Speed in m/s times 3.6 gives km/h, truncated: 10 m/s becomes 36, 2.9 m/s becomes 10.
      gpsData.speed = (int) (location.getSpeed() * 3.6); // 단위는 meters/sec
      // Resetting the count lets the poll thread treat the fix as fresh for the next three polls.
      retryCount = 0;
    }
  }

  /**
   * These provider callbacks are required by LocationListener and do nothing here.
   */
  @Override
  public void onProviderDisabled(String arg0) {
  }

  @Override
  public void onProviderEnabled(String arg0) {

  }

  @Override
  public void onStatusChanged(String arg0, int status, Bundle arg2) {
  }

}
