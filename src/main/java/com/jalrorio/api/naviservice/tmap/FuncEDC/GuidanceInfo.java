package com.jalrorio.api.naviservice.tmap.FuncEDC;

import android.util.Base64;

import com.jalrorio.api.naviservice.GuidanceEntry;
import com.jalrorio.api.naviservice.GuidanceEvent;
import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.tmap.StructEDC.EDC;
import com.jalrorio.api.naviservice.tmap.StructEDC.EDCHighway;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuidanceInfo extends NaviData implements Cloneable {

	private GuidanceInfo lastValidState;

	// constructor
	GuidanceInfo() {
		super();
	}

	public GuidanceInfo(EDC rgInfo) {
		updateFrom(rgInfo);
	}

	/**
	 * Copies the first size values, so the list must hold at least size elements. A null list
	 * gives null.
	 */
	public static int[] toIntArray(List<Integer> a, int size) {
		
		if(a != null){
			int[] ret = new int[size];
	        Iterator it = a.iterator();
	        for (int i = 0; i < ret.length; i++){
	            ret[i] = ((Integer) it.next()).intValue();
	        }
	        return ret;
		} else {
			return null;
		}
	}

	/**
	 * Returns either this or lastValidState, and callers must use the returned object. The four
	 * outcomes are no route data, lost position, rerouting and normal driving.
	 */
	public GuidanceInfo updateFrom(EDC rgInfo) {

		// These are reset on every call so the fallback states do not carry stale values.
		displayStatus = 0;
		rgStatus = 0;
		virtualGps = 0;
		naviType = 1;

		// With no route data, a previously seen normal state is reused with its next event set to
		// 931 at 16777000. Otherwise this object gets the no-GPS placeholder.
		if(rgInfo.rgdata == null) {
			if (lastValidState != null) {
				// lastValidState is a copy of the last normal state, so these writes leave this
				// object as it is.
				lastValidState.guidanceState = 0;
				lastValidState.nextEvent.type = 931;
				lastValidState.nextEvent.distance = 16777000;
				return lastValidState;
			}

			// 운행정보 초기화 상태
			hasCurrentEvent = true;
			this.currentEvent.type = 931;
			this.currentEvent.distance = 16777000;
			this.currentEvent.text = "GPS수신 불가능!";
			this.nextEvent.type = 0;
			this.nextEvent.distance = 16777200;
			this.nextEvent.text = " ";

			laneDistance = 0;
			laneCount = 0;
			laneTurnInfo = new int[10];
			laneExtraInfo = new int[10];
			laneAvailable = new int[10];

			hasHiPass = false;//여부
			hiPassLanes = new byte[10];//값
			hiPassDistance = 0;//거리

			if (entries!=null) {
				entries = null;
			}

			isSafe = false;//여부

			return this;
		}

		rgStatus = rgInfo.rgdata.eRgStatus;
		displayStatus = rgInfo.rgdata.nDisplayStatus;
		virtualGps = rgInfo.rgdata.eVirtualGps;
		if(rgInfo.satellite != null) {
			// gpsFixed keeps its previous value when no satellite info arrives.
			gpsFixed = (rgInfo.satellite.gpsState >= 5);
		}

		if(rgInfo.rgdata.nDisplayStatus == 0) guidanceState = 0;
		else guidanceState = 1;

		// Lost position is assumed when virtualGps is 0, gpsFixed is false and displayStatus is not 1.
		// It gets the same fallback as missing route data.
		if(virtualGps == 0 && !gpsFixed && displayStatus != 1) {
			if (lastValidState != null) {
				lastValidState.guidanceState = 0;
				lastValidState.nextEvent.type = 931;
				lastValidState.nextEvent.distance = 16777000;
				return lastValidState;
			}

			// 운행정보 초기화 상태
			hasCurrentEvent = true;
			this.currentEvent.type = 931;
			this.currentEvent.distance = 16777000;
			this.currentEvent.text = "GPS수신 불가능!";
			this.nextEvent.type = 0;
			this.nextEvent.distance = 16777200;
			this.nextEvent.text = " ";

			laneDistance = 0;
			laneCount = 0;
			laneTurnInfo = new int[10];
			laneExtraInfo = new int[10];
			laneAvailable = new int[10];

			hasHiPass = false;//여부
			hiPassLanes = new byte[10];//값
			hiPassDistance = 0;//거리

			if (entries!=null) {
				entries = null;
			}

			isSafe = false;//여부

			return this;
		}
		else if(rgStatus == 4 || rgStatus == 5) {
			// 재탐색 상태
			hasCurrentEvent = true;

			this.currentEvent.type = 991;
			this.currentEvent.distance = 16777000;
			this.currentEvent.text = "경로를 재탐색합니다";
			this.nextEvent.type = 0;
			this.nextEvent.distance = 16777200;
			this.nextEvent.text = " ";

			laneDistance = 0;
			laneCount = 0;
			laneTurnInfo = new int[10];
			laneExtraInfo = new int[10];
			laneAvailable = new int[10];

			hasHiPass = false;//여부
			hiPassLanes = new byte[10];//값
			hiPassDistance = 0;//거리

			if (entries!=null) {
				entries = null;
			}

			isSafe = false;//여부

			return this;
		}
		else {
			// 정상적인 주행중 상태
			this.currentEvent.type = rgInfo.rgdata.stGuidePoint.nTBTTurnType;
			this.currentEvent.distance = rgInfo.rgdata.stGuidePoint.nTBTDist;
			this.currentEvent.text = rgInfo.rgdata.stGuidePoint.szTBTMainText;
			this.nextEvent.type = rgInfo.rgdata.stGuidePointNext.nTBTTurnType;
			// Next distance is made relative to the current one. For example, current 300 and next
			// 1000 give 700. A negative result clears the next event.
			this.nextEvent.distance = rgInfo.rgdata.stGuidePointNext.nTBTDist - this.currentEvent.distance;
			this.nextEvent.text = rgInfo.rgdata.stGuidePointNext.szTBTMainText;

			hasCurrentEvent= true;
			// turnType 0 means there is no current maneuver, so both events are blanked with
			// distance 16777200.
			if(this.currentEvent.type == 0) {
				hasCurrentEvent= false;
				this.currentEvent.distance = 16777200;
				this.currentEvent.text = " ";
				this.nextEvent.type = 0;
				this.nextEvent.distance = 16777200;
				this.nextEvent.text = " ";
			} else {
				if(this.nextEvent.distance < 0) {
					this.nextEvent.type = 0;
					this.nextEvent.distance = 16777200;
					this.nextEvent.text = " ";
				}
			}

			// 시속
			speed = rgInfo.rgdata.nPosSpeed;
			isSafe = rgInfo.rgdata.bSDI;//단속 여부(true/false)
			limit = rgInfo.rgdata.nSdiSpeedLimit; //단속 제한 속도
			safeCode = rgInfo.rgdata.nSdiType; //단속 종류
			safeDistance = rgInfo.rgdata.nSdiDist; //단속까지 남은 거리

			// With enforcement active and no maneuver, the display shows 991 at 16777200 and
			// guidanceState is forced to 1.
			if(isSafe && !hasCurrentEvent) {
				guidanceState = 1;

				hasCurrentEvent = true; //안내구간 여부(flag)
				this.currentEvent.type = 991;//이벤트 아이콘
				this.currentEvent.distance = 16777200;//이벤트 안내 거리
			}

			// 톨게이트비용
			tollFee = rgInfo.rgdata.stGuidePoint.nTollFee; // 톨게이트 요금

			// 진출방향 정보
			if (entries!=null) {
				// entries is rebuilt on every update and stays null when highwaylist is null or
				// empty.
				entries.clear();
				entries = null;
			}

			if(rgInfo.highwaylist != null) {
				for(EDCHighway hwds : rgInfo.highwaylist) {
					if(entries == null) {
						entries = new ArrayList<GuidanceEntry>();
					}

					GuidanceEntry ent = new GuidanceEntry();
					ent.text = hwds.szTBTMainText; // 진출방향 안내 문구
					ent.roadClass = hwds.nRCType;
					ent.code = hwds.nTurnCode;
					ent.congestion = hwds.nCong;

					entries.add(ent);
				}
			}

			// 단속 블록 다음 유형 상세 구간 정보
			sectionAverageSpeed = rgInfo.rgdata.nSdiBlockAverageSpeed; //평균속도
			sectionSpeedLimit = rgInfo.rgdata.nSdiBlockSpeed; //단속 제한속도
			sectionDistance = rgInfo.rgdata.nSdiBlockDist; //단속까지 남은 거리
			sectionTime = rgInfo.rgdata.nSdiBlockTime; //예상통행시간

			distanceArrival = rgInfo.rgdata.nTotalDist;//목적지 까지 거리(m)
			timeRemain = rgInfo.rgdata.nTotalTime;//목적지 까지 시간(sec)

			// 레인
			hasLane = rgInfo.rgdata.bLane; //레인 정보 존재 여부

			if(hasLane) {
				laneDistance = rgInfo.rgdata.nLaneDist;//차선 안내 거리
				laneCount = rgInfo.rgdata.nLaneCount;//차선 수
				// The three lane arrays are sized by nLaneCount, so each source list must hold at
				// least that many values.
				laneTurnInfo = toIntArray(rgInfo.rgdata.nLaneTurnInfo, laneCount);// 차선정보
				laneExtraInfo = toIntArray(rgInfo.rgdata.nLaneEtcInfo, laneCount);// 차선별부가정보
				laneAvailable = toIntArray(rgInfo.rgdata.nLaneAvailable, laneCount);// 차선의 유무
			} else {
				laneDistance = 0;
				laneCount = 0;
				laneTurnInfo = new int[10];
				laneExtraInfo = new int[10];
				laneAvailable = new int[10];
			}

			// Hi-pass lane data is used only within 2000 of the current guide point. It is
			// Base64-decoded into hiPassLanes.
			if(rgInfo.rgdata.nHiPassArry != null && rgInfo.rgdata.nHiPassLaneCount>0 && rgInfo.rgdata.stGuidePoint.nTBTDist<2000) {
				// 하이패스 레인정보 있음
				hasHiPass = true;//여부
				hiPassLanes = Base64.decode(rgInfo.rgdata.nHiPassArry, Base64.DEFAULT);
				hiPassDistance = rgInfo.rgdata.stGuidePoint.nTBTDist;//거리
			} else {
				hasHiPass = false;//여부
				hiPassLanes = new byte[10];//값
				hiPassDistance = 0;//거리
			}

			// 정보 갱신 완료 (정상 상태만 유지)
			// A copy is kept, so the later placeholder states leave it as it is.
			this.lastValidState = copyOfState();
			
			return this;
		}
	}

	/** A copy of this state with its own events and entry list, and no earlier state of its own. */
	private GuidanceInfo copyOfState() {
		try {
			GuidanceInfo copy = (GuidanceInfo) clone();
			copy.lastValidState = null;
			copy.currentEvent = copyOf(currentEvent);
			copy.nextEvent = copyOf(nextEvent);
			copy.entries = entries == null ? null : new ArrayList<GuidanceEntry>(entries);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	private static GuidanceEvent copyOf(GuidanceEvent event) {
		GuidanceEvent copy = new GuidanceEvent();
		copy.type = event.type;
		copy.distance = event.distance;
		copy.text = event.text;
		return copy;
	}
}
