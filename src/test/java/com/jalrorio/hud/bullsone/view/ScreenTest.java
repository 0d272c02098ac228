/*
 * Drives the main activity's screens one behaviour at a time: grid taps, input checks,
 * notification rows, saved preferences, HUD-type tabs, back and swipe navigation, and dialogs
 * raised by the version check, the uninstall offer and service messages. Before launch, each test
 * sets up whatever it needs: the package manager, preferences, the Bluetooth adapter or a bonded
 * HUD peer. Results are read from Robolectric shadows (notifications, toasts, started intents,
 * shown dialogs) and from the default SharedPreferences.
 */
package com.jalrorio.hud.bullsone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrorio.api.hudbluetooth.bluetooth.HudPeer;
import com.jalrorio.hud.bullsone.AppHost;
import com.jalrorio.hud.bullsone.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /**
     * Registers a package that has only its name set, in both the PackageInfo and its
     * ApplicationInfo, so the app's lookups of installed packages find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(host.app.getPackageManager()).installPackage(info);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(host.app);
    }

    /**
     * Reads the title of the first notification the shadow manager holds; get(0) throws
     * IndexOutOfBoundsException if nothing was posted.
     */
    private String notificationTitle() {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    /** The shown alert dialog whose message starts so. */
    private static AlertDialog dialogSaying(String start) {
        // Walks every dialog the shadow recorded as shown, not only the latest one. ProgressDialog
        // extends AlertDialog and is skipped, so the firmware progress dialog never matches.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
                // The first match in shown order wins; a null message or a different start moves
                // on, and null comes back when nothing matches.
                if (message != null && message.toString().startsWith(start)) return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * After the click, idling lets the work posted by the button's handler run before the test
     * asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppHost.idle(1);
    }

    /**
     * Polls a condition that changes asynchronously, through the same helper the HUD peer uses.
     */
    private static void await(java.util.function.BooleanSupplier condition) {
        com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.await(condition);
    }

    @Test
    public void gridTapSendsTheNavigationTypeOfThatApp() {
        // Three navigation apps are installed before launch, so the grid has three entries. The
        // assertions expect index 2 to be the kt.navi entry and index 0 one of the two
        // com.skt.skaf entries.
        install("com.skt.skaf.l001mtm091");
        install("com.skt.skaf.l001mtm092");
        install("kt.navi");
        MainActivity activity = host.launch();
        android.widget.ListAdapter grid = activity.mainView.naviGrid.getAdapter();
        assertEquals(3, grid.getCount());

        // getView builds a fresh row for the position; clicking its image runs the adapter's
        // listener, and the chosen navigation mode shows up as the notification title.
        grid.getView(2, null, activity.mainView.naviGrid).findViewById(R.id.gridItem_imageView1).performClick();
        AppHost.idle(1);
        assertEquals("내비모드[Olleh]", notificationTitle());

        grid.getView(0, null, activity.mainView.naviGrid).findViewById(R.id.gridItem_imageView1).performClick();
        AppHost.idle(1);
        assertEquals("내비모드[Tmap]", notificationTitle());
    }

    @Test
    public void badSerialsToastAndAreNotSent() {
        MainActivity activity = host.launch();
        // The letter check comes before the length check: 12ab fails for non-digits, then the
        // digits-only 1234 fails for not being 8 digits long.
        activity.mainView.tmapSerialInput.setText("12ab");
        activity.mainView.serialSendButton.performClick();
        assertEquals("숫자만 입력해주세요.\nex)00000101", ShadowToast.getTextOfLatestToast());
        activity.mainView.tmapSerialInput.setText("1234");
        activity.mainView.serialSendButton.performClick();
        assertEquals("8자리로입력해 주세요.\nex)00000101", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationRowsToggleAndAreSavedAndTheThirdAsksForAccess() {
        MainActivity activity = host.launch();
        ListView list = activity.mainView.tapNotifyList;
        // Three rows, the first checked at start. Tapping row 0 clears it and stores false for the
        // call-number key; the read defaults to true, so false proves that a write happened.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.isItemChecked(0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(list.isItemChecked(0));
        assertFalse(prefs().getBoolean("BullsOne HUD_PREFE_isSelectedNotification_CallNumber", true));

        // The third row opens the system notification-listener settings instead of only toggling.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void preferencesAreSavedAndTheBrightTimeEndsMustDiffer() {
        MainActivity activity = host.launch();
        // without a HUD the service reports device type 0: the unknown HUD's preferences
        activity.mainView.unknownRestoreCheck.performClick();
        // The read defaults to 0, so a 1 can only come from the tap's write.
        assertEquals(1, prefs().getInt("BullsOne HUD_PREFE_isBluetoothON", 0));

        // applyBrightTime takes hour, minute and whether it is the start. A start of 20:30 saves
        // hour 20. The same 20:30 offered as the end equals the start, so it is refused with a
        // toast and the stored end hour stays 8.
        activity.applyBrightTime(20, 30, true);
        assertEquals(20, prefs().getInt("BullsOne HUD_PREFE_autoTime_Start_HH", 0));
        activity.applyBrightTime(20, 30, false);
        assertEquals("시작 시각과 다르게 설정해주세요", ShadowToast.getTextOfLatestToast());
        assertEquals(8, prefs().getInt("BullsOne HUD_PREFE_autoTime_End_HH", 0));
    }

    @Test
    public void theTtsBoxIsSavedWhenTapped() {
        HudPeer.bond("BullsOne");
        MainActivity activity = host.launch();
        activity.mainView.bullsOneTtsCheck.performClick();
        // One tap leaves the box unchecked and stores false; since the read defaults to true, the
        // box was checked before the tap and the value was written.
        assertFalse(activity.mainView.bullsOneTtsCheck.isChecked());
        assertFalse(prefs().getBoolean("BullsOne HUD_PREFE_isUseTTS", true));
    }

    @Test
    public void theUnknownTabIsFilledForAnyOtherHudType() {
        HudPeer.bond("RouteImage");
        // host.prefs takes key and value pairs. The message time 17 must show as [17초]. The
        // parking text is matched as a prefix, so text after it still passes. The brightness
        // sensor set to false selects the manual radio.
        host.prefs("PREFE_hudMessageShowTime", 17, "PREFE_PARKING_TEXT", "주차중 010", "PREFE_isHUDBrightnessSensor", false);
        MainActivity activity = host.launch();
        // hudType changes after launch, so the test waits for 10 before reading the unknown tab,
        // which is only filled once the type is known.
        await(() -> activity.hudType == 10);
        assertEquals("[17초]", activity.mainView.unknownMessageTimeText.getText().toString());
        assertTrue(activity.mainView.unknownParkingText.getText().toString().startsWith("주차중 010"));
        assertTrue(activity.mainView.unknownManualRadio.isChecked());
    }

    @Test
    public void withNoHudTheBrightTimeShowsOnTheUnknownTab() {
        // Bluetooth is switched on with no HUD bonded, so the activity is expected to settle on
        // hudType 0.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        MainActivity activity = host.launch();
        await(() -> activity.hudType == 0);
        activity.applyBrightTime(21, 5, true);
        // A start of 21 and 5 is shown zero-padded as 21:05, with the end at 08:00.
        assertEquals("야간밝기 적용시간 - 21:05~08:00", activity.mainView.unknownBrightTimeText.getText().toString());
    }

    @Test
    public void afterLeavingAndComingBackBackOnTheShownFirstTabAsksToExit() {
        MainActivity activity = host.launch();
        // Tab 2 is selected, then the activity runs through pause, stop, restart, start and
        // resume. It comes back on tab 0, where back opens the exit dialog instead of moving tabs.
        activity.selectTab(2);
        host.controller.pause().stop().restart().start().resume();
        AppHost.settle();
        assertEquals(0, activity.tabIndex);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogSaying("연동을 유지하시려면") != null);
    }

    @Test
    public void aScreenThatBindsAfterTheLinkOpensLearnsTheHudType() {
        // The services start and the peer attaches to the service's link before any activity
        // exists, so the activity built afterwards must learn type 3 from a link that is already
        // open when it binds.
        HudPeer hud = HudPeer.bond("SMARTHUD-2GN");
        host.startServices();
        AppHost.idle(1);
        hud.attach(host.mainService.hudBluetooth);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        await(() -> activity.hudType == 3);
    }

    @Test
    public void parkingDialogSaveStoresTheText() {
        // Navigation type 0 is stored before launch. Dialog 2 has an EditText as its view, and its
        // positive button saves that text under the parking key.
        host.prefs("PREFE_isNaviGoing_byType", 0);
        MainActivity activity = host.launch();
        activity.dialogController.showDialog(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("잠시 주차 010");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("잠시 주차 010", prefs().getString("BullsOne HUD_PREFE_PARKING_TEXT", null));
    }

    @Test
    public void flingAndBackMoveBetweenTabsAndBackOnTheFirstAsksToExit() {
        MainActivity activity = host.launch();
        long t = SystemClock.uptimeMillis();
        // A right-to-left swipe: down at x 300, move to 200, up at 50 within 40 ms, 250 px left
        // with no vertical change. It takes the activity from tab 0 to tab 1.
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(1, activity.tabIndex);

        // Back from tab 1 returns to tab 0. Back again on tab 0 opens the exit dialog, whose
        // negative button leaves the activity running and the reply messenger still set.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, activity.tabIndex);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialogSaying("연동을 유지하시려면"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertTrue(host.mainService.replyMessenger != null);
    }

    @Test
    public void versionCheckOffersTheUpdateWhenTheServerHasANewerVersion() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/version", exchange -> {
            byte[] body = "1.1".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = host.launch();
            // The dialog appears only after the reply arrives, so the test polls for it before
            // clicking.
            await(() -> dialogSaying("새로운 버전(1.1)") != null);
            click(dialogSaying("새로운 버전(1.1)"), DialogInterface.BUTTON_POSITIVE);
            // Accepting the update opens the version URL and finishes the activity.
            assertEquals("http://127.0.0.1:8765/version", shadowOf(activity).getNextStartedActivity().getDataString());
            assertTrue(activity.isFinishing());
        } finally {
            // stop(0) frees the port at once, even when an assertion failed, so later tests can
            // bind it again.
            server.stop(0);
        }
    }

    @Test
    public void versionCheckStaysQuietWithoutAServer() {
        host.launch();
        // With nothing listening on the version address, no update dialog is shown.
        assertNull(dialogSaying("새로운 버전"));
    }

    @Test
    public void outdatedAppIsOfferedForUninstall() {
        // With this package installed, launch offers its removal. The positive button starts
        // ACTION_DELETE with a package: URI for it.
        install("com.jalrorio.hud.smarthud");
        MainActivity activity = host.launch();
        click(dialogSaying("이 어플리케이션은"), DialogInterface.BUTTON_POSITIVE);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.jalrorio.hud.smarthud", uninstall.getDataString());
    }

    @Test
    public void serviceMessagesShowTheNoHudDialogAndTheFirmwareProgress() {
        // Bluetooth is on but nothing is paired, so the service's report opens the no-HUD dialog.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        host.launch();
        AppHost.idle(1);
        assertTrue(dialogSaying("페어링된 HUD가 없습니다.") != null);

        // The status message carries 64, which sets the progress dialog's maximum, and index 5
        // sets its progress. Both travel through the service's messenger and need an idle to
        // arrive.
        host.mainService.sendStatusWithArg("Firmware Update!", 64);
        host.mainService.sendFirmwareIndex(5);
        AppHost.idle(1);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(64, progress.getMax());
        assertEquals(5, progress.getProgress());
    }
}
