/*
 * Pairs a bonded HUD's Bluetooth address with its detected type code; only the address has a
 * getter.
 */
package com.jalrorio.api.hudbluetooth;

public class HudDevice {
	private String address;
	private int type;
	
	public HudDevice(String address, int type) {
		this.address = address;
		this.type = type;
	}
	
	public String getAddress() {
		return address;
	}
}
