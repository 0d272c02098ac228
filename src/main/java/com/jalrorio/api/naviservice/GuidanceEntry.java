package com.jalrorio.api.naviservice;

/**
 * A value of -1 in lane, code and index marks an entry not yet filled.
 */
public class GuidanceEntry {

	public String text;
	public int lane;
	public int code;
	public int index;
	
	public GuidanceEntry() {
		this.text = null;
		this.lane = -1;
		this.code = -1;
		this.index = -1;
	}
	
}
