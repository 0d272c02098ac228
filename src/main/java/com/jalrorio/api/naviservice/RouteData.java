/*
 * Lane view built by NaviData.toRouteData; arrays stay null and counts zero until filled.
 */
package com.jalrorio.api.naviservice;

public class RouteData {
	public boolean active;
	public int distance;
	public int[]pointXs;
	public int[]pointYs;
	public int[]pointIds;
	public int pointCount;
	
	public RouteData() {
		this.active = false;
		this.distance = 0;
		this.pointXs = null;
		this.pointYs = null;
		this.pointIds = null;
		this.pointCount = 0;
	}
}
