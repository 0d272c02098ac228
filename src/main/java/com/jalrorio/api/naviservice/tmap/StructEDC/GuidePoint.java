/*
 * Turn-guidance point nested twice in EDCRGData; its optional elements take their names from the
 * fields, since the class has no root annotation.
 */
package com.jalrorio.api.naviservice.tmap.StructEDC;

import org.simpleframework.xml.Element;

public class GuidePoint {
    /**
     * Public ints read as 0 when absent, while the private String fields are parsed but can't be
     * read outside this class.
     */
    @Element(required = false)
    public int nTBTTurnType;

    @Element(required = false)
    public String szTBTMainText;

    @Element(required = false)
    private String nSvcLinkDist;

    @Element(required = false)
    public int nTBTDist;

    @Element(required = false)
    private String szNearDirName;
    @Element(required = false)
    private String szFarDirName;

    @Element(required = false)
    private String szCrossName;
    @Element(required = false)
    private String szMidDirName;
    @Element(required = false)
    private String szRoadName;
    @Element(required = false)
    private String vpTBTPointLon;
    @Element(required = false)
    private String vpTBTPointLat;
    @Element(required = false)
    public int nTBTTime;
    @Element(required = false)
    public int nTollFee;
}
