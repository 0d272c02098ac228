/*
 * Holds resource ids of strings, not the strings themselves, for the navigation broadcast actions
 * and extras. Callers resolve them with Context.getString, as HudLinkTest does with
 * R.string.clientBindAction when it builds the client bind intent.
 */
package com.jalrorio.api;

import com.jalrorio.hud.bullsone.R;

/**
 * String resource ids of the navigation broadcast actions and extras.
 */
public class NaviResourceIds {
	public static final int clientBindAction = R.string.clientBindAction;
	public static final int naviConnectAction = R.string.naviConnectAction;
	public static final int naviDisconnectAction = R.string.naviDisconnectAction;
	public static final int naviTypeExtra = R.string.naviTypeExtra;
	public static final int tmapStopAction = R.string.tmapStopAction;
	public static final int tmapStateAction = R.string.tmapStateAction;
	public static final int tmapRunningExtra = R.string.tmapRunningExtra;
	public static final int TmapIntent_ACTION_FINISH = R.string.TmapIntent_ACTION_FINISH;
	public static final int TmapIntent_ACTION_RUN = R.string.TmapIntent_ACTION_RUN;
	public static final int TmapIntent_ACTION_GPS = R.string.TmapIntent_ACTION_GPS;
	public static final int TmapIntent_STATE = R.string.TmapIntent_STATE;
	public static final int TmapIntent_RE = R.string.TmapIntent_RE;
}
