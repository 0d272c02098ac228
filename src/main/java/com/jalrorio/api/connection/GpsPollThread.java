/*
 * Background loop that, once a second, ages the owner's fix and passes the owner's GpsData to its
 * listener until stopped.
 */
package com.jalrorio.api.connection;

class GpsPollThread extends Thread {
  final GpsTracker owner;

  public GpsPollThread(GpsTracker tracker) {
    owner = tracker;
  }

  @Override
  public void interrupt() {
    // Clearing running matters because sleep throws on interrupt and clears the flag; the loop
    // catches that and goes on, and this flag then breaks it.
    owner.running = false;
    super.interrupt();
  }

  @Override
  public void run() {
    super.run();

    while (true) {
        if (Thread.currentThread().isInterrupted())
          return;

        if (!owner.running)
          break;

        if (owner.gpsData == null)
          owner.gpsData = new GpsData();

        if (owner.listener != null) {
          // after three polls without a location update the fix counts as lost
          synchronized (owner) {
            if (owner.retryCount >= owner.maxRetries) {
              // The counter stays at maxRetries until onLocationChanged resets it to 0.
              owner.retryCount = owner.maxRetries;
              owner.gpsData.valid = false;
            } else {
              // From a fix, polls take the count to 1, 2, 3; the fourth poll without a new fix
              // marks the data invalid.
              owner.retryCount = (1 + owner.retryCount);
            }
          }

          owner.listener.onGpsData(owner.gpsData);
        }

        try {
          sleep(1000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

  }
}
