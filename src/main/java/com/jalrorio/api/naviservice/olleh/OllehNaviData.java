/*
 * Turns one provider Bundle into NaviData fields and reuses the same object across updates.
 * parseBundle reads speed, limit, both events, the safety code and distance, and the remaining
 * distance and time, translating provider codes through mapEventCode, mapSafeCode and
 * mapSafeSpeed. A mapped event code of 0 means no current event: both events are reset and
 * guidanceState drops to 0 unless a nonzero SAFE restores it to 1. Missing int keys read as 0, so
 * an empty Bundle yields no event and a zero remaining time.
 */
package com.jalrorio.api.naviservice.olleh;

import android.os.Bundle;
import android.util.Log;

import com.jalrorio.api.naviservice.NaviData;

public class OllehNaviData extends NaviData {
	// Translates an Olleh event code into the shared guidance code; unknown codes give 0.
	public int mapEventCode(int i) {
		int j = 11;
		// For example 12, 13 and 14 all give 120 and 998 gives 1200, while 36, 38, 39 or any
		// unlisted code give 0, which parseBundle treats as no current event.
		switch (i) {
		case 3:
			j = 32;
			break;

		case 2:
			j = 31;
			break;

		case 5:
			j = 34;
			break;

		case 6:
			j = 35;
			break;

		case 8:
			j = 38;
			break;

		case 4:
			j = 13;
			break;

		case 1:
		case 32:
			j = 11;
			break;

		case 9:
			j = 12;
			break;

		case 10:
			j = 40;
			break;

		case 11:
			j = 41;
			break;

		case 15:
			j = 119;
			break;

		case 22:
			j = 103;
			break;

		case 23:
			j = 101;
			break;

		case 24:
			j = 102;
			break;

		case 25:
			j = 113;
			break;

		case 26:
			j = 111;
			break;

		case 27:
			j = 112;
			break;

		case 28:
			j = 104;
			break;

		case 29:
			j = 105;
			break;

		case 30:
			j = 114;
			break;

		case 31:
			j = 115;
			break;

		case 12:
		case 13:
		case 14:
			j = 120;
			break;

		case 20:
			j = 117;
			break;

		case 21:
			j = 118;
			break;

		case 33:
			j = 951;
			break;

		case 34:
			j = 950;
			break;

		case 35:
			j = 14;
			break;

		case 37:
			j = 121;
			break;

		case 40:
			j = 131;
			break;

		case 41:
			j = 132;
			break;

		case 42:
			j = 133;
			break;

		case 43:
			j = 134;
			break;

		case 44:
			j = 135;
			break;

		case 45:
			j = 136;
			break;

		case 46:
			j = 137;
			break;

		case 47:
			j = 138;
			break;

		case 48:
			j = 139;
			break;

		case 49:
			j = 140;
			break;

		case 50:
			j = 141;
			break;

		case 51:
			j = 142;
			break;

		case 17:
		case 18:
		case 19:
		case 16:
			j = 124;
			break;

		case 7:
			j = 37;
			break;

		case 36:
		case 38:
		case 39:
		default:
			j = 0;
			break;

		case 998: 
			j = 1200;
			break;

		case 999: 
			j = 201;
			break;
		}
		return j;
	}

	public OllehNaviData() {
	}

	public OllehNaviData(Bundle bundle) {
		parseBundle(bundle);
	}

	public OllehNaviData parseBundle(Bundle bundle) {
		// Every update logs all keys and values at debug level; the key list string is built even
		// when debug output is off.
		Log.d("OllehNAVIData","makeOllehNAVIData(Bundle bundle)\n" + bundle.toString());
		
		String bndstr = "Bundle{";
		for (String key : bundle.keySet()) {
			bndstr += " " + key + " => " + bundle.get(key) + ";";
		}
		bndstr += " }Bundle";

		Log.d("OllehNAVIData","makeOllehNAVIData(Bundle bundle - keyset)\n" + bndstr);

		// Both are fixed at 2 on every parse; 2 equals NaviService.TYPE_OLLEH.
		this.naviType = 2;
		this.displayStatus = 2;
		this.speed = bundle.getInt("SPEED");
		this.limit = bundle.getInt("LIMIT");
		// The event is translated before it is tested below, so a raw EVENT of 36 maps to 0 and
		// counts as no event.
		this.currentEvent.type = mapEventCode(bundle.getInt("EVENT"));
		this.currentEvent.distance = bundle.getInt("DISTANCE_EVENT");
		this.currentEvent.text = " ";
		// getString returns null for a missing key, so text can end up null here.
		this.currentEvent.text = bundle.getString("BOUNDFOR");
		this.nextEvent.type = mapEventCode(bundle.getInt("NEXT"));
		this.nextEvent.distance = bundle.getInt("DISTANCE_NEXT");
		this.hasCurrentEvent = true;
		// Both events go back to GuidanceEvent's default distance with blank text, discarding NEXT
		// even if it was set.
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
		// Overrides the state set above: EVENT 0 with SAFE 10 leaves hasCurrentEvent false but
		// guidanceState 1.
		if (bundle.getInt("SAFE") != 0) {
			this.isSafe = true;
			this.guidanceState = 1;
		} else {
			this.isSafe = false;
		}
		// Runs even for SAFE 0, which mapSafeCode turns into 30 while isSafe stays false.
		this.safeCode = mapSafeCode(bundle.getInt("SAFE"));
		// With no current event, DISTANCE_SAFE is ignored and LIMIT is replaced: SAFE 10 gives a
		// limit of 50 and SAFE 0 gives 0.
		if (this.hasCurrentEvent) {
			this.safeDistance = bundle.getInt("DISTANCE_SAFE");
		} else {
			this.safeDistance = 16777000;
			this.limit = mapSafeSpeed(bundle.getInt("SAFE"));
		}

		this.distanceArrival = bundle.getInt("DISTANCE_ARRIVAL");
		// Hour 1 and minute 30 give (60 + 30) * 60 = 5400.
		this.timeRemain = (bundle.getInt("TIME_REMAIN_HOUR")*60 + bundle.getInt("TIME_REMAIN_MINUTE")) * 60;
		
		// Returning this means a kept result is overwritten by the next parse.
		return this;
	}

