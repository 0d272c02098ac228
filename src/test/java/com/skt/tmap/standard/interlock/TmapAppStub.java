package com.skt.tmap.standard.interlock;

/**
 * The Tmap app's side of the interlock, as the app's tests need it: it answers status and
 * satellite queries, and records whether anything passed its authority check.
 */
public class TmapAppStub extends IRemoteTmapInterlockParcelMsgService$Stub {
    public final String satelliteXml;
    public volatile boolean authorityChecked;
    public volatile IRemoteTmapInterlockCallback callback;

    public TmapAppStub(String satelliteXml) {
        this.satelliteXml = satelliteXml;
    }

    @Override public boolean checkTmapAuthority(TmapAuthorization authorization) { authorityChecked = true; return false; }
    @Override public String getTmapAreaName(double lat, double lon) { return null; }
    @Override public TmapImageData getTmapCrossImage(int i) { return null; }
    @Override public TmapImageData getTmapDirImage(int i) { return null; }
    @Override public String getTmapInfo(int i) { return satelliteXml; }
    @Override public boolean getTmapStatus(int i) { return true; }
    @Override public String getTmapString(int i) { return null; }
    @Override public String getTmapVersion() { return "1"; }
    @Override public void registerTmapCallback(IRemoteTmapInterlockCallback cb) { callback = cb; }
    @Override public void setTmapStauts(int i) { }
    @Override public void unregisterTmapCallback(IRemoteTmapInterlockCallback cb) { callback = null; }
}
