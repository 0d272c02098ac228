/*
 * Receives status codes, progress steps, incoming data tagged with a device type, and error codes
 * from the connection.
 */
package com.jalrorio.api.hudbluetooth.bluetooth;

public interface BluetoothCallback {
	public void onStatus(int status);
	public void onProgress(int what, double progress);
	public void onData(int deviceType, byte[] buffer);
	public void onError(int errorCode);
}
