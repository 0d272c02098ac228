/*
 * Empty class with no members.
 */
package com.skt.tmap.standard.interlock;

public final class TmapEDCConst$REQUEST {	
}
