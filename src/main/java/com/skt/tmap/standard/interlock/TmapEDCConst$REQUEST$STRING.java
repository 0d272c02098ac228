/*
 * Two int constants, 0 and 1.
 */
package com.skt.tmap.standard.interlock;

public final class TmapEDCConst$REQUEST$STRING {
	public static final int TMAP_VERSION_NAME = 0;
	public static final int TMAP_EDC_VERSION_NAME = 1;
}
