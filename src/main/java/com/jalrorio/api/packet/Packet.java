/*
 * Pairs the inherited data array with a SimplePacket buffer created per instance.
 */
package com.jalrorio.api.packet;

import com.jalrorio.api.packet.model.SimplePacket;

public class Packet extends PacketBase{
	SimplePacket buffer = new SimplePacket();
}
