/*
 * Drives the whole app under Robolectric against HudPeer, which plays the HUD's side. HudPeer
 * bonds a device, attaches to the app's Bluetooth link, feeds it frames and records what the app
 * writes. await polls until a condition holds. Most tests reach a linked state through
 * connectBullsOne or link and turn off automatic navigation start through a stored preference.
 * They then feed frames or act on the screen and wait for exact bytes to be sent or for connection
 * state 3.
 */
package com.jalrorio.api.hudbluetooth.bluetooth;

import static com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.await;
import static com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.jalrorio.api.connection.GpsData;
import com.jalrorio.api.device.TimeOfDay;
import com.jalrorio.api.naviservice.tmap.FuncEDC.TmapInterlockConnection;
import com.jalrorio.hud.bullsone.AppHost;
import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.service.MainService;
import com.jalrorio.hud.bullsone.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HudLinkTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();
    private HudPeer hud;
    private MainActivity activity;
    private MainService service;

    /**
     * Hands the device name and its info frame to HudPeer.link, then keeps the host's activity and
     * service for the test to use.
     */
    private void link(String name, byte[] info) throws Exception {
        hud = HudPeer.link(host, name, info);
        activity = host.controller.get();
        service = host.mainService;
    }

    /**
     * A bonded BullsOne (beside a device whose name is not known yet), the app started, and the
     * protocol start it sends once connected.
     */
    private void connectBullsOne() {
        hud = HudPeer.bond("BullsOne");
        HudPeer.alsoBond("00:11:22:33:44:66");
        activity = host.launch();
        service = host.mainService;
        hud.attach(service.hudBluetooth);
        // Waiting for the start frame 1, 0 makes each test begin once the app has sent it over the
        // link.
        await(() -> hud.sent(frame((byte) 1, (byte) 0)));
    }

    /** The BullsOne's acknowledgement of the firmware blocks: one bit a block, the first eight given. */
    private static byte[] acknowledged(int firstEightBlocks) {
        // Body bytes 0 and 1 are both 1, the values HudRulesTest's checkResponse needs at frame
        // indexes 5 and 6. Byte 2 holds bits for blocks 0 to 7, so 0x0F acknowledges blocks 0 to
        // 3.
        byte[] body = new byte[66];
        body[0] = 1;
        body[1] = 1;
        body[2] = (byte) firstEightBlocks;
        return frame(body);
    }

    /** The image size frame: the asset's 1000 bytes, eight blocks. */
    private static final byte[] IMAGE_SIZE = {0x2A, 14, 1, 1, 0, 0, 3, (byte) 0xE8};

    /** The start of the firmware block frame of that index. */
    private static byte[] block(int index) {
        // Only these leading bytes are given to sent, so sent(block(i)) tells whether block i went
        // out, whatever it carries.
        return new byte[] {0x2A, (byte) 142, 1, 2, 0, 0, 0, (byte) index};
    }

    @Test
    public void bondedBullsOneConnectsReadsItsSerialAndStartsTheChosenNavigation() throws Exception {
        // Stored navigation type 1 is the navigation the app is expected to start by itself once
        // the link is up.
        host.prefs("PREFE_isNaviGoing_byType", 1);
        connectBullsOne();

        hud.feed(HudPeer.bullsOneInfo("00345678"));
        await(() -> service.getConnectionState() == 3);
        await(() -> "[내비모드] - Tmap 네비게이션과 연동합니다.".equals(activity.mainView.statusText));
        Intent started;
        // Skips started intents without a component, so the first explicit one is the one checked.
        do {
            started = shadowOf(host.app).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        assertEquals("com.skt.skaf.l001mtm091", started.getComponent().getPackageName());
        // the started Tmap binds its interlock, whose licence request is refused before the test ends
        await(() -> shadowOf(host.app).getUnboundServiceConnections().stream().anyMatch(c -> c instanceof TmapInterlockConnection));
    }

    @Test
    public void aBadFrameIsAskedForAgainAndTheLinkStillComesUp() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        connectBullsOne();
        // Clearing the record lets the later wait see only a start frame sent after the bad one.
        hud.clear();
        byte[] badSum = HudPeer.bullsOneInfo("00345678");
        // The second-to-last byte is the checksum position, as in the framing test, so the sum is
        // wrong while the end byte stays.
        badSum[badSum.length - 2]++;
        hud.feed(badSum);
        await(() -> hud.sent(frame((byte) 1, (byte) 0)));

        hud.feed(HudPeer.bullsOneInfo("00345678"));
        await(() -> service.getConnectionState() == 3);
    }

    @Test
    public void aBullsOneWithOtherFirmwareIsUpdatedUntilItHasEveryBlock() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        connectBullsOne();
        // A different version string makes the app begin an update, whose first frame is the image
        // size: 3 × 256 + 0xE8 = 1000.
        hud.feed(HudPeer.bullsOneInfo("00345678", "Ver.0.9999"));
        await(() -> hud.sent(IMAGE_SIZE));

        hud.feed(acknowledged(0));
        // With nothing acknowledged, the test waits for block 7, the last of the eight.
        await(() -> hud.sent(block(7)));
        hud.clear();
        hud.feed(acknowledged(0x0F));
        await(() -> hud.sent(block(7)));
        // 0x0F acknowledges blocks 0 to 3, so block 4 is resent and block 3 is not.
        assertTrue(hud.sent(block(4)));
        assertFalse(hud.sent(block(3)));

        hud.feed(acknowledged(0xFF));
        // 0xFF acknowledges all eight blocks; the link comes up and the progress dialog closes.
        await(() -> service.getConnectionState() == 3);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
    }

    @Test
    public void anUnfinishedAnswerDuringTheUpdateAsksForTheImageSizeAgainAndKeepsTheSerial() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        connectBullsOne();
        hud.feed(HudPeer.bullsOneInfo("27182818", "Ver.0.9999"));
        await(() -> hud.sent(IMAGE_SIZE));
        hud.clear();

        // A start frame fed back in place of an acknowledgement makes the app ask for the image
        // size again instead of sending blocks.
        hud.feed(frame((byte) 1, (byte) 0));
        await(() -> hud.sent(IMAGE_SIZE));
        assertFalse(hud.sent(block(0)));

        hud.feed(acknowledged(0xFF));
        await(() -> service.getConnectionState() == 3);
        // the serial read before the update still lets Tmap be chosen
        activity.sendNaviTypeToService(1);
        await(() -> "[내비모드] - Tmap 네비게이션과 연동합니다.".equals(activity.mainView.statusText));
        await(() -> shadowOf(host.app).getUnboundServiceConnections().stream().anyMatch(c -> c instanceof TmapInterlockConnection));
    }

    @Test
    public void settingsFromTheScreenAndTheSpeedReachTheHud() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        link("BullsOne", HudPeer.bullsOneInfo("00345678"));
        hud.clear();

        // Choosing manual brightness on the screen is what makes the app send the settings frame.
        activity.mainView.bullsOneManualRadio.performClick();
        // settings frame: sensor off, brightness 255
        await(() -> hud.sent(new byte[] {0x2A, (byte) 102, 2, 0, 0, (byte) 0xFF}));

        // the GPS is turned on after the start, and its fix of 24.45 m/s is 88 km/h
        shadowOf(locations).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 24.45 × 3.6 = 88.02, whose whole part is the 88 expected at the end of the speed frame.
        fix.setSpeed(24.45f);
        shadowOf(locations).simulateLocation(fix);
        await(() -> hud.sent(frame((byte) 3, (byte) 1, (byte) 0, (byte) 0, (byte) 88)));
    }

    @Test
    public void theLinkPassesOnTheBytesReadAndConnectsToTheAddressGiven() throws Exception {
        hud = HudPeer.bond("BullsOne");
        shadowOf(HudPeer.alsoBond("00:11:22:33:44:66")).setName("BullsOne");
        List<byte[]> received = new CopyOnWriteArrayList<>();
        // The anonymous subclass records each buffer onData receives, so the test can compare it
        // with the bytes fed.
        Bluetooth bluetooth = new Bluetooth(host.app, null) {
            @Override protected void onData(byte[] buffer) { received.add(buffer); }
        };
        bluetooth.connect("00:11:22:33:44:55");
        hud.attach(bluetooth);
        hud.feed(new byte[] {1, 2, 3});
        await(() -> !received.isEmpty());
        assertArrayEquals(new byte[] {1, 2, 3}, received.get(0));

        // Connecting again to the other bonded address switches the device; waiting on inputStream
        // waits for the new stream.
        bluetooth.connect("00:11:22:33:44:66");
        await(() -> bluetooth.inputStream != null);
        assertEquals("00:11:22:33:44:66", bluetooth.device.getAddress());
        bluetooth.destroy();
    }

    @Test
    public void aGoodSerialFromTheScreenReachesTheHudAsALabel() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        link("BullsOne", HudPeer.bullsOneInfo("00345678"));
        // The eight digits entered reach the HUD as eight ASCII bytes after 0, 2, 1.
        activity.mainView.tmapSerialInput.setText("00000101");
        activity.mainView.serialSendButton.performClick();
        await(() -> hud.sent(frame((byte) 0, (byte) 2, (byte) 1, (byte) '0', (byte) '0', (byte) '0', (byte) '0', (byte) '0', (byte) '1', (byte) '0', (byte) '1')));
    }

    @Test
    public void theTimeGoesToTheHudEverySecond() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        link("BullsOne", HudPeer.bullsOneInfo("00345678"));
        hud.clear();

        AppHost.idle(1);
        // At 13:05:01, now is 47101, giving 13 and 5. Two seconds earlier, 47099 gives 13 and 4,
        // which is why both are accepted.
        long now = TimeOfDay.getSecondsOfDay();
        // the packet carries hours and minutes of the second it was sent (now, or just before)
        await(() -> hud.sent(new byte[] {0x2A, 30, 3, 0, (byte) (now / 3600), (byte) (now / 60 % 60)})
                || hud.sent(new byte[] {0x2A, 30, 3, 0, (byte) ((now - 2) / 3600), (byte) ((now - 2) / 60 % 60)}));
    }

    @Test
    public void smartHudTalksThroughTheCommandWriter() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        // Eleven bytes: '*', '4', six digits, two 0xFF bytes and '#', the shape HudRulesTest
        // accepts for type 3.
        byte[] info = {'*', '4', '1', '2', '3', '4', '5', '6', (byte) 0xFF, (byte) 0xFF, '#'};
        link("SMARTHUD", info);
        // Commands for this device type are wrapped as 0x0A, 0x0A, '*', the body and '#'. The
        // first one is expected once linked.
        await(() -> hud.sent(new byte[] {0x0A, 0x0A, 0x2A, 3, 20, 0, 0, 0, 0, 0, 0, 0, 0x23}));

        GpsData gps = new GpsData();
        gps.valid = true;
        gps.speed = 88;
        // Handing GPS data straight to the service puts speed 88 in the seventh byte of the next
        // command.
        service.onGpsData(gps);
        await(() -> hud.sent(new byte[] {0x0A, 0x0A, 0x2A, 3, 50, 0, 88, 0, 0, 0, 0, 0, 0x23}));
    }

    @Test
    public void guidanceOfOllehAndOldTmapReachesTheHud() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        link("BullsOne", HudPeer.bullsOneInfo("00345678"));
        Intent clientBind = new Intent(host.app.getString(R.string.clientBindAction));

        // Type 2 selects the client behind host.ollehClient and type 3 the one behind
        // host.tmapOldClient. Each gets message 1 with a destination and event 1 in its data.
        activity.sendNaviTypeToService(2);
        AppHost.idle(1);
        Bundle olleh = new Bundle();
        olleh.putString("BOUNDFOR", "서울역");
        olleh.putInt("EVENT", 1);
        Message msg = Message.obtain(null, 1);
        msg.setData(olleh);
        new Messenger(host.ollehClient.onBind(clientBind)).send(msg);
        // The destination is expected among the sent bytes as its UTF-16BE encoding.
        await(() -> hud.sent("서울역".getBytes(StandardCharsets.UTF_16BE)));

        activity.sendNaviTypeToService(3);
        AppHost.idle(1);
        Bundle tmapOld = new Bundle();
        tmapOld.putString("BOUNDFOR", "부산역");
        tmapOld.putInt("EVENT", 1);
        msg = Message.obtain(null, 1);
        msg.setData(tmapOld);
        new Messenger(host.tmapOldClient.onBind(clientBind)).send(msg);
        await(() -> hud.sent("부산역".getBytes(StandardCharsets.UTF_16BE)));
    }

    @Test
    public void theServiceShowsTheHudModeNotification() {
        // Only creating the service, with no activity or link, is enough for the first
        // notification to carry the expected title.
        Robolectric.buildService(MainService.class).create();
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("안전주행모드", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void appStopActionEndsTheScreen() {
        activity = host.launch();
        // The broadcast is expected to reach MainBroadcastReceiver and, through MainService, make
        // the activity finish.
        host.app.sendBroadcast(new Intent(host.app.getString(R.string.ACTION_APP_STOP)));
        AppHost.idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onDestroyPutsTheAdapterBackAsItWas() {
        HudPeer.bond("BullsOne");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts off with the stored preference at 0. Launching turns it on, and
        // onDestroy is expected to turn it off again.
        shadowOf(adapter).setEnabled(false);
        host.prefs("PREFE_isBluetoothON", 0);
        activity = host.launch();
        AppHost.idle(2);
        assertTrue(adapter.isEnabled());

        host.mainService.onDestroy();
        assertFalse(adapter.isEnabled());
    }
}
