package com.jalrorio.api.hudbluetooth.bluetooth;

public interface BluetoothCallback {
	public void onStatus(int status);
	public void onProgress(int progress, double rate);
	public void onData(int deviceType, byte[] buffer);
	public void onError(int errorcode);
}
