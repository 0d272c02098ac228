package com.jalrorio.api.naviservice;

/**
 * A value of -1 in roadClass, code and congestion marks an entry not yet filled.
 */
public class GuidanceEntry {

	public String text;
	public int roadClass;
	public int code;
	public int congestion;
	
	public GuidanceEntry() {
		this.text = null;
		this.roadClass = -1;
		this.code = -1;
		this.congestion = -1;
	}
	
}
