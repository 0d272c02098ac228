/*
 * One guidance event; OllehNaviData.parseBundle resets a cleared event to this default distance.
 */
package com.jalrorio.api.naviservice;

public class GuidanceEvent {

	public int type;
	public int distance;
	public String text;
	
	public GuidanceEvent() {
		this.type = 0;
		this.distance = 16777200;
		this.text = "";
	}
	
}