	/**
	 * Unlisted codes reach the default and give 301; for example 0 through 6 and 173 give 30, 18
	 * gives 24, and 54 through 59 give 0.
	 */
	public int mapSafeCode(int i) {
		int j = 7;
		switch (i) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 173:
			j = 30;
			break;

		case 15:
		case 16:
		case 17:
		case 160:
		case 179:
			j = 22;
			break;

		case 18:
		case 193:
			j = 24;
			break;

		case 19:
		case 154:
		case 196:
		case 197:
		case 201:
			j = 29;
			break;

		case 21:
			j = 25;
			break;

		case 74:
		case 104:
			j = 9;
			break;

		case 75:
			j = 23;
			break;

		case 60:
			j = 20;
			break;

		case 161:
			j = 21;
			break;

		case 177:
			j = 33;
			break;

		case 53:
			j = 19;
			break;

		case 35:
		case 36:
		case 37:
			j = 55;
			break;

		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			j = 26;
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
			j = 7;
			break;

		case 61:
		case 62:
		case 63:
		case 64:
		case 105:
			j = 13;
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
			j = 1;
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
			j = 4;
			break;

		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 76:
		case 77:
		case 78:
		case 79:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
		case 100:
		case 107:
		case 108:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 143:
		case 144:
		case 145:
		case 146:
		case 147:
		case 148:
		case 149:
		case 150:
		case 151:
		case 152:
		case 153:
		case 155:
		case 156:
		case 157:
		case 158:
		case 159:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 174:
		case 175:
		case 176:
		case 178:
		default:
			j = 301;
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
			j = 0;
			break;
		}
		
		return j;
	}

	// Speed limit for a safety code; used when no guidance event is active.
	public int mapSafeSpeed(int i) {
		// Codes 9, 55, 68 and 84 break without assigning, so they keep this starting 40; unlisted
		// codes give 0, and for example 62 gives 70.
		int j = 40;
		switch (i) {
		case 7:
			j = 100;
			break;

		case 8:
			j = 110;
			break;

		case 9:
		case 55:
		case 68:
		case 84:
			break;

		case 10:
			j = 50;
			break;

		case 11:
			j = 60;
			break;

		case 12:
			j = 70;
			break;

		case 13:
			j = 80;
			break;

		case 14:
			j = 90;
			break;

		case 54:
			j = 30;
			break;

		case 56:
			j = 50;
			break;

		case 57:
			j = 60;
			break;

		case 58:
			j = 70;
			break;

		case 59:
			j = 80;
			break;

		case 61:
			j = 60;
			break;

		case 62:
			j = 70;
			break;

		case 63:
			j = 80;
			break;

		case 64:
			j = 90;
			break;

		case 65:
			j = 100;
			break;

		case 66:
			j = 110;
			break;

		case 67:
			j = 30;
			break;

		case 69:
			j = 50;
			break;

		case 70:
			j = 60;
			break;

		case 71:
			j = 70;
			break;

		case 72:
			j = 80;
			break;

		case 73:
			j = 90;
			break;

		case 80:
			j = 100;
			break;

		case 81:
			j = 110;
			break;

		case 82:
			j = 120;
			break;

		case 83:
			j = 30;
			break;

		case 85:
			j = 50;
			break;

		case 86:
			j = 60;
			break;

		case 87:
			j = 70;
			break;

		case 88:
			j = 80;
			break;

		case 89:
			j = 90;
			break;

		default:
			j = 0;
			break;
		}
		
		return j;
	}
	
}
