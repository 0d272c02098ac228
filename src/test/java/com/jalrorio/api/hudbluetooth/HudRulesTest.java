/*
 * Checks rules the HUD link depends on, using objects built directly without a connection. It
 * covers frame validation for two device types, the time window of automatic brightness, the
 * firmware block mask and its acknowledgement, and how lane arrays map to route data.
 */
package com.jalrorio.api.hudbluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrorio.api.device.TimeOfDay;
import com.jalrorio.api.hudbluetooth.bluetooth.HudPeer;
import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.RouteData;
import com.jalrorio.hud.bullsone.FirmwareLoader;
import com.jalrorio.hud.bullsone.settings.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the HUD link rests on. */
@RunWith(RobolectricTestRunner.class)
public class HudRulesTest {

    /**
     * Passes null as the second argument and sets the device type directly, since isValidFrame
     * differs by type: 4 in the framing test, 3 in the star-and-digits test.
     */
    private static SmartHudBluetooth hudOfType(int type) {
        SmartHudBluetooth hud = new SmartHudBluetooth(RuntimeEnvironment.getApplication(), null);
        hud.deviceType = type;
        return hud;
    }

    @Test
    public void checksumFramingAndItsCheck() {
        byte[] frame = HudPeer.frame((byte) 1, (byte) 0);
        // The byte before the end equals the sum of the eight before it: 36 + 1 + 22 + 42 + 10 + 1
        // + 0 + 0 = 112 = 0x70.
        assertArrayEquals(new byte[] {0x24, 1, 0x16, 0x2A, 10, 1, 0, 0, 0x70, 0x23}, frame);

        SmartHudBluetooth bullsOne = hudOfType(4);
        assertTrue(bullsOne.isValidFrame(frame));
        byte[] badSum = frame.clone();
        badSum[8]++;
        assertFalse(bullsOne.isValidFrame(badSum));
        byte[] noEnd = frame.clone();
        noEnd[9] = 0;
        assertFalse(bullsOne.isValidFrame(noEnd));
        assertFalse(bullsOne.isValidFrame(new byte[] {0x24, 1, 0x16}));
    }

    @Test
    public void smartHudFrameIsStarFourSixDigitsAndTheEnd() {
        SmartHudBluetooth smartHud = hudOfType(3);
        assertTrue(smartHud.isValidFrame(new byte[] {'*', '4', '1', '2', '3', '4', '5', '6', (byte) 0xFF, (byte) 0xFF, '#'}));
        // A letter among the six digits fails; so do the two bytes before '#' unless both are
        // 0xFF.
        assertFalse(smartHud.isValidFrame(new byte[] {'*', '4', '1', '2', 'x', '4', '5', '6', (byte) 0xFF, (byte) 0xFF, '#'}));
        assertFalse(smartHud.isValidFrame(new byte[] {'*', '4', '1', '2', '3', '4', '5', '6', (byte) 0xFF, 0, '#'}));
    }

    @Test
    public void autoBrightnessAppliesInsideTheTimeWindowEvenAcrossMidnight() {
        Settings2 settings = new Settings2();
        settings.hudBrightnessAuto = true;
        settings.hudBrightness = 200;
        settings.hudBrightnessAutoMode = 40;
        int hour = (int) (TimeOfDay.getSecondsOfDay() / 3600);

        settings.autoTimeStartHh = hour;
        settings.autoTimeStartMm = 0;
        // A window from hour:00 to the next hour's :59 holds now, so the automatic value 40 is
        // used; % 24 turns 23 + 1 into 0.
        settings.autoTimeEndHh = (hour + 1) % 24;
        settings.autoTimeEndMm = 59;
        assertEquals(40, settings.toHudConfig().brightness);

        // a window that ends before it starts wraps past midnight and still holds now
        settings.autoTimeStartHh = hour == 0 ? 23 : hour;
        // At hour 0, a start of 0 would not wrap, so 23:00 to 1:30 is used instead; now, at 0:xx,
        // falls inside it.
        settings.autoTimeEndHh = hour == 0 ? 1 : 0;
        settings.autoTimeEndMm = 30;
        assertEquals(40, settings.toHudConfig().brightness);

        // A window that starts next hour and ends the hour after never holds now, so the manual
        // 200 is used.
        settings.autoTimeStartHh = (hour + 1) % 24;
        settings.autoTimeEndHh = (hour + 2) % 24;
        assertEquals(200, settings.toHudConfig().brightness);

        settings.hudBrightnessAuto = false;
        settings.autoTimeStartHh = hour;
        assertEquals(200, settings.toHudConfig().brightness);
    }

    @Test
    public void firmwareMaskMarksTheImageBlocksAndTheAckClearsThem() {
        FirmwareLoader loader = new FirmwareLoader(RuntimeEnvironment.getApplication());
        // 1000 bytes need 8 blocks of 128, since 7 blocks hold only 896.
        assertEquals(1000, loader.loadFirmware(4));
        // 1000 bytes are 8 blocks of 128: the first mask byte is cleared, the rest set
        assertEquals(0, loader.mask[0]);
        assertEquals(-1, loader.mask[1]);

        byte[] response = new byte[71];
        // Bytes 5 and 6 are where frame(1, 0) above puts its body. Byte 7 carries one bit per
        // block.
        response[5] = 1;
        response[6] = 1;
        response[7] = (byte) 0x7F;
        // 0x7F leaves bit 7, block 7, unacknowledged, so the check fails and the bits are kept in
        // ackBits.
        assertFalse(loader.checkResponse(response));
        assertEquals((byte) 0x7F, loader.ackBits[0]);
        response[7] = (byte) 0xFF;
        assertTrue(loader.checkResponse(response));
        response[6] = 0;
        assertFalse(loader.checkResponse(response));
    }

    @Test
    public void routeDataKeepsIdsXsAndYsApart() {
        NaviData data = new NaviData();
        data.laneTurnInfo = new int[] {1};
        data.laneAvailable = new int[] {2};
        // Distinct values in each array show whether any is copied into the wrong route field.
        data.laneExtraInfo = new int[] {3};
        RouteData route = data.toRouteData();
        assertArrayEquals(new int[] {1}, route.pointIds);
        assertArrayEquals(new int[] {2}, route.pointXs);
        assertArrayEquals(new int[] {3}, route.pointYs);
    }
}
