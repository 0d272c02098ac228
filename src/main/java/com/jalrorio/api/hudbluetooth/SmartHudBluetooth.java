/*
 * Specializes the Bluetooth connection for HUDs by turning the bonded device name into a type code
 * and choosing a command encoder for that type. After the base class resolves the device,
 * resolveDevice records deviceType; once the socket connects, openStreams creates the matching
 * encoder and startProtocol sends its start command. Each send method does nothing while protocol
 * is null, and otherwise casts protocol to the encoder that the current deviceType selected.
 * sendTimedData leaves clock fields that sendNavigation reuses, and updateSetting leaves the
 * parking flag that destroy reads.
 */
package com.jalrorio.api.hudbluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jalrorio.api.ByteUtils;
import com.jalrorio.api.command.encode.BaseCommandEncoder;
import com.jalrorio.api.command.encode.CommandEncoder;
import com.jalrorio.api.command.encode.CommandWriter;
import com.jalrorio.api.command.encode.NullCommandEncoder;
import com.jalrorio.api.packet.Packet;
import com.jalrorio.api.packet.PacketBase;
import com.jalrorio.api.packet.stream.ChecksumPacketStream;
import com.jalrorio.api.hudbluetooth.bluetooth.Bluetooth;
import com.jalrorio.api.hudbluetooth.bluetooth.BluetoothCallback;
import com.jalrorio.api.naviservice.NaviData;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class SmartHudBluetooth extends Bluetooth {
	protected int deviceType = 0;
	protected BaseCommandEncoder protocol = null;//指令发送协议
	protected PacketBase parser = null;
	
	// 0: unknown, 3: SMARTHUD, 4: SMARTHUD_B / BullsOne, 10: RouteImage
	protected static int detectDeviceType(String deviceName) {
		int type = 0;
		
		// A bonded device whose name is not known yet is no HUD.
		if(deviceName == null) {
			type = 0;
		} else if(deviceName.contains("SMARTHUD_B")) {
			type = 4;
		} else if(deviceName.contains("SMARTHUD")) {
			type = 3;
		} else if(deviceName.contains("BullsOne")) {
			type = 4;
		} else if(deviceName.contains("RouteImage")){
			type = 10;
		}
		
		return type;
	}
	
	/**********************************
	 * 传输模块
	 * 开启蓝牙适配器
	 **********************************/
	public static boolean enableAdapter() {
		// Returns true only when the adapter is already on. When the adapter is off, this asks it
		// to turn on and returns false, so callers must check again later; without an adapter it
		// also returns false.
		boolean enabled = false;
		BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		if (defaultAdapter != null) {
			if (defaultAdapter.getState() != BluetoothAdapter.STATE_ON) {
				defaultAdapter.enable();
			} else {
				enabled = true;
			}
		}
		return enabled;
	}
	public SmartHudBluetooth(Context context, BluetoothCallback listener) {
		super(context, listener);
	}
	public static List<HudDevice> listBondedHuds() {
		// Returns null, not an empty list, when there is no adapter or it is not on; otherwise it
		// lists only bonded devices whose names map to a nonzero type.
		List<HudDevice> huds = null;
		BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		if (defaultAdapter != null && defaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
			huds = new LinkedList<HudDevice>();
			
			for (BluetoothDevice device : defaultAdapter.getBondedDevices()) {
				int deviceType = detectDeviceType(device.getName());
				if(deviceType != 0) {
					huds.add(new HudDevice(device.getAddress(), deviceType));
				}
			}
		}
		
		return huds;
	}
	/**********************************
	 * 传输模块
	 * 电源开关
	 **********************************/
	public void setPowerState(int powerState) throws IOException {
		if(protocol != null) {
			// Only type 3 has a power command: state 0 sends the clear command and any other value
			// sends the status command.
			switch(deviceType) {
			case 3 :
				if(powerState == 0) {
					((CommandWriter)protocol).sendClear();
				} else {
					((CommandWriter)protocol).sendStatus();
				}
				break;
			}
		}
	}
	/**********************************
	 * 传输模块
	 * 文本传输
	 **********************************/
	public void sendText(int lineNum, String text, int size) throws IOException {
		if (protocol != null)
			protocol.sendText(lineNum, text, size);
	}
	/**************************************
	 * 传输模块
	 * 标牌发送
	 ***************************************/
	public void sendLabel(int partNum, String svg, boolean valid) throws IOException {
		if(protocol != null) {
			switch(deviceType) {
			case 4 :
				((CommandEncoder)protocol).sendLabel(partNum, svg, valid);
				break;
			}
		}
	}
	/**************************************
	 * 传输模块
	 * 数据块传输
	 ***************************************/
	public void sendData(int blockNum, byte[] data) throws IOException {
		if(protocol != null) {
			switch(deviceType) {
			case 4:
				((CommandEncoder)protocol).sendBlock(blockNum, data);
			break;
			}
		}
	}
	/**************************************
	 * Transmission module
	 * Command Transmission Module
	 ***************************************/
	private int hours = 0, minutes = 0, seconds = 0;
	public void sendTimedData(long timestamp, int codeFileId, int codeOffset, byte[] data) throws IOException {
		if(protocol != null) {
			// Splits a seconds count into a clock time, wrapping hours at 24; for example, 47130
			// gives 13, 5 and 30. The results stay in the fields, so later sendNavigation calls
			// reuse them.
			hours = (int) (timestamp / 3600 % 24);
			minutes = (int) (timestamp / 60 % 60);
			seconds = (int) (timestamp % 60);
			
			switch(deviceType) {
			case 4:
				((CommandEncoder)protocol).sendCode(hours, minutes, seconds, codeFileId, codeOffset, data);
			break;
			// Type 3 gets only hours and minutes; the code file, offset and data are not sent to
			// it.
			case 3:
				((CommandWriter)protocol).sendClock(hours, minutes);
				break;
			}
		}
	}
	/**************************************
	 * Transmission module
	 * Setting transmission, remembers the parking state
	 ***************************************/
	private boolean parking = false;
	public void updateSetting(HudSetting setting) throws IOException {
		// Recorded before the null check, so destroy knows the parking state even if this ran
		// while disconnected.
		parking = setting.isParking();
		
		if(protocol != null) {
			protocol.sendSetting(setting);
		}
	}
	/**************************************
	 * Transmission module
	 * Route Transmission
	 ***************************************/
	public void sendNavigation(NaviData naviData) throws IOException {
		if(protocol != null)
			protocol.sendNavigation(naviData, hours, minutes, seconds);
	}
	@Override
	protected void onData(byte[] data) {
		// Types 4 and 3 forward a valid frame tagged with the type and replace an invalid one with
		// a fixed byte array. For any other type, incoming data is dropped, whereas the base class
		// forwards it as type 0.
		switch(deviceType) {
		case 4:
			if(isValidFrame(data)) {
				if(listener != null)
					listener.onData(4, data);
			} else {
				if(listener != null)
					listener.onData(4, new byte[]{73, 110, 99, 111, 114, 114, 101, 99, 116});
			}
			
			break;
			
		case 3:
			if(isValidFrame(data)) {
				if(listener != null)
					listener.onData(3, data);
			} else {
				if(listener != null)
					listener.onData(3, new byte[]{73, 110, 99, 111, 114, 114, 101, 99, 116});
			}
			break;
		}
	}
	/**************************************
	 * Transmission module
	 * Speed transmission
	 ***************************************/
	public void sendCurrentSpeed(int speed) throws IOException {
		if(protocol !=null ) {
			protocol.sendCurrentSpeed(speed);
		}
	}
	/*************************************
	 * Transmission module
	 *************************************/
	public void sendSetting(HudSetting setting) throws IOException {
		if(protocol != null) {
			// Delegates to the encoder's applySetting, whereas updateSetting delegates to its
			// sendSetting.
			protocol.applySetting(setting);
		}
	}
	@Override
	protected boolean isBonded(String address) {
		boolean isBonded = false;
		
		// A bonded address is accepted only if its device name also maps to a HUD type.
		if(super.isBonded(address)) {
			for(HudDevice hud : listBondedHuds()) {
				if(address.equals(hud.getAddress())) {
					isBonded = true;
					break;
				}
			}
		}
		
		return isBonded;
	}
	
	/**************************************
	 * Transmission module
	 ***************************************/
	public boolean isValidFrame(byte[] buffer) {
		boolean frameIsValid = false;
		
		switch(deviceType) {
		case 4:
			// A type 4 frame carries its own length in byte 4. The frame must end with '#' at that
			// length, and the two bytes before the '#' must hold the frame's checksum, high byte
			// first. For length 9, '#' sits at index 8 and the checksum at indexes 6 and 7; bytes
			// past the length are ignored.
			if(buffer != null && buffer.length >= 7) {
				int length = ByteUtils.toUnsigned(buffer[4]);
				if(1 <= length && length <= buffer.length) {
					if(buffer[length - 1] == '#') {
						int checkSum = ChecksumPacketStream.checksumUpTo(buffer, length);
						if(ByteUtils.toUnsigned(buffer[length - 3]) == ByteUtils.toUnsigned((byte) (checkSum >> 8)) &&
								ByteUtils.toUnsigned(buffer[length - 3 + 1]) == ByteUtils.toUnsigned((byte)checkSum)) {
							switch (ByteUtils.toUnsigned(buffer[5])) {
							case 1:
								switch (ByteUtils.toUnsigned(buffer[6])) {
								default:
									break;
								}
								break;
							}
							frameIsValid = true;
						}
					}
				}
			}
			break;
			
		case 3://'*' '4', six ASCII digits, 0xFF 0xFF, '#'
			if(buffer != null && buffer.length >= 11) {
				if(buffer[0] == '*' && buffer[1] == '4') {
					if( ByteUtils.toUnsigned(buffer[8]) == 0xFF && ByteUtils.toUnsigned(buffer[9]) == 0xFF && buffer[10] == '#') {
						frameIsValid = true;
						
						// Indexes 2 to 7 must all be ASCII digits; a single non-digit makes the
						// frame invalid.
						for (int i = 2; i < 8; ++i) {
							if (ByteUtils.toUnsigned(buffer[i]) > '9' || ByteUtils.toUnsigned(buffer[i]) < '0') {
								frameIsValid = false;
								break;
							}
						}
					}
				}
			}
			break;
		}
		
		return frameIsValid;
	}
	
	public int getDeviceType() {
		return deviceType;
	}
	
	public void sendImageSize(int size) throws IOException {
		if(protocol != null) {
			switch(deviceType) {
			case 4:
				((CommandEncoder)protocol).sendImageSize(size);
				break;
			}
		}
	}
	
	@Override
	protected void reset() {
		super.reset();
		deviceType = 0;
	}
	
	@Override
	protected boolean resolveDevice() {
		boolean resolvedDevice = false;
		
		if(super.resolveDevice()) {
			resolvedDevice = true;
			deviceType = detectDeviceType(device.getName());//蓝牙设备名称
		}
		
		return resolvedDevice;
	}
	
	@Override
	protected void openStreams() throws IOException {
		super.openStreams();
		// Runs on the connect thread after the base class has opened the streams and started the
		// read thread. Type 3 also gets a Packet parser, and startProtocol sends nothing for type
		// 10. Type 0 leaves protocol null, so every send is skipped.
		switch(deviceType) {
			case 3:
				parser = new Packet();
				protocol = new CommandWriter(outputStream);
				break;
			case 4:
				protocol = new CommandEncoder(outputStream);
				break;
			case 10:
				protocol = new NullCommandEncoder(outputStream);
				break;
		}
		
		startProtocol();
	}
	
	@Override
	protected void unregisterReceiver() {
		if(receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	@Override
	protected void closeConnection() {
		super.closeConnection();
		
		// Clearing the encoder turns every send into a no-op until openStreams runs for the next
		// connection.
		protocol = null;
		parser = null;
	}
	
	@Override
	public void destroy() {
		// Stop commands go out before super.destroy, because that closes the connection and clears
		// the encoder. A parked type 3 HUD gets a reset instead of the triple stop, and write
		// errors are ignored so that teardown continues.
		switch(deviceType) {
			case 3:
				if(protocol != null) {
					try {
						if(parking) {
							((CommandWriter)protocol).sendReset();
						} else {
							((CommandWriter)protocol).sendStop();
							((CommandWriter)protocol).sendStop();
							((CommandWriter)protocol).sendStop();
						}
					} catch (IOException e) { }
				}
				break;
				
			case 4:
				if(protocol != null) {
					try {
						((CommandEncoder)protocol).sendStop();
					} catch (IOException e) { }
				}
				break;
		}
		super.destroy();
	}

	//连接后初始化协议
	public void startProtocol() throws IOException {
		if(protocol != null) {
			// Only types 3 and 4 have a start command; openStreams calls this right after the
			// encoder is created.
			switch(deviceType) {
				case 3:
					((CommandWriter)protocol).sendStart();
					break;
					
				case 4:
					((CommandEncoder)protocol).sendStart();
					break;
			}
		}
	}
}
