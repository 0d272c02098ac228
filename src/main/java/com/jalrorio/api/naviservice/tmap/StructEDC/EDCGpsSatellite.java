/*
 * Holds one GPS satellite's readings, read from optional XML elements and printed on a single
 * line.
 */
package com.jalrorio.api.naviservice.tmap.StructEDC;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="com.skt.tmap.route.data.GPSSatellite")
public class EDCGpsSatellite {
	/**
	 * An absent element leaves the field at 0, so a missing value and a real zero read the same.
	 */
	@Element(required=false)
	public int azimuth;
	
	@Element(required=false)
	public int elevation;
	
	@Element(required=false)
	public int svDb;
	
	@Element(required=false)
	public int svId;
	
	public EDCGpsSatellite() {
		
	}
	
	@Override
	public String toString() {
		// Builds output such as EDCGpsSatellite {azimuth:120, elevation:45, svDb:30, svId:7}.
		StringBuilder string = new StringBuilder();
		string.append("EDCGpsSatellite {");
		string.append("azimuth:");
		string.append(azimuth);
		string.append(", ");
		string.append("elevation:");
		string.append(elevation);
		string.append(", ");
		string.append("svDb:");
		string.append(svDb);
		string.append(", ");
		string.append("svId:");
		string.append(svId);
		string.append("}");
		return string.toString();
	}
}
