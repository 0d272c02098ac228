/*
 * Base for streams that frame a payload with marker bytes and write it to the single OutputStream
 * given at construction.
 */
package com.jalrorio.api.packet.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Abstract class for packet output streams
 */
public abstract class PacketStream {

	// CHECKBYTES
	public static final byte SOF = 0x24;
	public static final byte SOC = 0x2A;
	public static final byte EOF = 0x23;

	protected OutputStream out;

	public PacketStream(OutputStream aStream) {
		out = aStream;
	}
	
	public abstract void writePacket(byte[] aBytePacket) throws IOException;
}
