package com.jalrorio.api.packet.stream;

import com.jalrorio.api.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Packet stream that frames data with a length byte and a 16-bit checksum
 */
public final class ChecksumPacketStream extends PacketStream {
	
	public ChecksumPacketStream(OutputStream aStream) {
		super(aStream);
	}
	
	/**
	 * Calculate checksum of the given bytes before index aIndex - 3
	 * 
	 * The checksum is calculated by summing the unsigned values of those bytes
	 * 
	 * @return the checksum
	 */
	public static int checksumUpTo(byte[] aBytes, int aIndex) {
		int chksum = 0;
		// Sums indices 0 to aIndex - 4; an aIndex of 3 or less gives 0.
		for (int i = 0; i < aIndex - 3; i++) {
			chksum += ByteUtils.toUnsigned(aBytes[i]);
		}
		return chksum;

	}
	
	/**
	 * Calculate checksum of a byte array
	 * 
	 * The checksum is calculated by summing the unsigned values of all bytes
	 * except the last three
	 * 
	 * @return the checksum
	 */
	public static int checksum(byte[] aBytes) {
		int chksum = 0;
		// Arrays shorter than 4 bytes give 0, since the loop never runs.
		for (int i = 0; i < aBytes.length - 3; i++) {
			chksum += ByteUtils.toUnsigned(aBytes[i]);
		}
		return chksum;

	}
	

	/*
	 * PACKETSTREAM LENGTH
	 * 
	 * *1	0x24  (SOF)
	 * *2	0x01
	 * *3	0x16
	 * *4	SOC(0x2A)
	 * *5	Packet Size
	 * 6-N-3	Data Body
	 * *N-2	Checksum High Byte
	 * *N-1	Checksum Low Byte
	 * *N	0x23 (EOF)
	 * 
	 * *--> OVERHEAD = 8 BYTES
	 * *--> TOTAL BYTES = 8 + PayLoadSize
	 */
	/**
	 * Writes a supplied byte array to the underlying OutputStream
	 */
	@Override
	public void writePacket(byte[] aBytePacket) throws IOException {

		// Byte Array will be created with the length of payload+8
		byte[] outBytes = new byte[aBytePacket.length + 8];

		// Set first 5 bytes for SOF, version, 0x16, SOC and packet size
		outBytes[0] = SOF;
		outBytes[1] = 1;
		outBytes[2] = 0x16;
		outBytes[3] = SOC;
		// Holds the total frame length cut to 8 bits: 255 stays 255, 300 becomes 44.
		outBytes[4] = (byte)(aBytePacket.length + 8);
		
		// Set body of packet
		for (int i = 0; i < aBytePacket.length; i++) {
			outBytes[i + 5] = aBytePacket[i];
		}
		
		// Computed after the header and body are filled in. The checksum and EOF slots are left
		// out of the sum.
		int checksum = checksum(outBytes);
		
		//put cheksum in its buffer
		outBytes[outBytes.length-3] = (byte) (checksum >> 8);
		outBytes[outBytes.length-2] = (byte) checksum;
		
		// The end of data
		outBytes[outBytes.length-1] = EOF;
		out.write(outBytes);
		out.flush();
	}
}
