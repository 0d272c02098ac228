/*
 * Turns a bundle of values from the older navigation source into the shared NaviData fields.
 * applyBundle reads raw keys, converts event codes with mapEventCode and alert codes with
 * mapSafeType and mapSafeSpeed, then puts in placeholders when there is no current event. The same
 * object is refilled many times. nextEvent.text is set only in the no-event and zero-next-distance
 * branches, so otherwise it keeps its earlier value.
 */
package com.jalrorio.api.naviservice.tmapOld;

import android.os.Bundle;

import com.jalrorio.api.naviservice.NaviData;

public class TmapOldGuidance extends NaviData {
	public TmapOldGuidance() {
		super();
	}
	
	/**
	 * data must be non-null, since applyBundle reads from it directly.
	 */
	public TmapOldGuidance(Bundle data) {
		super();
		applyBundle(data);
	}
	
	/**
	 * eventCode starts at 0, so each case yields its constant; for example 1 and 32 both give 11,
	 * and 12 to 14 give 120. The codes 0, 36, 38 and 39, and any unlisted code, give 0, which
	 * applyBundle treats as no current event.
	 */
	public int mapEventCode(int code) {
		int eventCode = 0;

		switch (code) {
		case 1:
		case 32:
			eventCode = eventCode + 11;
			break;
		case 2:
			eventCode = eventCode + 31;
			break;
		case 3:
			eventCode = eventCode + 32;
			break;
		case 4:
			eventCode = eventCode + 13;
			break;
		case 5:
			eventCode = eventCode + 34;
			break;
		case 6:
			eventCode = eventCode + 35;
			break;
		case 7:
			eventCode = eventCode + 37;
			break;
		case 8:
			eventCode = eventCode + 38;
			break;
		case 9:
			eventCode = eventCode + 12;
			break;
		case 10:
			eventCode = eventCode + 40;
			break;
		case 11:
			eventCode = eventCode + 41;
			break;
		case 12:
		case 13:
		case 14:
			eventCode = eventCode + 120;
			break;
		case 15:
			eventCode = eventCode + 119;
			break;
		case 16:
		case 17:
		case 18:
		case 19:
			eventCode = eventCode + 124;
			break;
		case 20:
			eventCode = eventCode + 117;
			break;
		case 21:
			eventCode = eventCode + 118;
			break;
		case 22:
			eventCode = eventCode + 103;
			break;
		case 23:
			eventCode = eventCode + 101;
			break;
		case 24:
			eventCode = eventCode + 102;
			break;
		case 25:
			eventCode = eventCode + 113;
			break;
		case 26:
			eventCode = eventCode + 111;
			break;
		case 27:
			eventCode = eventCode + 112;
			break;
		case 28:
			eventCode = eventCode + 104;
			break;
		case 29:
			eventCode = eventCode + 105;
			break;
		case 30:
			eventCode = eventCode + 114;
			break;
		case 31:
			eventCode = eventCode + 115;
			break;
		case 33:
			eventCode = eventCode + 951;
			break;
		case 34:
			eventCode = eventCode + 950;
			break;
		case 35:
			eventCode = eventCode + 14;
			break;
		case 37:
			eventCode = eventCode + 121;
			break;
		case 40:
			eventCode = eventCode + 131;
			break;
		case 41:
			eventCode = eventCode + 132;
			break;
		case 42:
			eventCode = eventCode + 133;
			break;
		case 43:
			eventCode = eventCode + 134;
			break;
		case 44:
			eventCode = eventCode + 135;
			break;
		case 45:
			eventCode = eventCode + 136;
			break;
		case 46:
			eventCode = eventCode + 137;
			break;
		case 47:
			eventCode = eventCode + 138;
			break;
		case 48:
			eventCode = eventCode + 139;
			break;
		case 49:
			eventCode = eventCode + 140;
			break;
		case 50:
			eventCode = eventCode + 141;
			break;
		case 51:
			eventCode = eventCode + 142;
			break;
		case 998:
			eventCode = eventCode + 1200;
			break;
		case 999:
			eventCode = eventCode + 201;
			break;
		case 0:
		case 36:
		case 38:
		case 39:
		default:
			eventCode = 0;
		}
		
		return eventCode;
	}
	
