/*
 * Two int constants, 0 and 1.
 */
package com.skt.tmap.standard.interlock;

public final class TmapEDCConst$REQUEST$XML {
	public static final int TMAP_RGDATA = 0;
	public static final int TMAP_SATELLITE_INFO = 1;
}
