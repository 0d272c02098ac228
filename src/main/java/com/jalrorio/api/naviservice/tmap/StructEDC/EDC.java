/*
 * Top-level XML message holding one route-guidance block, plus optional highway entries and
 * satellite data.
 */
package com.jalrorio.api.naviservice.tmap.StructEDC;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="com.skt.tmap.standard.interlock.EDC")
public class EDC {
	/**
	 * This is the only required child, so a message without it fails to parse.
	 */
	@Element(name="com.skt.tmap.standard.interlock.EDCRGData")
	public EDCRGData rgdata;
	
	/**
	 * Inline, so entries sit directly under the root with no wrapper element; the field stays null
	 * when there are none.
	 */
	@ElementList(inline=true, required=false)
	public List<EDCHighway> highwaylist;
	
	@Element(required=false)
	public EDCSatellite satellite;
}
