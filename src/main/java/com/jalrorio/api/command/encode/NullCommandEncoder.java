/*
 * Gives a HUD listener whose speed, text, setting and navigation callbacks do nothing. It is built
 * over an ImagePacketStream wrapping the given output stream, and it stores type 4 and subtype 7
 * in final fields.
 */
package com.jalrorio.api.command.encode;

import com.jalrorio.api.packet.stream.ImagePacketStream;
import com.jalrorio.api.hudbluetooth.HudSetting;
import com.jalrorio.api.naviservice.NaviData;

import java.io.OutputStream;

public class NullCommandEncoder extends BaseCommandEncoder {
	private final byte typeCode;
	private final byte subType;

	public NullCommandEncoder(OutputStream sink) {
		super(new ImagePacketStream(sink));
		this.typeCode = (byte) 0x04;
		this.subType = (byte) 7;
	}

	/**
	 * Each override has an empty body and no throws clause, so calls through this class write
	 * nothing and raise no IOException.
	 */
	@Override
	public void sendCurrentSpeed(int speed) {
	}

	@Override
	public void sendText(int textAttr, String text, int textPos) {
	}

	@Override
	public void applySetting(HudSetting hudSetting) {
	}

	@Override
	public void sendNavigation(NaviData naviData, int hours, int minutes,
			int seconds) {
	}

	@Override
	public void sendSetting(HudSetting setting) {
	}



}
