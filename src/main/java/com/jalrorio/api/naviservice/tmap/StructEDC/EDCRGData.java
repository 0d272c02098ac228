/*
 * Route-guidance state block nested in the message, filled by the XML parser as a flat set of
 * optional elements. It has no root annotation, so its element name comes from the field that
 * holds it, EDC.rgdata. Fields come in three kinds: int and boolean fields become 0 or false when
 * absent, String fields keep the raw text with no numeric check, and lists stay null when absent.
 * Only the public fields are reachable from other classes; the private ones are filled but stay
 * inside.
 */
package com.jalrorio.api.naviservice.tmap.StructEDC;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Int fields are converted from text while parsing, so a value that is not an integer makes the
 * read fail instead of defaulting.
 */
public class EDCRGData {
    @Element(required=false)
    public int nPosSpeed;
    /**
     * Many count- and index-like fields are typed String, so they accept any text, including
     * empty, and hold no parsed number.
     */
    @Element(required=false)
    private String nVirtualPass;
    @Element(required=false)
    private boolean bLanePlay;
    /**
     * Coordinates are kept as Lat/Lon String pairs, with no parsing or range check here.
     */
    @Element(required=false)
    private String vpPosPointLat;
    @Element(required=false)
    private String vpPosPointLon;
    @Element(required=false)
    private String vpPosMMIndex;
    @Element(required=false)
    private boolean bAroundGoPos;
    @Element(required=false)
    private boolean bDirImage;
    @Element(required=false)
    private String nPlayList;
    @Element(required=false)
    private String nSdiID;
    @Element(required=false)
    private String nLaneTurnCode;
    @Element(required=false)
    private String nSdiSection;
    /**
     * bSDI, nSdiType and the public block fields further down read as false or 0 when their
     * element is missing, so readers can't tell an absent value from a zero.
     */
    @Element(required=false)
    public boolean bSDI;
    @Element(required=false)
    public int eRgStatus;
    @Element(required=false)
    private String nSdiPlusID;
    @Element(required=false)
    private boolean bSDIPlus;
    @Element(required=false)
    public int nSdiType;
    @Element(required=false)
    private String nExtcImgaeShowDist;
    @Element(required=false)
    private boolean bSdiBlockSection;
    @Element(required=false)
    public int nSdiBlockSpeed;
    @Element(required=false)
    private String eAdReportType;
    @Element(required=false)
    private String vpLanePointLat;
    @Element(required=false)
    private String vpLanePointLon;
    @Element(required=false)
    private boolean bIsNight;
    @Element(required=false)
    private String vpCurrentPosLat;
    @Element(required=false)
    private String vpCurrentPosLon;
    @Element(required=false)
    private String vpSdiPlusCurrentPosLon;
    @Element(required=false)
    private String nTBTIndex;
    @Element(required=false)
    private String nGroupID;
    @Element(required=false)
    private String nShowHighway;
    /**
     * The nested GuidePoint elements are named after these fields; each one is null when absent,
     * so readers must null-check before reading nTBTDist and the rest.
     */
    @Element(required=false)
    public GuidePoint stGuidePoint; //구조체
    @Element(required=false)
    public GuidePoint stGuidePointNext; //구조체
    @Element(required=false)
    private String nTBTIndexHW;
    @Element(required=false)
    private String nTBTIndexICJCTG;
    @Element(required=false)
    private String nTBTIndexSA;
    @Element(required=false)
    private String nLinkFacil;
    @Element(required=false)
    private String nNextLinkFacil;
    @Element(required=false)
    public int nTotalDist;
    @Element(required=false)
    public int nTotalTime;
    @Element(required=false)
    private String nRgViaCount;
    @Element(required=false)
    private String nHwIndex;
    /**
     * Each wrapped Integer list expects a parent element named after its field, with the items
     * inside, and stays null rather than empty when the parent is missing.
     */
    @ElementList(required=false)
    private List<Integer> nHwPassTime;
    @ElementList(required=false)
    private List<Integer> nHwPassIndex;
    @Element(required=false)
    private String startLinkLat;
    @Element(required=false)
    private String startLinkLon;
    @Element(required=false)
    private String endLinkLat;
    @Element(required=false)
    private String endLinkLon;
    @Element(required=false)
    private boolean bPeriodicReRouteArea;
    @Element(required=false)
    private String eGoPosCode;
    @Element(required=false)
    private String nLinkIdx;
    /**
     * The lane fields are public; the nLaneEtcInfo, nLaneAvailable and nLaneTurnInfo lists are
     * null when absent, while nHiPassArry stays a raw string.
     */
    @Element(required=false)
    public boolean bLane;
    @Element(required=false)
    public int nLaneCount;
    @Element(required=false)
    public int nLaneDist;
    @ElementList(required=false)
    public List<Integer> nLaneEtcInfo;
    @Element(required=false)
    public int nHiPassLaneCount;
    @Element(required=false)
    public String nHiPassArry;
    @ElementList(required=false)
    public List<Integer> nLaneAvailable;
    @ElementList(required=false)
    public List<Integer> nLaneTurnInfo;
    @Element(required=false)
    private String nTBTListCount;
    @Element(required=false)
    private boolean bExtcImage;
    @Element(required=false)
    private String nExtcImageCode;
    @Element(required=false)
    private String wpRtmPosLon;
    @Element(required=false)
    private String wpRtmPosLat;
    @Element(required=false)
    private String nRoadLimitSpeed;
    @Element(required=false)
    private String dirImageCode;
    @Element(required=false)
    private String dirImageShowDist;
    @Element(required=false)
    private String nObjectCnt;
    @Element(required=false)
    private String nSdiPlusPlayList;
    @Element(required=false)
    private String nSdiPlusSection;
    @Element(required=false)
    private String nSdiPlusObjectCnt;
    @Element(required=false)
    private String nSdiPlusType;
    @Element(required=false)
    private boolean bSdiPlusBlockSection;
    @Element(required=false)
    private String nSdiPlusBlockType;
    @Element(required=false)
    private String nSdiPlusBlockSpeed;
    @Element(required=false)
    private String nSdiPlusBlockAverageSpeed;
    @Element(required=false)
    private String nRtmDist;
    /**
     * nSdiDist and nSdiSpeedLimit are public ints, while their SdiPlus counterparts below are
     * private Strings.
     */
    @Element(required=false)
    public int nSdiDist;
    @Element(required=false)
    public int nSdiSpeedLimit;
    @Element(required=false)
    private String nSdiPlusDist;
    @Element(required=false)
    private String nSdiPlusSpeedLimit;
    @Element(required=false)
    public int nDisplayStatus;