	/**
	 * Missing int keys read as 0, so an empty bundle ends in the no-event branch.
	 */
	public TmapOldGuidance applyBundle(Bundle data) {
		// Both are fixed at 2 on every call, whatever the bundle holds.
		naviType = 2;
		displayStatus = 2;
		speed = data.getInt("SPEED");
		limit = data.getInt("LIMIT");
		
		this.currentEvent.type = mapEventCode(data.getInt("EVENT"));
		this.currentEvent.distance = data.getInt("DISTANCE_EVENT");
		this.currentEvent.text = " ";
		// BOUNDFOR replaces the blank just set; if the key is missing, text is null unless the
		// no-event branch resets it.
		this.currentEvent.text = data.getString("BOUNDFOR");

		this.nextEvent.type = mapEventCode(data.getInt("NEXT"));
		this.nextEvent.distance = data.getInt("DISTANCE_NEXT");

		// Assume an event exists, then correct: a current type of 0 clears both events to 16777200
		// and sets state 0, and a next distance of 0 clears only the next event. Example: EVENT 9,
		// NEXT 4 and DISTANCE_NEXT 0 give current type 12, next type 0 at 16777200, and state 1.
		this.hasCurrentEvent = true;

		if (this.currentEvent.type == 0) {
			this.hasCurrentEvent = false;
			this.currentEvent.distance = 16777200;
			this.currentEvent.text = " ";
			this.nextEvent.type = 0;
			this.nextEvent.distance = 16777200;
			this.nextEvent.text = " ";
			this.guidanceState = 0;
		} else if (this.nextEvent.distance == 0) {
			this.nextEvent.type = 0;
			this.nextEvent.distance = 16777200;
			this.nextEvent.text = " ";
			this.guidanceState = 1;
		} else {
			this.guidanceState = 1;
		}

		// A nonzero SAFE forces state 1 even after the no-event branch set 0.
		if (data.getInt("SAFE") != 0) {
			this.isSafe = true;
			this.guidanceState = 1;
		} else {
			this.isSafe = false;
		}
		
		// SAFE 0 maps to 30, not 0.
		this.safeCode = mapSafeType(data.getInt("SAFE"));
		
		// Without a current event, the distance becomes 16777000 and limit is overwritten by
		// mapSafeSpeed, replacing LIMIT; for example, SAFE 11 gives 60.
		if (this.hasCurrentEvent)
			this.safeDistance = data.getInt("DISTANCE_SAFE");
		else {
			this.safeDistance = 16777000;
			this.limit = mapSafeSpeed(data.getInt("SAFE"));
		}

		this.distanceArrival = data.getInt("DISTANCE_ARRIVAL");
		// Converts to seconds: 1 hour 25 minutes gives (60+25)*60 = 5100.
		this.timeRemain = (data.getInt("TIME_REMAIN_HOUR") * 60 + data.getInt("TIME_REMAIN_MINUTE")) * 60;
		
		return this;
	}
	
	/**
	 * Groups source alert codes; for example 7 to 14 and 106 give 7. Listed codes such as 54 to 59
	 * give 0, while unlisted ones such as 20 give 301.
	 */
	public int mapSafeType(int safeType) {
		int result = 0;
		
		switch (safeType) {
			case 0:
			case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 173:
            	result = 30;
            break;
            
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 106:
            	result = 7;
            break;
            
            case 15:
            case 16:
            case 17:
            case 160:
            case 179:
            	result = 22;
            break;
            
            case 18:
            case 193:
            	result = 24;
            break;
            
			case 19:
			case 154:
			case 196:
			case 197:
			case 201:
				result = 29;
			break;
			case 21:
				result = 25;
			break;
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				result = 26;
			break;
			
			case 35:
			case 36:
			case 37:
				result = 55;
			break;
			
			case 53:
				result = 19;
			break;
			
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 101:
			case 102:
			case 103:
			case 114:
			case 115:
				result = 0;
			break;
			
			case 60:
				result = 20;
			break;
				
			case 61:
			case 62:
			case 63:
			case 64:
			case 105:
				result = 13;
			break;

			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
				result = 1;
			break;
			
			case 74:
			case 104:
				result = 9;
			break;
		
			case 75:
				result = 23;
			break;
			
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
				result = 4;
			break;
			
			case 161:
				result = 21;
			break;
			
			case 177:
				result = 33;
			break;
			
			default:
				result = 301;
			break;
		}
		
		return result;
	}
	
	/**
	 * Used only when there is no current event; unlisted codes give 0. For example, 82 gives 120,
	 * and 9, 55, 68 and 84 share 40.
	 */
	public int mapSafeSpeed(int safeType) {
		int result = 0;
		
		switch (safeType) {
			case 7:
				result = 100;
			break;
			
			case 8:
				result = 110;
			break;
			
			case 10:
				result = 50;
			break;
			
			case 11:
				result = 60;
			break;
			
			case 12:
				result = 70;
			break;
			
			case 13:
				result = 80;
			break;
			
			case 14:
				result = 90;
			break;
			
			case 54:
				result = 30;
			break;
			
			case 56:
				result = 50;
			break;
			
			case 57:
				result = 60;
			break;
			
			case 58:
				result = 70;
			break;
			
			case 59:
				result = 80;
			break;
			
			case 61:
				result = 60;
			break;
			
			case 62:
				result = 70;
			break;
			
			case 63:
				result = 80;
			break;
			
			case 64:
				result = 90;
			break;
			
			case 65:
				result = 100;
			break;
			
			case 66:
				result = 110;
			break;
			
			case 67:
				result = 30;
			break;
			
			case 69:
				result = 50;
			break;
			
			case 70:
				result = 60;
			break;
			
			case 71:
				result = 70;
			break;
			
			case 72:
				result = 80;
			break;
			
			case 73:
				result = 90;
			break;
			
			case 80:
				result = 100;
			break;
			
			case 81:
				result = 110;
			break;
			
			case 82:
				result = 120;
			break;
			
			case 83:
				result = 30;
			break;
			
			case 85:
				result = 50;
			break;
			
			case 86:
				result = 60;
			break;
			
			case 87:
				result = 70;
			break;
			
			case 88:
				result = 80;
			break;
			
			case 89:
				result = 90;
			break;
			
			case 9:
			case 55:
			case 68:
			case 84:
				result = 40;
			break;
			
			default:
				result = 0;
			break;
		}
		
		return result;
	}
}
