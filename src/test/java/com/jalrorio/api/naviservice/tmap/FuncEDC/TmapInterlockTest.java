/*
 * Drives the app's navigation interlock under Robolectric. TmapAppStub answers the interlock bind
 * intent, and AppHost starts and binds the app's services. The tests then feed serials, guidance
 * XML and broadcasts, and HudPeer watches the bytes the app writes to the HUD. Licence refusals
 * are counted as unbound TmapInterlockConnection instances, so tests wait on that count rather
 * than on a fixed delay. GuidanceInfo is also checked on its own, from the same XML read by a
 * SimpleXML Persister.
 */
package com.jalrorio.api.naviservice.tmap.FuncEDC;

import static com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.os.Messenger;

import com.jalrorio.api.hudbluetooth.bluetooth.HudPeer;
import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.NaviService;
import com.jalrorio.api.naviservice.tmap.StructEDC.EDC;
import com.jalrorio.api.naviservice.tmap.StructEDC.EDCRGData;
import com.jalrorio.hud.bullsone.AppHost;
import com.jalrorio.hud.bullsone.R;
import com.skt.tmap.standard.interlock.TmapAppStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * JUnit makes a new instance for each test method, so host and tmapApp below are new in every
 * test, and Robolectric gives each test a fresh application.
 */
@RunWith(RobolectricTestRunner.class)
public class TmapInterlockTest {
    static final String SATELLITE = "<com.skt.tmap.standard.interlock.EDCSatelliteInfo><gpsState>6</gpsState></com.skt.tmap.standard.interlock.EDCSatelliteInfo>";
    /**
     * One guidance message: a current guide point named 강남역, 300 away, with toll fee 1100; a next
     * point 1000 away; and a TBT list entry. The tests expect the current point's text and the
     * fee, written as 1,100, to reach the HUD, and expect GuidanceInfo to give the current point
     * back after a rerouting.
     */
    static final String GUIDANCE = "<com.skt.tmap.standard.interlock.EDC><com.skt.tmap.standard.interlock.EDCRGData>"
            + "<nPosSpeed>60</nPosSpeed><eVirtualGps>1</eVirtualGps><nDisplayStatus>1</nDisplayStatus>"
            + "<stGuidePoint><nTBTTurnType>12</nTBTTurnType><szTBTMainText>강남역</szTBTMainText><nTBTDist>300</nTBTDist><nTollFee>1100</nTollFee></stGuidePoint>"
            + "<stGuidePointNext><nTBTTurnType>13</nTBTTurnType><szTBTMainText>역삼역</szTBTMainText><nTBTDist>1000</nTBTDist></stGuidePointNext>"
            + "</com.skt.tmap.standard.interlock.EDCRGData>"
            + "<com.skt.tmap.rg.data.TBTListInfo><szTBTMainText>서울요금소</szTBTMainText><nTollFee>1100</nTollFee></com.skt.tmap.rg.data.TBTListInfo>"
            + "</com.skt.tmap.standard.interlock.EDC>";

    /**
     * Services are created only when a test calls startServices or launch, so the test that uses
     * GuidanceInfo alone runs with none of them.
     */
    private final AppHost host = new AppHost();
    private final TmapAppStub tmapApp = new TmapAppStub(SATELLITE);

    @Before
    public void installTheTmapApp() {
        // The action and explicit component must match the app's own bind intent, or Robolectric
        // will not hand the stub to the app's bindService call.
        Intent edc = new Intent("tmap.interlock.intent.action.init");
        edc.setClassName("com.skt.skaf.l001mtm091", "com.skt.tmap.standard.interlock.EDCService");
        shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(edc, edc.getComponent(), tmapApp);
    }

    /** How often an interlock connection was unbound: each refusal of the licence server unbinds its connection. */
    private long interlocksUnbound() {
        // Only TmapInterlockConnection instances are counted, so other connections the app unbinds
        // leave the count unchanged.
        return shadowOf(host.app).getUnboundServiceConnections().stream().filter(c -> c instanceof TmapInterlockConnection).count();
    }

    @Test
    public void aSerialThroughNaviServiceBindsTmapAndTheLicenceServerRefuses() throws Exception {
        // Services only, with no activity: NaviService's binder is wrapped in a Messenger so the
        // test acts as a navigation client.
        host.startServices();
        Messenger navi = new Messenger(host.naviService.onBind(new Intent(host.app, NaviService.class)));
        // Message.obtain(handler, what, arg1, arg2, obj): TYPE_T_MAP goes as arg1 and the serial
        // as obj.
        navi.send(Message.obtain(null, NaviService.MSG_CLIENT_SERIAL, NaviService.TYPE_T_MAP, 0, "oec345678"));
        navi.send(Message.obtain(null, NaviService.MSG_CLIENT_SETTING, NaviService.TYPE_T_MAP, 0));
        // Waiting on the unbind count gives the background refusal time to finish; the next
        // assertion expects the stub's authorityChecked flag to still be false afterwards.
        await(() -> interlocksUnbound() == 1);
        assertFalse(tmapApp.authorityChecked);

        // a serial for Olleh stays with Olleh and does not reach the connected Tmap
        navi.send(Message.obtain(null, NaviService.MSG_CLIENT_SERIAL, NaviService.TYPE_OLLEH, 0, "olleh"));
        // One second of main looper time lets the OLLEH message be handled before the client's
        // serial is read.
        AppHost.idle(1);
        assertEquals("oec345678", host.tmapClient.serial);
    }

