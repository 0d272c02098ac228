/*
 * Holds one navigation snapshot that provider-side services fill and pass as a Message obj through
 * NaviService to the bound client. Constructor defaults mark values not yet set: timeRemain and
 * tollFee start at -1 and guidanceState at 1, and the lane and hi-pass arrays are preallocated
 * with ten slots. toVoiceData and toRouteData repackage the hi-pass and lane fields into smaller
 * views that share those arrays.
 */
package com.jalrorio.api.naviservice;

import java.util.List;

public class NaviData {
	public int rgStatus;
	public int displayStatus;
	public int virtualGps;
	public boolean gpsFixed;
	public int guidanceState;
	public int naviType;
	public boolean hasLane;
	public int laneCount;
	public int[]laneTurnInfo;
	public int[]laneExtraInfo;
	public int[]laneAvailable;
	public int laneDistance;
	public boolean hasHiPass;
	public byte[]hiPassLanes;
	public int hiPassDistance;
	public boolean hasCurrentEvent;
	public GuidanceEvent currentEvent;
	public GuidanceEvent nextEvent;
	public int speed;
	public boolean isSafe;
	public int safeCode;
	public int safeDistance;
	public int limit;
	public int tollFee;
	public List<GuidanceEntry>entries;
	public int sectionAverageSpeed;
	public int sectionSpeedLimit;
	public int sectionDistance;
	public int sectionTime;
	
	public int distanceArrival;
	public int timeRemain;
	
	public NaviData() {
		this.rgStatus = 0;
		this.displayStatus = 0;
		this.virtualGps = 0;
		this.gpsFixed = false;
		this.guidanceState = 1;
		this.naviType = 0;
		this.hasLane = false;
		this.laneCount = 0;
		// Ten slots each, and nothing here resizes them, so readers must not index past 9.
		this.laneTurnInfo = new int[10];
		this.laneExtraInfo = new int[10];
		this.laneAvailable = new int[10];
		this.laneDistance = 0;
		this.hasHiPass = false;
		this.hiPassLanes = new byte[10];
		this.hasCurrentEvent = false;
		this.currentEvent = new GuidanceEvent();
		this.nextEvent = new GuidanceEvent();
		this.speed = 0;
		this.isSafe = false;
		this.safeCode = 0;
		this.safeDistance = 0;
		this.limit = 0;
		this.tollFee = -1;
		this.entries = null;
		this.sectionAverageSpeed = 0;
		this.sectionSpeedLimit = 0;
		this.sectionDistance = 0;
		this.sectionTime = 0;
		this.distanceArrival = 0;
		this.timeRemain = -1;
	}
	
	/**
	 * The result shares hiPassLanes with this object rather than copying it.
	 */
	public VoiceData toVoiceData() {
		// Null only if a caller cleared the field, since the constructor allocates it.
		if(this.hiPassLanes == null) return null;
		
		VoiceData vd = new VoiceData();
		vd.enabled = this.hasHiPass;
		vd.bytes = this.hiPassLanes;
		vd.voiceId = this.hiPassDistance;
		// This is the array's capacity (10 unless the array was replaced), taken from its length
		// rather than from any count field.
		vd.length = this.hiPassLanes.length;
		
		return vd;
	}
	
	public RouteData toRouteData() {
		// Like toVoiceData, the result shares laneAvailable, laneExtraInfo and laneTurnInfo with
		// this object rather than copying them, and is null only if laneAvailable was cleared.
		if(this.laneAvailable == null) return null;
		
		RouteData rd = new RouteData();
		rd.active = this.hasLane;
		rd.distance = this.laneCount;
		rd.pointXs = this.laneAvailable;
		rd.pointYs = this.laneExtraInfo;
		rd.pointIds = this.laneTurnInfo;
		rd.pointCount = this.laneDistance;
		
		return rd;
	}
	
}
