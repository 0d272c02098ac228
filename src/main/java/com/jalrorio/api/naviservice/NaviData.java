package com.jalrorio.api.naviservice;

import java.util.List;

/**
 * Navigation snapshot carried in Message.obj. A non-Parcelable obj is only delivered within a
 * single process.
 */
public class NaviData {
	public int roadType;
	public int laneCount;
	public int turnCode;
	public boolean hasEvent;
	public int guidanceState;
	public int naviType;
	public boolean hasRoute;
	public int routeLength;
	public int[]pointIds2;
	public int[]pointYs2;
	public int[]pointXs2;
	public int pointCount2;
	public boolean hasVoice;
	public byte[]voiceBytes;
	public int voiceIndex;
	public boolean hasCurrentEvent;
	public GuidanceEvent currentEvent;
	public GuidanceEvent nextEvent;
	public int speed;
	public boolean isSafe;
	public int safeCode;
	public int safeDistance;
	public int limit;
	public int lastTurnIndex;
	public List<GuidanceEntry>entries;
	public int guideType;
	public int laneType;
	public int signCount;
	public int signType;
	
	public int distanceArrival;
	public int timeRemain;
	
	public NaviData() {
		this.roadType = 0;
		this.laneCount = 0;
		this.turnCode = 0;
		this.hasEvent = false;
		// Starts at 1. OllehNaviData sets it to 0 when no event is active.
		this.guidanceState = 1;
		this.naviType = 0;
		this.hasRoute = false;
		this.routeLength = 0;
		// The buffers start with 10 slots, so toRouteData and toVoiceData return null only if a
		// caller clears these arrays.
		this.pointIds2 = new int[10];
		this.pointYs2 = new int[10];
		this.pointXs2 = new int[10];
		this.pointCount2 = 0;
		this.hasVoice = false;
		this.voiceBytes = new byte[10];
		this.hasCurrentEvent = false;
		this.currentEvent = new GuidanceEvent();
		this.nextEvent = new GuidanceEvent();
		this.speed = 0;
		this.isSafe = false;
		this.safeCode = 0;
		this.safeDistance = 0;
		this.limit = 0;
		this.lastTurnIndex = -1;
		this.entries = null;
		this.guideType = 0;
		this.laneType = 0;
		this.signCount = 0;
		this.signType = 0;
		this.distanceArrival = 0;
		// Seconds once OllehNaviData fills it, and -1 until then.
		this.timeRemain = -1;
	}
	
	/**
	 * The result shares voiceBytes with this object rather than copying it.
	 */
	public VoiceData toVoiceData() {
		if(this.voiceBytes == null) return null;
		
		VoiceData vd = new VoiceData();
		vd.enabled = this.hasVoice;
		vd.bytes = this.voiceBytes;
		vd.voiceId = this.voiceIndex;
		vd.length = this.voiceBytes.length;
		
		return vd;
	}
	
	/**
	 * The point arrays are shared with this object, not copied.
	 */
	public RouteData toRouteData() {
		if(this.pointXs2 == null) return null;
		
		RouteData rd = new RouteData();
		rd.active = this.hasRoute;
		rd.distance = this.routeLength;
		rd.pointXs = this.pointXs2;
		rd.pointYs = this.pointYs2;
		rd.pointIds = this.pointIds2;
		rd.pointCount = this.pointCount2;
		
		return rd;
	}
	
}
