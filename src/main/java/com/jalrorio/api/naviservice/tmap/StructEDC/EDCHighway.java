/*
 * One entry of the highway list inside the message, mapped field by field from XML elements that
 * are all optional.
 */
package com.jalrorio.api.naviservice.tmap.StructEDC;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="com.skt.tmap.rg.data.TBTListInfo")
public class EDCHighway {
	/**
	 * The parser fills private fields through reflection, but only szTBTMainText, nTollFee, nCong,
	 * nTurnCode and nRCType can be read from outside this class.
	 */
	@Element(required=false)
	private boolean bHighway;

	@Element(required=false)
	public String szTBTMainText;

	@Element(required=false)
	private int nListGroupID;
	
	@Element(required=false)
	public int nTollFee;

	@Element(required=false)
	private int eGasCompany;

	/**
	 * This is a wrapped list, so its items sit inside an oilPrice element, and the field stays
	 * null when that element is absent.
	 */
	@ElementList(required=false)
	private List<Short> oilPrice;

	@Element(required=false)
	private int eOilCompany;

	@Element(required=false)
	private int byOilFlag;

	@Element(required=false)
	private int nGroupHighWayDist;

	@Element(required=false)
	private int nAccGroupHighWayDist;

	@Element(required=false)
	private boolean bHighWayExit;

	@Element(required=false)
	private int nLinkIndex;

	@Element(required=false)
	private int nAccTime;

	@Element(required=false)
	private int nAccDist;
	
	@Element(required=false)
	private int nTBTType;
	
	@Element(required=false)
	public int nCong;
	
	@Element(required=false)
	public int nTurnCode;
	
	@Element(required=false)
	public int nRCType;

	public EDCHighway() {

	}


	/**
	 * Returns an empty string, so printing an entry shows none of its fields.
	 */
	@Override
	public String toString() {
		return new String("");
	}
}
