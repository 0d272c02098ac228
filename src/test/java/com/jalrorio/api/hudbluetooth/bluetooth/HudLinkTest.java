package com.jalrorio.api.hudbluetooth.bluetooth;

import static com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.await;
import static com.jalrorio.api.hudbluetooth.bluetooth.HudPeer.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalrorio.hud.bullsone.AppHost;
import com.jalrorio.hud.bullsone.service.MainService;
import com.jalrorio.hud.bullsone.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HudLinkTest {

    /** The BullsOne's info frame: twelve bytes, then the eight-digit serial. */
    static byte[] infoFrame(String serial) throws Exception {
        byte[] body = new byte[20];
        body[0] = 1;
        body[1] = 1;
        System.arraycopy(serial.getBytes(StandardCharsets.US_ASCII), 0, body, 12, 8);
        return frame(body);
    }

    @Test
    public void bondedBullsOneConnectsReadsItsSerialAndStartsTheChosenNavigation() throws Exception {
        HudPeer hud = HudPeer.bond("BullsOne");
        AppHost host = new AppHost();
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putInt("BullsOne HUD_PREFE_isNaviGoing_byType", 1).commit();
        MainActivity activity = host.launch();
        MainService service = host.mainService;

        hud.attach(service.hudBluetooth);
        await(() -> hud.sent(frame((byte) 1, (byte) 0)));

        hud.feed(infoFrame("00345678"));
        await(() -> service.getConnectionState() == 3);
        await(() -> "[내비모드] - Tmap 네비게이션과 연동합니다.".equals(activity.mainView.statusText));
        Intent started;
        do {
            started = shadowOf(host.app).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        assertEquals("com.skt.skaf.l001mtm091", started.getComponent().getPackageName());
    }
}
