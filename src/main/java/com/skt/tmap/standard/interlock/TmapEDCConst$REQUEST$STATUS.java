/*
 * Eighteen int codes from 0 to 17. Most come in pairs whose first member is even.
 */
package com.skt.tmap.standard.interlock;

public final class TmapEDCConst$REQUEST$STATUS {
	public static final int TMAP_MINI_TBT_ON = 0;
	public static final int TMAP_MINI_TBT_OFF = 1;
	
	public static final int TMAP_DISPLAY_FOREGROUND = 2;
	public static final int TMAP_DISPLAY_BACKGROUND = 3;
	
	public static final int TMAP_AUDIO_ON = 4;
	public static final int TMAP_AUDIO_OFF = 5;
	
	/**
	 * As with the pairs above, the enable code is even and its opposite is one higher.
	 */
	public static final int TMAP_RG_CALLBACK_ENABLE = 6;
	public static final int TMAP_RG_CALLBACK_DISABLE = 7;
	
	/**
	 * Values 8 to 13 stand alone rather than in pairs.
	 */
	public static final int TMAP_REROUTE = 8;
	public static final int TMAP_ZOOM_IN = 9;
	public static final int TMAP_ZOOM_OUT = 10;
	
	public static final int TMAP_GO_HOME = 11;
	public static final int TMAP_GO_OFFICE = 12;
	public static final int TMAP_GO_RECENT = 13;
	
	/**
	 * Pairs resume here: 14 and 15, then 16 and 17.
	 */
	public static final int TMAP_VOLUME_UP = 14;
	public static final int TMAP_VOLUME_DOWN = 15;
	
	public static final int TMAP_CONFIRM = 16;
	public static final int TMAP_CANCEL = 17;
}
