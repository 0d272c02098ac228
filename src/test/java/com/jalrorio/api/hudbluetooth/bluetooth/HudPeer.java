package com.jalrorio.api.hudbluetooth.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.jalrorio.api.packet.stream.ChecksumPacketStream;
import com.jalrorio.hud.bullsone.AppHost;
import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.service.MainService;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The HUD's side of the link: a bonded device of the given name, and, once the app has connected,
 * the socket's streams (what the app wrote is collected; frames can be fed to it).
 */
public final class HudPeer {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private OutputStream feeder;

    public static HudPeer bond(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return new HudPeer();
    }

    /** Bonds one more device, of no name yet, beside the HUD. */
    public static BluetoothDevice alsoBond(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return device;
    }

    /** The info frame of a BullsOne that runs the app's firmware. */
    public static byte[] bullsOneInfo(String serial) {
        return bullsOneInfo(serial, RuntimeEnvironment.getApplication().getString(R.string.versionCheck_FW_BULLSONE));
    }

    /** The BullsOne's info frame: two bytes, the ten-character firmware version, then the eight-digit serial. */
    public static byte[] bullsOneInfo(String serial, String version) {
        byte[] body = new byte[20];
        body[0] = 1;
        body[1] = 1;
        System.arraycopy(version.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, body, 2, 10);
        System.arraycopy(serial.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, body, 12, 8);
        return frame(body);
    }

    /** A bonded HUD of that name, the app started, and the HUD's info frame answered. */
    public static HudPeer link(AppHost host, String name, byte[] info) throws IOException {
        HudPeer hud = bond(name);
        host.launch();
        MainService service = host.mainService;
        hud.attach(service.hudBluetooth);
        hud.feed(info);
        await(() -> service.getConnectionState() == 3);
        return hud;
    }

    /** Waits until the app has opened the socket's streams, and starts collecting what it writes. */
    public HudPeer attach(Bluetooth bluetooth) {
        final BluetoothSocket[] socket = new BluetoothSocket[1];
        await(() -> bluetooth.inputStream != null && (socket[0] = bluetooth.socket) != null);
        final InputStream sink = shadowOf(socket[0]).getOutputStreamSink();
        feeder = shadowOf(socket[0]).getInputStreamFeeder();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (true) {
                try {
                    int n = sink.read(buffer);
                    if (n > 0) synchronized (written) { written.write(buffer, 0, n); }
                } catch (IOException e) {
                    try { Thread.sleep(10); } catch (InterruptedException stop) { return; }
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    public byte[] written() {
        synchronized (written) { return written.toByteArray(); }
    }

    public void clear() {
        synchronized (written) { written.reset(); }
    }

    public void feed(byte[] frame) throws IOException {
        feeder.write(frame);
        feeder.flush();
    }

    /** A frame in the app's checksum framing, as the HUD sends it. */
    public static byte[] frame(byte... body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new ChecksumPacketStream(out).writePacket(body);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    public static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }

    public boolean sent(byte[] part) {
        return indexOf(written(), part) >= 0;
    }

    /** Runs the main looper while background threads work, until the condition holds (15 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
