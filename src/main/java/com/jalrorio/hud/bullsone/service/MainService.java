/*
 * Runs an Android background service that links a Bluetooth head-up display with the phone's GPS,
 * notification and navigation services, and reports status to one bound client. On bind it goes to
 * the foreground, binds the navigation and notification services, and returns a Messenger backed
 * by messageHandler. The client's own Messenger, kept in replyMessenger, receives status text,
 * dialog ids, settings and firmware progress. reconnectHud creates the SmartHudBluetooth client
 * for the first bonded HUD, and handleFirmwarePacket takes device type, link status and payload to
 * read serials, decide on a firmware update and resend missing blocks. While
 * bluetoothStatus.status is 3, speed, notifications and settings are forwarded to the HUD;
 * selectNavi launches a chosen navigation app, and onDestroy releases everything and sets the
 * Bluetooth adapter from the stored settings.
 */
package com.jalrorio.hud.bullsone.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.jalrorio.api.ByteUtils;
import com.jalrorio.api.connection.GpsData;
import com.jalrorio.api.connection.GpsListener;
import com.jalrorio.api.connection.GpsTracker;
import com.jalrorio.api.device.TimeOfDay;
import com.jalrorio.api.hudbluetooth.HudDevice;
import com.jalrorio.api.hudbluetooth.HudSetting;
import com.jalrorio.api.hudbluetooth.SmartHudBluetooth;
import com.jalrorio.api.hudbluetooth.bluetooth.BluetoothCallback;
import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.NaviService;
import com.jalrorio.api.notification.NotificationService;
import com.jalrorio.api.notification.accessibility.AccessibilityListener;
import com.jalrorio.api.notify.HudNotification;
import com.jalrorio.hud.bullsone.FirmwareLoader;
import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.settings.Settings2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MainService extends Service implements GpsListener
{
    private final int timeoutSeconds = 3600;
    public boolean connected = false;
    public int speed = 0;
    public int settingsMinute = 0;
    public int retryCount = 3;
    int state = 1;
    public int naviMode = 0;
    /**
     * Every selectNavi call sets this to 1, and while it is not 0 sendCurrentSpeed sends nothing
     * to the HUD.
     */
    public int guidanceState = 0;
    /**
     * Starts at -3, and selectNavi sets it back to -3 on every call, whatever the outcome.
     */
    public int lastNaviMode = -3;
    public int lastGuidanceState = -3;
    public boolean firstRun = true;
    /**
     * A successful selectNavi sets this to 1, 2 or 3. onNaviEvent reads it to pick a status text
     * and has texts only for 0, 1 and 2.
     */
    public int naviSelection = 0;
    /**
     * message handler to send and receive messages from clients
     */
    private ServiceHandler messageHandler;
    /**
     * used to send messages to client
     */
    public Messenger replyMessenger;
    /**
     * 마지막으로 UI에 전송한 상태 메시지
     */
    String statusMessage = "";
    private MessengerConnection notificationConnector = null;
    private MessengerConnection naviConnector = null;
    /**
     * Holds the link status and, from onCreate, whether the Bluetooth adapter was on at start.
     * Status 3 is the only value that the senders in this class treat as connected.
     */
    public ServiceOptions bluetoothStatus;
    /**
     * Written by handleFirmwarePacket for every type 3 or 4 packet in link status 0 or 1.
     * selectNavi builds the navigation serial from its entry 1.
     */
    SerialInfo parsedData;
    private GpsTracker gpsTracker;
    /**
     * Created in onCreate and released in onDestroy. It supplies the image, the block size and the
     * acknowledgement bitmap used during an update.
     */
    FirmwareLoader firmwareImage;

    private HudNotification hudNotification;
    Settings2 navSettings;
    private MainBroadcastReceiver screenReceiver;

    /**
     * Bluetooth Client
     */
    public SmartHudBluetooth hudBluetooth;
    private List<HudDevice> hudDevices;
    private HudDevice selectedHud;
    public Map<String, String> settingsMap;
    /**
     * Passed to every SmartHudBluetooth that reconnectHud creates, so that HUD events reach this
     * service through BluetoothEventHandler.
     */
    private BluetoothCallback bluetoothCallback = new BluetoothEventHandler(this);

    public MainService()
    {
    }

    private SerialInfo parseData(int deviceType, byte[] payload)
    {
        // A null payload yields null instead of an empty SerialInfo. selectNavi reports that case
        // as bad serial data.
        if (payload == null) return null;
        SerialInfo sInfo = new SerialInfo();
        // Type 3 keeps these two leading characters, while type 4 resets the string for each
        // group.
        String serialNumber = "00";

        switch (deviceType)
        {
            // Bytes 2 through 7 each have 48 subtracted and are appended as decimal numbers. A
            // byte from 48 to 57 adds one digit, so six such bytes give an eight-character entry
            // 1. A byte outside that range appends another number; for example, byte 65 appends
            // 17.
            case 3:
                //시리얼 파싱하기
                for (int i = 2; i < 8; i++)
                    serialNumber += (ByteUtils.toUnsigned(payload[i])) - 48;
                sInfo.setSerial(1, serialNumber);
                break;
            case 4:
                // The group loop stops at the value of byte 4 minus 3. For byte 4 = 36 the limit
                // is 33, so groups start at offsets 17 and 25 and become entries 1 and 2.
                int index = 1, length = ByteUtils.toUnsigned(payload[4]) - 3;
                for (int i = 17; i < length; i += 8)
                {
                    serialNumber = "";
                    for (int k = 0; k < 8; k++)
                    {
                        // Only bytes from 48 to 57 count. The entry is rewritten after each digit,
                        // so it ends with every digit of its group. A group with no digits never
                        // sets its entry, but the index still advances.
                        if (ByteUtils.toUnsigned(payload[i + k]) <= 57 && ByteUtils.toUnsigned(payload[i + k]) >= 48)
                        {
                            serialNumber += ByteUtils.toUnsigned(payload[i + k]) - 48;
                            sInfo.setSerial(index, serialNumber);
                        }
                    }
                    index++;
                }
                break;
            default:
                break;
        }
        return sInfo;
    }

    /**
     * Returns true only when the payload has exactly nine bytes and each one equals the table
     * below. A null payload or any other length gives false.
     */
    boolean isIncorrectPacket(byte[] payload)
    {
        if ((payload == null) || (payload.length != 9))
        {
            return false;
        }

        byte[] Incorrect = {73, 110, 99, 111, 114, 114, 101, 99, 116};
        int length = Incorrect.length;
        for (int i = 0; i < length; i++)
        {
            if (Incorrect[i] != payload[i]) return false;
        }

        return true;
    }

    private void sendToNavi(String sn)
    {
        // Nothing is sent until naviConnector holds a remote messenger, so a serial sent before
        // the navigation binding connects is dropped. The type argument is always TYPE_T_MAP.
        if (naviConnector != null && naviConnector.getRemoteMessenger() != null)
        {
            Messenger navi = naviConnector.getRemoteMessenger();
            Message msg = Message.obtain();
            msg.what = NaviService.MSG_CLIENT_SERIAL;
            msg.obj = sn;
            msg.arg1 = NaviService.TYPE_T_MAP;
            try
            {
                navi.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only device type 4 can ask for an update. Bytes 7 to 16 are read as ten characters and
     * compared, ignoring case, with the fixed string and the version resource. Any other type, or
     * a null payload, returns false.
     */
    private boolean checkFirmwareVersion(int deviceType, byte[] payload)
    {
        if (payload != null)
        {
            switch (deviceType)
            {
                case 4:
                {
                    String version = "";
                    for (int i = 7; i < 17; i++)
                    {
                        version += (char) ByteUtils.toUnsigned(payload[i]);
                    }
                    if (!version.equalsIgnoreCase("Ver.4.0000")
                            && !version.equalsIgnoreCase(getApplication().getString(R.string.versionCheck_FW_BULLSONE)))
                    {
                        // a matching version does not request an update; any other asks for one
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Sends the HUD device type to the client under message code 12 and returns that same value.
     * It returns 0 without sending when the HUD client or the reply messenger is missing.
     */
    final int sendDeviceType()
    {
        int check = 0;
        if (hudBluetooth != null && replyMessenger != null)
        {
            Message msg = Message.obtain();
            msg.what = 12;
            msg.arg1 = hudBluetooth.getDeviceType();
            try
            {
                replyMessenger.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            check = msg.arg1;
        }
        return check;
    }

    private void bindNotificationService()
    {
        // The service started depends on the API level, with 18 and above using
        // NotificationService. The binding below always targets NotificationService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            startService(new Intent(this, NotificationService.class));
        else
            startService(new Intent(this, AccessibilityListener.class));

        notificationConnector = new MessengerConnection(messageHandler, 1, "NotificationService");
        bindService(new Intent(this, NotificationService.class), notificationConnector, Context.BIND_AUTO_CREATE);
    }

    private void bindNaviService()
    {
        naviConnector = new MessengerConnection(messageHandler, NaviService.MSG_CLIENT_REPLYTO, "NaviService");
        bindService(new Intent(this, NaviService.class), naviConnector, Context.BIND_AUTO_CREATE);
    }

    private void sendNaviMode(int mode)
    {
        // Like sendToNavi, a mode sent before the navigation binding has a remote messenger is
        // silently dropped.
        if (naviConnector != null && naviConnector.getRemoteMessenger() != null)
        {
            Messenger navi = naviConnector.getRemoteMessenger();
            Message msg = Message.obtain();
            msg.what = NaviService.MSG_CLIENT_SETTING;
            msg.arg1 = mode;
            try
            {
                navi.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void unbindNotificationService()
    {
        // A binding is unbound even before it connected, and the reference is cleared so a later
        // bind starts fresh.
        if (notificationConnector != null)
            unbindService(notificationConnector);
        notificationConnector = null;
    }

    private void unbindNaviService()
    {
        // A binding is unbound even before it connected, and the reference is cleared.
        if (naviConnector != null)
            unbindService(naviConnector);
        naviConnector = null;
    }

    /**
     * Returns 0 at once when there is no HUD client. Step 2 yields 2 after sending the image size,
     * or 3 when the image is missing or the send fails. Steps 0 and 1 yield 1 after starting the
     * protocol, even if that fails. Any other step yields 0.
     */
    public int requestFirmwareStep(int step)
    {
        if (hudBluetooth == null) return 0;

        int status = 0;
        switch (step)
        {
            case 2:
                status = 2;
                if (firmwareImage != null && firmwareImage.image != null)
                {
                    try
                    {
                        statusMessage = "HUD의 펌웨어 업데이트를 시작합니다! 잠시만 기다려 주세요.";
                        sendStatusMessage(statusMessage);
                        Log.d("MainService", "sendRequestPacket - mHUDBluetooth.sendFWInfo(mFirmware.Size_Data); ");
                        hudBluetooth.sendImageSize(firmwareImage.imageSize);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        status = 3;
                    }
                }
                else
                {
                    status = 3;
                }

                break;

            case 1:

            case 0:

                status = 1;
                statusMessage = "HUD와 연결 성공! 이제 HUD정보를 가져옵니다.";
                sendStatusMessage(statusMessage);
                try
                {
                    hudBluetooth.startProtocol();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                break;

            default:

                break;
        }

        // Every call that gets past the null check blocks the calling thread for 200 ms, whatever
        // the step's outcome.
        try
        {
            Thread.sleep(200);
        }
        catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }

        return status;
    }

    /**
     * Returns 0 for an unknown device type or link status. Otherwise it returns 2 while an update
     * proceeds and 3 when the exchange has finished.
     */
    public int handleFirmwarePacket(int deviceType, int linkStatus, byte[] payload)
    {
        int status = 0;
        switch (deviceType)
        {
            // For type 3, checkFirmwareVersion always returns false. Link status 0 or 1 therefore
            // always takes the success branch: the serial is parsed, power state 0 is sent and 3
            // is returned.
            case 3:
            {
                switch (linkStatus)
                {
                    case 0:
                    case 1:
                        // parsedData is replaced on every status 0 or 1 packet, and becomes null
                        // when the payload is null.
                        parsedData = parseData(deviceType, payload);
                        if (checkFirmwareVersion(deviceType, payload))
                        {
                            statusMessage = "HUD펌웨어를 업데이트합니다! 잠시만 기다려주세요.";
                            sendStatusMessage(statusMessage);
                            status = 2;
                        }
                        else
                        {
                            statusMessage = "HUD정보 읽기 성공! 네비게이션을 실행해 주세요.";
                            sendStatusMessage(statusMessage);
                            // This dereferences hudBluetooth without a null check, so the HUD
                            // client must exist when type 3 packets arrive.
                            setPowerState(0);
                            status = 3;
                        }
                        break;
                    case 2:
                        status = 2;
                        break;
                    case 3:
                        status = 3;
                        break;
                }
                break;
            }
            case 4:
            {
                switch (linkStatus)
                {
                    case 0:
                    case 1:
                        parsedData = parseData(deviceType, payload);
                        if (checkFirmwareVersion(deviceType, payload))
                        {
                            statusMessage = "HUD펌웨어를 업데이트합니다! 잠시만 기다려주세요.";
                            sendStatusMessage(statusMessage);
                            if (firmwareImage == null)
                            {
                                firmwareImage.loadFirmware(deviceType);
                            }
                            // When an update is needed and the image size is not negative,
                            // requestFirmwareStep(2) sends the image size at once and 2 is
                            // returned.
                            if (firmwareImage != null)
                            {
                                if (firmwareImage.getImageSize() < 0)
                                {
                                    status = 3;
                                    // This break leaves the link-status switch, so 3 is returned
                                    // without sending anything to the HUD.
                                    break;
                                }
                                status = 2;
                                requestFirmwareStep(status);
                            }
                            else
                            {
                                status = 2;
                            }
                        }
                        else
                        {
                            statusMessage = "HUD정보 읽기 성공! 네비게이션을 실행해 주세요.";
                            sendStatusMessage(statusMessage);
                            status = 3;
                        }
                        break;
                    case 2:
                        // This branch reads payload[5] and payload[6] without a length check, so a
                        // packet in link status 2 must carry at least seven bytes.
                        if (payload[5] == 1 && payload[6] == 1)
                        {
                            if (firmwareImage != null)
                            {
                                // When checkResponse accepts the payload the result is 3.
                                // Otherwise the missing blocks are resent and the result stays 2.
                                if (firmwareImage.checkResponse(payload))
                                {
                                    status = 3;
                                    sendFirmwareEnd();
                                }
                                else
                                {
                                    try
                                    {
                                        // The client first gets the bitmap length as the progress
                                        // total, and then sendFirmwareIndex reports each offset as
                                        // it is scanned.
                                        sendStatusWithArg("Firmware Update!\n" + getString(R.string.versionCheck_FW_BULLSONE), firmwareImage.ackLength);
                                        // One buffer of DataSize bytes is reused for every resent
                                        // block. Each of its bytes is rewritten before each send.
                                        byte[] packet = new byte[firmwareImage.DataSize];
                                        for (int offset = 0; offset < firmwareImage.ackLength; offset++)
                                        {
                                            sendFirmwareIndex(offset);
                                            // If the acknowledgement bitmap is gone, the scan
                                            // stops after reporting the current offset.
                                            if (firmwareImage.ackBits == null) break;

                                            // every cleared bit marks a block that still has to be sent
                                            byte mask = firmwareImage.ackBits[offset];
                                            // A byte with all bits set means all eight blocks at
                                            // this offset were acknowledged, so none of them is
                                            // resent.
                                            if (mask == (byte) 0xFF) continue;

                                            for (int i = 0; i < 8; i++)
                                            {
                                                // Shifting right by i and inverting sets bit 0
                                                // exactly when bit i of the mask is clear. Sign
                                                // extension of the byte touches only bits above 7.
                                                // Example: mask 0xFD at offset 2 has only bit 1
                                                // clear, so only block 17 is resent.
                                                byte bitOrder = (byte) ~(mask >>> i);
                                                boolean needsUpdate = ((bitOrder & (byte) 0x1) == 0x1);
                                                if (needsUpdate)
                                                {
                                                    int index = (offset * 8) + i;
                                                    for (int j = 0; j < firmwareImage.DataSize; j++)
                                                    {
                                                        byte data;
                                                        // With a DataSize of 128, block 17 covers image
                                                        // bytes 2176 to 2303. Positions at or past imageSize
                                                        // are padded with 0, so even the last block goes out
                                                        // at full length.
                                                        int byteIndex = (index * firmwareImage.DataSize)
                                                                + j;
                                                        if (byteIndex < firmwareImage.imageSize)
                                                        {
                                                            data = firmwareImage.image[byteIndex];

                                                        }
                                                        else
                                                        {
                                                            data = 0;
                                                        }

                                                        packet[j] = data;
                                                    }
                                                    hudBluetooth.sendData(index, packet);
                                                    try
                                                    {
                                                        // A 20 ms pause follows each resent block. An
                                                        // interrupt only shortens the pause.
                                                        Thread.sleep(20);
                                                    }
                                                    catch (InterruptedException e)
                                                    {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    catch (IOException e)
                                    {
                                        // An IOException from any send stops the remaining
                                        // resends, but the image size is still sent below.
                                        e.printStackTrace();
                                    }

                                    try
                                    {
                                        // After the scan the service waits 100 ms, then sends the
                                        // image size twice through requestFirmwareStep. Each of
                                        // those adds its own 200 ms pause, and the result stays 2
                                        // so the exchange goes on.
                                        Thread.sleep(100);
                                    }
                                    catch (InterruptedException e)
                                    {
                                    }
                                    requestFirmwareStep(2);
                                    requestFirmwareStep(2);
                                    status = 2;
                                }
                            }
                        }
                        else
                        {
                            // Any other acknowledgement resends only the image size. The result is
                            // that step's 2 or 3, or 0 when there is no HUD client.
                            status = requestFirmwareStep(2);
                        }
                        break;
                    case 3:
                        status = 3;
                        break;
                }
            }
        }

        return status;
    }

    /**
     * 초기 모듈 설정
     */
    public void initGpsTracker()
    {
        // The tracker is created only once, with this service as its listener, so repeated calls
        // keep the first one. onDestroy stops it and clears it.
        if (gpsTracker == null)
            gpsTracker = new GpsTracker(getApplicationContext(), this);
    }

    public void sendPacket(int order, int arg)
    {
        // The order is dropped unless the link state is 3. Otherwise it goes out stamped with the
        // current second of the day and with no payload.
        if (getConnectionState() == 3)
        {
            try
            {
                if (hudBluetooth != null)
                {
                    hudBluetooth.sendTimedData(TimeOfDay.getSecondsOfDay(), order, arg, null);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void forwardNotification(int type, Object data)
    {
        boolean check = false;
        // data must be a String array whose element 0 names the source and element 1 holds the
        // text.
        if (data == null || navSettings == null || navSettings.selectedNotifications == null) return;
        if (getConnectionState() != 3) return;
        String[] m = (String[]) data;
        String name = m[0];
        // For the call and SMS source, type 6 needs selectedCallNumber and type 0 needs
        // selectedSms, and every other type is dropped. Any other source passes only when it is
        // named in selectedNotifications.
        if (name.equalsIgnoreCase("PhoneCallAndSMSListener"))
        {
            if ((navSettings.selectedCallNumber && type == 6) ||
                    (navSettings.selectedSms && type == 0))
            {
                check = true;
            }
        }
        else
        {
            if (navSettings.selectedNotifications.contains(name)) check = true;
        }
        try
        {
            if (check)
            {
                if (hudBluetooth != null)
                {
                    // The same text goes out fifteen times in a row. An IOException on any send
                    // skips the remaining ones.
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                    hudBluetooth.sendText(type, m[1], navSettings.hudMessageShowTime);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void sendData(int type, String data, boolean use14Segment)
    {
        // A label is sent only in state 3, and use14Segment is passed to sendLabel unchanged.
        if (getConnectionState() != 3) return;

        try
        {
            if (hudBluetooth != null)
            {
                hudBluetooth.sendLabel(type, data, use14Segment);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    public void setReplyMessenger(Messenger m)
    {
        // A null messenger is ignored. The client reference is cleared only in onUnbind and
        // onDestroy.
        if (m != null) replyMessenger = m;
    }

    /**
     * 보통 여기서 기기 속도 값이 계산되고, 연결 여부가 나온다
     * @param data
     */
    @Override
    public void onGpsData(GpsData data)
    {
        // connected mirrors the fix validity on every update. speed keeps its last value while the
        // fix is invalid.
        connected = data.valid;
        if (connected)
        {
            speed = data.speed;
            // Combined with the check in sendCurrentSpeed, the speed reaches the HUD only when
            // naviMode is not 2 and the guidance state is 0.
            if (naviMode != 2 || guidanceState != 0)
            {
                sendCurrentSpeed(speed);
            }
        }
    }

    public void sendHudSetting(HudSetting settings)
    {
        if (settings == null) return;
        if (getConnectionState() != 3) return;
        try
        {
            // This uses updateSetting, while sendSettingsToHud uses sendSetting with the same
            // config. Both require state 3.
            if (hudBluetooth != null) hudBluetooth.updateSetting(settings);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void onNaviEvent(NaviData msg)
    {
        if (msg != null)
        {
            try
            {
                // Navigation data goes to the HUD whatever the link state, unlike the other
                // senders. The status text below is sent only in state 3.
                if (hudBluetooth != null) hudBluetooth.sendNavigation(msg);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if (navSettings != null
                    && bluetoothStatus != null
                    && bluetoothStatus.status == 3)
            {
                // naviSelection 3 has no case, so that choice sends no status text here.
                switch (naviSelection)
                {
                    case 0:
                        statusMessage = "[주행모드] - 사용하실 네비게이션을 클릭해주세요.";
                        sendStatusMessage(statusMessage);
                        break;
                    case 1:
                        statusMessage = "[내비모드] - Tmap 네비게이션과 연동중입니다.";
                        sendStatusMessage(statusMessage);
                        break;
                    case 2:
                        statusMessage = "[내비모드] - Olleh 네비게이션과 연동중입니다.";
                        sendStatusMessage(statusMessage);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setNavSettings(Settings2 settings)
    {
        if (settings == null) return;
        // The settings are stored before the push, so forwardNotification and selectNavi see them
        // even when the push is skipped because there is no link.
        navSettings = settings;
        sendHudSetting(navSettings.toHudConfig());
    }

    /**
     * UI 메시지창으로 상태변경 메시지를 전송하기
     * @param msg
     */
    public void sendStatusMessage(String msg)
    {
        // Status text is dropped while hudBluetooth is null, even when a client is bound.
        // sendStatusWithArg has no such check.
        if (hudBluetooth == null) return;
        if (replyMessenger != null)
        {
            Message message = Message.obtain();
            message.what = 15;
            message.obj = msg;
            try
            {
                replyMessenger.send(message);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * UI 메시지창으로 arg와 함께 상태변경 메시지를 전송하기
     * @param msg
     */
    public void sendStatusWithArg(String msg, int arg)
    {
        if (replyMessenger != null)
        {
            Message message = Message.obtain();
            message.what = 18;
            message.obj = msg;
            message.arg1 = arg;
            try
            {
                replyMessenger.send(message);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void reconnectHud()
    {
        //스마트 HUD가 블루투스 연결을 시작해야 하는 상황임
        boolean reconnected = (bluetoothStatus != null)
                && (bluetoothStatus.status == 3);

        if (!reconnected)
        {
            if (hudBluetooth != null) hudBluetooth.destroy();
            hudBluetooth = null;
            selectedHud = null;
            hudDevices = null;
            hudBluetooth = new SmartHudBluetooth(getApplicationContext(), bluetoothCallback);
            hudDevices = SmartHudBluetooth.listBondedHuds();
            if ((hudDevices == null) || (hudDevices.size() == 0))
            {

                // selectedHud was cleared above, so this check always passes and the fresh client
                // is destroyed.
                if (selectedHud == null)
                {
                    if (hudBluetooth != null) hudBluetooth.destroy();
                    hudBluetooth = null;
                }
            }
            else
            {
                // Only the first bonded HUD in the list is tried.
                selectedHud = hudDevices.get(0);
                if (selectedHud == null)
                {
                    if (hudBluetooth != null) hudBluetooth.destroy();
                    hudBluetooth = null;
                }
                else
                {
                    hudBluetooth.connect(selectedHud.getAddress());
                }
            }
        }
    }

    public void sendNavSettings(Settings2 settings)
    {
        if (settings != null)
        {
            // The settings object itself goes to the client under code 5. replyMessenger is used
            // without a null check, so a client must be bound.
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = settings;
            try
            {
                replyMessenger.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 네비게이션을 선정하고 시스템 정보를 변경하기 위한 메시지 띄우기
     */
    public boolean selectNavi(int navigation)
    {
        // Returns true only when an app launch was started. navSettings is dereferenced on every
        // path, so setNavSettings must run first. A choice other than 1, 2 or 3 only resets
        // naviGoingByType to 0 and leaves naviSelection unchanged.
        boolean result = false;
        switch (navigation)
        {
            default:
                navSettings.naviGoingByType = 0;
                break;

            case 1:
            {
                // Choices 1 and 3 need state 3 and parsed serial data. The string "oec" plus entry
                // 1 must have exactly nine characters and must not contain "null", which means an
                // entry of six characters.
                ComponentName tmapIntro = new ComponentName("com.skt.skaf.l001mtm091", "com.skt.tmap.activity.TmapIntroActivity");

                String serialNumber = "";
                if (bluetoothStatus == null)
                {
                    statusMessage = "알수없는 오류입니다. HUD나 앱을 재시작해주세요";
                    sendStatusMessage(statusMessage);
                }
                else if (bluetoothStatus.status != 3)
                {
                    statusMessage = "HUD와 연결이 끊어졌습니다. 연결 후 시도해주세요.";
                    sendStatusMessage(statusMessage);
                }
                else if (parsedData == null)
                {
                    statusMessage = "HUD의 시리얼정보가 이상합니다. HUD나 앱을 재시작해주세요.";
                    sendStatusMessage(statusMessage);
                }
                else
                {
                    serialNumber = "oec" + parsedData.getSerial(1);
                    if (serialNumber.contains("null") || serialNumber.length() != 9)
                    {
                        statusMessage = "Tmap 네비게이션의 시리얼번호가 이상합니다. HUD나 앱을 재시작해주세요.";
                        sendStatusMessage(statusMessage);

                    }
                    else
                    {
                        // The serial and mode are sent before the launch. Both are dropped if the
                        // navigation binding has not connected yet.
                        sendToNavi(serialNumber);
                        sendNaviMode(NaviService.TYPE_T_MAP);
                        navSettings.naviGoingByType = 1;
                        naviSelection = 1;
                        statusMessage = "[내비모드] - Tmap 네비게이션과 연동합니다.";
                        sendStatusMessage(statusMessage);

                        // The home screen is started first and the navigation app's launcher
                        // activity second, each with FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP reuses
                        // that activity if it is already on top.
                        Intent intent = new Intent(Intent.ACTION_MAIN);

                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);

                        Intent tmap_intro = new Intent(Intent.ACTION_MAIN);
                        tmap_intro.addCategory(Intent.CATEGORY_LAUNCHER);
                        tmap_intro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tmap_intro.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        tmap_intro.setComponent(tmapIntro);

                        startActivity(tmap_intro);
                        result = true;
                    }
                }
                break;
            }
            case 2:
            {
                ComponentName ollehIntro = new ComponentName("kt.navi", "kt.navi.activity.Intro_Activity");

                // Choice 2 needs only state 3 and sends no serial to the navigation service.
                if (bluetoothStatus == null)
                {
                    statusMessage = "알수없는 오류입니다. HUD나 앱을 재시작해주세요";
                    sendStatusMessage(statusMessage);
                }
                else if (bluetoothStatus.status != 3)
                {
                    statusMessage = "HUD와 연결이 끊어졌습니다. 연결 후 시도해주세요.";
                    sendStatusMessage(statusMessage);
                }
                else
                {
                    navSettings.naviGoingByType = 2;
                    naviSelection = 2;
                    statusMessage = "[내비모드] - Olleh 네비게이션과 연동합니다.";
                    sendStatusMessage(statusMessage);
                    sendNaviMode(NaviService.TYPE_OLLEH);

                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                    Intent kotIntro = new Intent(Intent.ACTION_MAIN);
                    kotIntro.addCategory(Intent.CATEGORY_LAUNCHER);
                    kotIntro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    kotIntro.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    kotIntro.setComponent(ollehIntro);

                    startActivity(kotIntro);

                    result = true;
                }
                break;
            }

            case 3:
            {
                ComponentName tmapLiveIntro = new ComponentName("com.skt.skaf.l001mtm092", "com.skt.skaf.l001mtm092.IntroActivity");

                String serialNumber;
                if (bluetoothStatus == null)
                {
                    statusMessage = "알수없는 오류입니다. HUD나 앱을 재시작해주세요";
                    sendStatusMessage(statusMessage);
                }
                else if (bluetoothStatus.status != 3)
                {
                    statusMessage = "HUD와 연결이 끊어졌습니다. 연결 후 시도해주세요.";
                    sendStatusMessage(statusMessage);
                }
                else if (parsedData == null)
                {
                    statusMessage = "HUD의 시리얼정보가 이상합니다. HUD나 앱을 재시작해주세요.";
                    sendStatusMessage(statusMessage);
                }
                else
                {
                    serialNumber = "oec" + parsedData.getSerial(1);
                    if (serialNumber.contains("null") || (serialNumber.length() != 9))
                    {
                        statusMessage = "Tmap 네비게이션의 시리얼번호가 이상합니다. HUD나 앱을 재시작해주세요.";
                        sendStatusMessage(statusMessage);
                    }
                    else
                    {
                        // Choice 3 checks the serial the same way as choice 1, but sends only the
                        // mode and not the serial.
                        sendNaviMode(NaviService.TYPE_T_MAP_OLD);
                        navSettings.naviGoingByType = 3;
                        naviSelection = 3;
                        statusMessage = "[내비모드] - Tmap 네비게이션과 연동합니다.";
                        sendStatusMessage(statusMessage);

                        Intent intent = new Intent(Intent.ACTION_MAIN);

                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);

                        Intent tmap_intro = new Intent(Intent.ACTION_MAIN);
                        tmap_intro.addCategory(Intent.CATEGORY_LAUNCHER);
                        tmap_intro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        tmap_intro.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        tmap_intro.setComponent(tmapLiveIntro);

                        startActivity(tmap_intro);
                        result = true;
                    }
                }
                break;
            }
        }

        // These run on every path, including failed selections. guidanceState = 1 blocks
        // sendCurrentSpeed until something resets it to 0.
        guidanceState = 1;
        lastNaviMode = -3;
        // The notification receives the raw choice argument, not naviSelection, and the client
        // then receives the current settings object.
        showHudNotification(navigation);
        sendNavSettings(navSettings);

        return result;
    }

    public void sendSettingsToHud()
    {
        // toHudConfig is called once for the null check and again for the send.
        if (navSettings == null || navSettings.toHudConfig() == null) return;
        if (getConnectionState() != 3) return;
        try
        {
            if (hudBluetooth != null) hudBluetooth.sendSetting(navSettings.toHudConfig());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void showHudNotification(int navigation)
    {
        // Each call replaces the previous notification without cancelling it. onCreate passes -1.
        hudNotification = new HudNotification(this, navigation);
        hudNotification.show();
    }

    public void notifyReplyMessenger()
    {
        // With no client messenger the process is killed instead of sending code 13.
        if (replyMessenger == null)
            Process.killProcess(Process.myPid());

        Message msg = Message.obtain();
        msg.what = 13;
        try
        {
            replyMessenger.send(msg);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

    }

    public void setPowerState(int state)
    {
        try
        {
            // An IOException is only logged, so callers cannot tell whether the power state
            // reached the HUD.
            hudBluetooth.setPowerState(state);
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
    }

    public int getConnectionState()
    {
        // Returns 0 when there is no status object. Only 3 unlocks the HUD senders in this class.
        return bluetoothStatus == null ? 0 : bluetoothStatus.status;
    }

    public void sendCurrentSpeed(int speed)
    {
        // Only values from 0 to 999 are sent. They go out only while connected (state 3) and with
        // guidance state 0.
        if (speed < 0 || speed > 999) return;

        try
        {
            if (getConnectionState() == 3 && guidanceState == 0)
            {
                if (hudBluetooth != null) hudBluetooth.sendCurrentSpeed(speed);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 화면에 띄울 대화상자 번호를 전송하는 메시지
     * @param dialogId
     */
    public void sendDialog(int dialogId)
    {
        if (replyMessenger != null)
        {
            Message msg = Message.obtain();
            // Dialog ids go out under code 17. Like all client messages, they are dropped when no
            // client is bound.
            msg.what = 17;
            msg.arg1 = dialogId;
            try
            {
                replyMessenger.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 시스템 펌웨어 진행단계를 표시하는 메시지 전송
     * @param value
     */
    public void sendFirmwareIndex(int value)
    {
        if (replyMessenger != null)
        {
            Message msg = Message.obtain();
            // Code 19 carries the bitmap offset being scanned, from 0 to ackLength minus 1.
            msg.what = 19;
            msg.arg1 = value;
            try
            {
                replyMessenger.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 시스템 펌웨어 업데이트 종료 메시지 전송
     */
    public void sendFirmwareEnd()
    {
        if (replyMessenger != null)
        {
            Message msg = Message.obtain();
            // Code 20 is sent once checkResponse accepts the acknowledgement in
            // handleFirmwarePacket.
            msg.what = 20;
            try
            {
                replyMessenger.send(msg);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind puts the service in the foreground under id 321432 and creates new connectors
        // for the navigation and notification services. The returned Messenger targets the
        // messageHandler built in onCreate.
        startForeground(321432, new Notification());
        bindNaviService();
        bindNotificationService();

        Messenger messenger = new Messenger(messageHandler);
        return messenger.getBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // initialize variables
        firmwareImage = new FirmwareLoader(getApplicationContext());
        bluetoothStatus = new ServiceOptions();
        // The adapter's on or off state at start is kept so that onDestroy can restore it when
        // bluetoothOn is 0.
        bluetoothStatus.enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();

        // There is no client until setReplyMessenger stores one. Until then, every client message
        // is skipped.
        replyMessenger = null;
        messageHandler = new ServiceHandler(this);
        initGpsTracker();
        // -1 shows the notification before any navigation choice has been made.
        showHudNotification(-1);

        screenReceiver = new MainBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The receiver listens only for the app-stop action named by the string resource.
        filter.addAction(getString(R.string.ACTION_APP_STOP));
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (screenReceiver != null)
        {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        stopForeground(true);
        unbindNaviService();
        unbindNotificationService();
        // The HUD client is destroyed and the GPS tracker stopped before the adapter may be turned
        // off below.
        if (hudBluetooth != null) hudBluetooth.destroy();
        hudBluetooth = null;
        if (gpsTracker != null) gpsTracker.stop();
        gpsTracker = null;
        if (bluetoothStatus != null)
        {
            // restore the Bluetooth adapter state according to the settings
            if (navSettings != null)
            {
                // bluetoothOn 2 turns the adapter off, 1 turns it on, and 0 restores the state
                // recorded in onCreate. Any other value, or missing settings, leaves the adapter
                // as it is.
                if (navSettings.bluetoothOn == 2) BluetoothAdapter.getDefaultAdapter().disable();
                else if (navSettings.bluetoothOn == 1) BluetoothAdapter.getDefaultAdapter().enable();
                else if (navSettings.bluetoothOn == 0)
                {
                    if (bluetoothStatus.enabled) BluetoothAdapter.getDefaultAdapter().enable();
                    else BluetoothAdapter.getDefaultAdapter().disable();
                }
            }
            bluetoothStatus = null;
        }

        // The handler is released first, and then the remaining references are cleared.
        if (messageHandler != null) messageHandler.release();
        messageHandler = null;
        replyMessenger = null;
        parsedData = null;
        navSettings = null;
        notificationConnector = null;
        naviConnector = null;
        if (settingsMap != null)
            settingsMap.clear();
        settingsMap = null;
        if (hudDevices != null) hudDevices.clear();
        hudDevices = null;
        selectedHud = null;
        // After this, a reconnectHud call would pass a null callback to SmartHudBluetooth.
        bluetoothCallback = null;
        if (firmwareImage != null)
        {
            firmwareImage.release();
            firmwareImage = null;
        }
        // The HUD notification is cancelled last, after all other references have been cleared.
        if (hudNotification != null)
            hudNotification.cancel();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        // Clearing the client messenger stops every client message. The inherited onUnbind returns
        // false, so onRebind is not called for later binds.
        replyMessenger = null;
        return super.onUnbind(intent);
    }
}