    @Element(required=false)
    private String nRtmCode;
    @Element(required=false)
    public int nSdiBlockDist;
    @Element(required=false)
    private String nSdiBlockType;
    @Element(required=false)
    private String nSdiBlockEndpointLat;
    @Element(required=false)
    private String nSdiBlockEndpointLon;
    @Element(required=false)
    public int nSdiBlockTime;
    @Element(required=false)
    public int nSdiBlockAverageSpeed;
    @Element(required=false)
    private String vpSdiPointLat;
    @Element(required=false)
    private String vpSdiPointLon;
    /**
     * eVirtualGps is an int, whereas other e-prefixed fields such as eGoPosCode and eAdReportType
     * are kept as String.
     */
    @Element(required=false)
    public int eVirtualGps;
    @Element(required=false)
    private String roadcate;
    @Element(required=false)
    private String nSdiPlusBlockTime;
    @Element(required=false)
    private String vpSdiPlusPointLat;
    @Element(required=false)
    private String vpSdiPlusPointLon;
    @Element(required=false)
    private String vpSdiPlusCurrentPosLat;
    @Element(required=false)
    private String nGoPosDist;
    @Element(required=false)
    private String nPosAngle;
    @Element(required=false)
    private String nSdiPlusBlockDist;
    @Element(required=false)
    private String nGoPosTime;
    /**
     * These share names with fields in EDCHighway, but here they are Strings, not ints.
     */
    @Element(required=false)
    private String nAccTime;
    @Element(required=false)
    private String nAccDist;
    @Element(required=false)
    private boolean bRTM;
    @Element(required=false)
    private String szGoPosName;
    @Element(required=false)
    private String szPosRoadName;
    @Element(required=false)
    private String szNextRoadName;

    /**
     * The parser needs this no-argument constructor to create the object before filling its
     * fields.
     */
    public EDCRGData() {

    }
}
