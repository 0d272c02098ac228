/*
 * Satellite fix data read from XML: position, time, accuracy and a list of per-satellite readings,
 * with every element optional.
 */
package com.jalrorio.api.naviservice.tmap.StructEDC;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="com.skt.tmap.standard.interlock.EDCSatelliteInfo")
public class EDCSatellite {
	/**
	 * This is a wrapped list of EDCGpsSatellite items that is null when absent; its size and svCnt
	 * are read independently, so they need not agree.
	 */
	@ElementList(required=false)
	public List<EDCGpsSatellite> arrGpsSatellite;

	/**
	 * Latitude and longitude stay as text, with no numeric parse here.
	 */
	@Element(required=false)
	public String lat;

	@Element(required=false)
	public String lon;

	@Element(required=false)
	public int angle;

	/**
	 * Time and date parts arrive as separate ints, each 0 when missing.
	 */
	@Element(required=false)
	public int hour;

	@Element(required=false)
	public int minute;

	@Element(required=false)
	public int second;

	@Element(required=false)
	public float altitude;

	@Element(required=false)
	public int speed;

	@Element(required=false)
	public int date;

	@Element(required=false)
	public int month;

	@Element(required=false)
	public int year;

	@Element(required=false)
	public float hdop;

	@Element(required=false)
	public int gpsState;

	@Element(required=false)
	public int mode;

	@Element(required=false)
	public int svCnt;

	public EDCSatellite() {

	}


	/**
	 * Returns an empty string, so printing this object shows none of its fields.
	 */
	@Override
	public String toString() {
		return new String("");
	}
}
