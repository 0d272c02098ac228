package com.jalrorio.api.packet.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Packet stream that frames data without a checksum
 */
public class BasicPacketStream extends PacketStream {

	public BasicPacketStream(OutputStream aStream) {
		super(aStream);
	}

	/*
	 * PACKETSTREAM LENGTH
	 * 
	 * 1-2	0x0A
	 * 3	SOC(0x2A)
	 * 4-N	ByteData
	 * N+1	EOF(0x23)
	 * 
	 * --> TOTAL BYTES = 4 + PayLoadSize
	 */
	/**
	 * Writes a supplied byte array to the underlying OutputStream
	 */
	@Override
	public void writePacket(byte[] aBytePacket) throws IOException {

		// Byte Array will be created with the length of payload+4
		byte[] outBytes = new byte[aBytePacket.length + 4];

		// Set first 3 bytes: two 0x0A bytes and SOC
		outBytes[0] = 0x0A; // 10
		outBytes[1] = 0x0A;
		outBytes[2] = SOC;
		
		// The payload starts at index 3. A 2-byte payload gives a 6-byte frame: 0A 0A 2A p0 p1 23.
		for (int i = 0; i < aBytePacket.length; i++) {
			outBytes[i + 3] = aBytePacket[i];
		}
		
		// The end of data
		outBytes[outBytes.length - 1] = EOF;

		// Each frame is written in one call and flushed right away.
		out.write(outBytes);
		out.flush();
	}
}