    @Test
    public void guidanceXmlBehindTheLicenceReachesTheHud() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        // Links a BullsOne that reports serial 00345678 and the firmware version from the app's
        // resources, and returns once connection state 3 is reached.
        HudPeer hud = HudPeer.link(host, "BullsOne", HudPeer.bullsOneInfo("00345678"));
        host.controller.get().sendNaviTypeToService(1);
        AppHost.idle(1);

        // A second connection is built by hand and connected straight to the stub, so the guidance
        // callback runs without waiting for the app's own bind. Both connections later meet the
        // licence refusal, which is why the unbind count reaches 2.
        TmapInterlockConnection connection = new TmapInterlockConnection(host.tmapClient);
        connection.setCallback(host.tmapClient);
        connection.onServiceConnected(null, tmapApp);
        connection.onTmapRGCallback(GUIDANCE);
        // Text is sent as UTF-16BE, so the search is for those bytes anywhere in what the app
        // wrote, not for a whole frame.
        await(() -> hud.sent("강남역".getBytes(StandardCharsets.UTF_16BE)));
        // the toll fee of 1100 is written with its thousands apart
        await(() -> hud.sent("1,100".getBytes(StandardCharsets.UTF_16BE)));
        // both requests, the bound one's and this one's, are refused before the test ends
        await(() -> interlocksUnbound() == 2);
    }

    @Test
    public void guidanceFallsBackWhenRouteOrPositionIsMissingOrRerouting() throws Exception {
        GuidanceInfo info = new GuidanceInfo();
        // An EDC with no rgdata at all gives the GPS-reception text; rgdata with only default
        // fields gives event type 931; rerouting (eVirtualGps 1, eRgStatus 4) gives 991.
        assertEquals("GPS수신 불가능!", info.updateFrom(new EDC()).currentEvent.text);

        EDC lost = new EDC();
        lost.rgdata = new EDCRGData();
        assertEquals(931, new GuidanceInfo().updateFrom(lost).currentEvent.type);

        EDC rerouting = new EDC();
        rerouting.rgdata = new EDCRGData();
        rerouting.rgdata.eVirtualGps = 1;
        rerouting.rgdata.eRgStatus = 4;
        GuidanceInfo result = new GuidanceInfo().updateFrom(rerouting);
        assertEquals(991, result.currentEvent.type);
        assertEquals("경로를 재탐색합니다", result.currentEvent.text);

        // after driving and a rerouting, missing route data gives the last driving state back
        GuidanceInfo driving = new GuidanceInfo(new Persister(new AnnotationStrategy()).read(EDC.class, GUIDANCE));
        driving.updateFrom(rerouting);
        // The same GuidanceInfo is used for all three updates, so the state from the first carries
        // through the rerouting to this empty EDC.
        NaviData last = driving.updateFrom(new EDC());
        assertEquals("강남역", last.currentEvent.text);
        assertEquals(931, last.nextEvent.type);
        assertEquals(0, last.guidanceState);
    }

    @Test
    public void elevenBadGuidanceStringsInARowWriteTheDumpFile() throws Exception {
        TmapInterlockConnection connection = new TmapInterlockConnection(host.app);
        File logDir = new File(Environment.getExternalStorageDirectory(), "SmartHUD_TMAP_LOG");
        // Ten unparseable callbacks leave no log directory; the eleventh creates it with exactly
        // one file that holds the raw string as UTF-8.
        for (int i = 0; i < 10; i++) connection.onTmapRGCallback("bad");
        assertFalse(logDir.exists());
        connection.onTmapRGCallback("bad");
        File[] dumps = logDir.listFiles();
        assertEquals(1, dumps.length);
        assertEquals("bad", new String(Files.readAllBytes(dumps[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void tmapsFinishBroadcastDisconnectsTheInterlock() throws Exception {
        host.startServices();
        // Setting the serial directly on the client starts the bind. After the single refusal,
        // connector status 0 still reads true until the finish broadcast arrives.
        host.tmapClient.setSerial("oec345678");
        AppHost.idle(1);
        await(() -> interlocksUnbound() == 1);
        assertTrue(host.tmapClient.connector.getStatus(0));

        // The action is read from a string resource, so the test follows whatever the app's
        // resources define.
        host.app.sendBroadcast(new Intent(host.app.getString(R.string.TmapIntent_ACTION_FINISH)));
        AppHost.idle(1);
        assertFalse(host.tmapClient.connector.getStatus(0));
        // the refused connection is not unbound a second time
        assertEquals(1, interlocksUnbound());
    }

    @Test
    public void tmapStateAndStopBroadcastsBecomeNavigationConnectAndDisconnect() {
        // registered as the manifest declares it
        android.content.IntentFilter filter = new android.content.IntentFilter(host.app.getString(R.string.tmapStateAction));
        filter.addAction(host.app.getString(R.string.tmapStopAction));
        host.app.registerReceiver(new com.jalrorio.api.naviservice.client.NaviClientBroadcastReceiver(), filter);
        Intent running = new Intent(host.app.getString(R.string.tmapStateAction));
        running.putExtra(host.app.getString(R.string.tmapRunningExtra), true);
        host.app.sendBroadcast(running);
        // getBroadcastIntents records every broadcast in order. Indexes 0 and 1 are the two sent
        // here, so the test expects 2 and 3 to be the receiver's connect and disconnect.
        host.app.sendBroadcast(new Intent(host.app.getString(R.string.tmapStopAction)));
        AppHost.idle(1);
        java.util.List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        Intent connect = sent.get(2);
        assertEquals(host.app.getString(R.string.naviConnectAction), connect.getAction());
        assertEquals(NaviService.TYPE_T_MAP, connect.getIntExtra(host.app.getString(R.string.naviTypeExtra), 0));
        assertEquals(host.app.getString(R.string.naviDisconnectAction), sent.get(3).getAction());
    }
}
