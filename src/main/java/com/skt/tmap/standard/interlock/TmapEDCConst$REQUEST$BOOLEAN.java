/*
 * Four int constants, numbered 0 to 3 without gaps.
 */
package com.skt.tmap.standard.interlock;

public final class TmapEDCConst$REQUEST$BOOLEAN {
	public static final int IS_TMAP_RUNNING = 0;
	public static final int IS_TMAP_ROUTE = 1;
	public static final int IS_TMAP_USE_BLACKBOX = 2;
	public static final int IS_TMAP_USE_VOICERECOG = 3;
}
