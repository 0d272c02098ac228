/*
 * Holds the packet stream that concrete HUD listeners write their encoded frames to; each subclass
 * supplies the stream through this constructor.
 */
package com.jalrorio.api.command.encode;

import com.jalrorio.api.packet.stream.PacketStream;
import com.jalrorio.api.hudbluetooth.listener.HudListener;

public abstract class BaseCommandEncoder implements HudListener {

	protected PacketStream output;

	public BaseCommandEncoder(PacketStream sink) {
		this.output = sink;
	}
}
