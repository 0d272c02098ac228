/*
 * Checks that calls, SMS, posted notifications and accessibility events reach the HUD as text, and
 * that the notification list shows the expected rows. Each relay test links a BullsOne with
 * HudPeer.link and triggers an event through a Robolectric shadow, a broadcast or a direct
 * listener call. It then searches the bytes the app wrote for a part built by textFrame. The
 * Contacts provider supplies the caller's name, and preferences written before launch choose which
 * sources are relayed.
 */
package com.jalrorio.api.notification;

import static com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.jalrorio.api.hudbluetooth.bluetooth.HudPeer;
import com.jalrorio.api.notification.accessibility.AccessibilityListener;
import com.jalrorio.api.notification.notificationlistener.NotificationListener;
import com.jalrorio.hud.bullsone.AppHost;
import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NotificationRelayTest {
    /**
     * A new AppHost per test; preferences must be written through it before HudPeer.link or
     * launch, because those start the services that read them.
     */
    private final AppHost host = new AppHost();

    /** The phone's contacts: one number with a name. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Looks up by the URI's last path segment. Only 01012345678 gets a row with display_name;
         * any other number gets an empty cursor, so an unknown caller has no name.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"display_name"});
            if ("01012345678".equals(uri.getLastPathSegment())) cursor.addRow(new Object[] {"홍길동"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A text frame of the given type (the HUD's line) carrying the text. */
    private static byte[] textFrame(int type, String text) {
        byte[] utf16 = text.getBytes(StandardCharsets.UTF_16BE);
        // Five header bytes, then the UTF-16BE text. Bytes 0 and 1 are 4 and 3, bytes 2 and 3 stay
        // zero, and byte 4 is the type. For type 6 and "AB" this gives 04 03 00 00 06 00 41 00 42,
        // nine bytes. It is searched as a run inside the written bytes, without the checksum
        // framing around it.
        byte[] part = new byte[5 + utf16.length];
        part[0] = 4;
        part[1] = 3;
        part[4] = (byte) type;
        System.arraycopy(utf16, 0, part, 5, utf16.length);
        return part;
    }

    @Before
    public void freshProcess() throws Exception {
        // CallSmsNotifier starts listening once a process; each test is a new process here
        java.lang.reflect.Field started = CallSmsNotifier.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
        // Registers Contacts under the contacts authority, so the app's name lookup for the
        // ringing number queries it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    private void ring() {
        TelephonyManager phone = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow passes the ringing state and number to the app's phone state listener. Two
        // seconds of main looper time let the name lookup and the send run.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01012345678");
        AppHost.idle(2);
    }

    @Test
    public void aRingingCallShowsTheCallersNameWhenCallsAreSelected() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        // a notification service of this process that was destroyed before
        Robolectric.buildService(NotificationService.class).create().destroy();
        HudPeer hud = HudPeer.link(host, "BullsOne", HudPeer.bullsOneInfo("00345678"));
        ring();
        await(() -> hud.sent(textFrame(6, "홍길동")));
    }

    @Test
    public void aRingingCallIsNotShownWhenCallsAreNotSelected() throws Exception {
        // The varargs are key, value pairs, so both preferences are set in one call.
        host.prefs("PREFE_isAutoStartNavi", false, "PREFE_isSelectedNotification_CallNumber", false);
        HudPeer hud = HudPeer.link(host, "BullsOne", HudPeer.bullsOneInfo("00345678"));
        ring();
        // A missing frame cannot be awaited, so two more seconds of looper time pass before
        // checking that the caller's name was never written.
        AppHost.idle(2);
        assertFalse(hud.sent(textFrame(6, "홍길동")));
    }

    @Test
    public void anSmsShowsItsSendersNameAsTypeZero() throws Exception {
        host.prefs("PREFE_isAutoStartNavi", false);
        HudPeer hud = HudPeer.link(host, "BullsOne", HudPeer.bullsOneInfo("00345678"));
        // SMS-DELIVER from 01012345678, text "hi"
        byte[] pdu = {0x00, 0x04, 0x0B, (byte) 0x81, 0x10, 0x10, 0x32, 0x54, 0x76, (byte) 0xF8, 0x00, 0x00,
                0x62, 0x21, 0x61, 0x21, 0x43, 0x50, 0x00, 0x02, (byte) 0xE8, 0x34};
        // Broadcast straight to the app's receivers, with the pdus array and format extras that
        // the SMS intent carries.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu});
        sms.putExtra("format", "3gpp");
        host.app.sendBroadcast(sms);
        // The SMS sender's name goes out as type 0, whereas the ringing call's name went as type
        // 6.
        await(() -> hud.sent(textFrame(0, "홍길동")));
    }

    private static StatusBarNotification posted(String packageName, String text) {
        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // Notification id 1, no tag, uid and pid 0, no group key and post time 0. Only EXTRA_TEXT
        // is set, and a null text leaves that key holding null.
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0);
    }

    /** A linked BullsOne, with com.kakao.talk's notifications selected on the screen. */
    private HudPeer linkWithKakaoTalkSelected() throws Exception {
        // The list preference holds a JSON array string of package names; com.other.app is left
        // out of it.
        host.prefs("PREFE_isAutoStartNavi", false, "PREFE_isSelectedNotificationList", "[\"com.kakao.talk\"]");
        return HudPeer.link(host, "BullsOne", HudPeer.bullsOneInfo("00345678"));
    }

    @Test
    public void aPostedNotificationOfASelectedAppReachesTheHudAndOthersDoNot() throws Exception {
        HudPeer hud = linkWithKakaoTalkSelected();
        // The listener is built by Robolectric rather than bound by the system; idle(1) runs
        // whatever its creation posted to the main looper.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        AppHost.idle(1);

        // The unselected package is posted first, so by the time the selected one's frame has
        // arrived, the other's text would also be in the written bytes if it had been sent.
        listener.onNotificationPosted(posted("com.other.app", "광고입니다"));
        listener.onNotificationPosted(posted("com.kakao.talk", "새 메시지"));
        await(() -> hud.sent(textFrame(0, "새 메시지")));
        assertFalse(hud.sent("광고입니다".getBytes(StandardCharsets.UTF_16BE)));
    }

    @Test
    public void aNotificationWithNeitherTextNorTickerSendsNothing() throws Exception {
        HudPeer hud = linkWithKakaoTalkSelected();
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        AppHost.idle(1);

        StatusBarNotification titleOnly = posted("com.kakao.talk", null);
        titleOnly.getNotification().extras.putCharSequence(Notification.EXTRA_TITLE, "제목");
        listener.onNotificationPosted(titleOnly);
        listener.onNotificationPosted(posted("com.kakao.talk", "새 메시지"));
        await(() -> hud.sent(textFrame(0, "새 메시지")));
        // Guards against the missing text being turned into the string "null" and sent.
        assertFalse(hud.sent(textFrame(0, "null")));
    }

    @Test
    public void belowApi18AnAccessibilityEventSendsItsTextItself() throws Exception {
        HudPeer hud = linkWithKakaoTalkSelected();
        // below API 18 the notification service hands its messenger to the accessibility listener
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only around onBind and restored in finally, so the rest of this test
        // and later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
        try {
            host.notificationService.onBind(new Intent(host.app, NotificationService.class));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.kakao.talk");
        event.getText().add("Lunch at noon?");
        // The listener is built and called directly; its text is expected to reach the HUD through
        // the messenger that onBind handed over above.
        Robolectric.buildService(AccessibilityListener.class).create().get().onAccessibilityEvent(event);
        await(() -> hud.sent(textFrame(0, "Lunch at noon?")));
    }

    @Test
    public void withNotificationAccessTheListShowsTheInstalledAppsAfterCallAndSms() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.kakao.talk";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.kakao.talk";
        // nonLocalizedLabel gives the label without resources; the registry keys its rows by this
        // label and maps the label back to the package.
        info.applicationInfo.nonLocalizedLabel = "KakaoTalk";
        shadowOf(host.app.getPackageManager()).installPackage(info);
        host.prefs("PREFE_isSelectedNotificationList", "[\"com.kakao.talk\"]");
        // A component in enabled_notification_listeners is how the platform records notification
        // access, so this grants it to the app's listener.
        Settings.Secure.putString(host.app.getContentResolver(), "enabled_notification_listeners",
                host.app.getPackageName() + "/com.jalrorio.api.notification.notificationlistener.NotificationListener");

        NotificationRegistry registry = new NotificationRegistry(host.app);
        // The call and SMS rows come first, at indexes 0 and 1, so an installed app's row can only
        // be at 2 or later.
        assertEquals(host.app.getString(R.string.isSelectedNotification_CallNumber), registry.keys.get(0));
        assertEquals(host.app.getString(R.string.isSelectedNotification_SMS), registry.keys.get(1));
        int row = registry.keys.indexOf("KakaoTalk");
        assertTrue(row >= 2);
        assertEquals("com.kakao.talk", registry.labels.get("KakaoTalk"));

        MainActivity activity = host.launch();
        // The activity's list has one row per registry key, and the row of the selected package is
        // checked.
        assertEquals(registry.keys.size(), activity.mainView.tapNotifyList.getAdapter().getCount());
        assertTrue(activity.mainView.tapNotifyList.isItemChecked(row));
    }
}
