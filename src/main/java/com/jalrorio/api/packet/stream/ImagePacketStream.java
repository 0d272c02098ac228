package com.jalrorio.api.packet.stream;

import android.util.Log;

import com.jalrorio.api.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Packet stream with a length byte and a 16-bit checksum that logs each
 * written packet.
 */
public final class ImagePacketStream extends PacketStream {
	
	public ImagePacketStream(OutputStream aStream) {
		super(aStream);
	}
	
	/**
	 * Calculate checksum of all bytes except the last three
	 * 
	 * The checksum is calculated by summing the unsigned values of those bytes
	 * 
	 * @return the checksum
	 */
	public static int checksum(byte[] aBytes) {
		// Same sum as ChecksumPacketStream.checksum, but the result is also logged.
		int chksum = 0;
		for (int i = 0; i < aBytes.length - 3; i++) {
			chksum += ByteUtils.toUnsigned(aBytes[i]);
		}
		Log.d("HUDROUTEIMAGEPacketOutputStream", "Chksum "+chksum);

		return chksum;

	}	

	
	/*
	 * PACKETSTREAM LENGTH
	 * 
	 * *1	0x24  (SOF)
	 * *2	0x01
	 * *3	0x16
	 * *4	SOC(0x2A)
	 * *5	Packet Size modulo 255
	 * 6-N-3	Payload
	 * *N-2	Checksum High Byte
	 * *N-1	Checksum Low Byte
	 * *N	0x23 (EOF)
	 * 
	 * *--> OVERHEAD = 8 BYTES
	 * --> TOTAL BYTES = 8 + PayLoadSize
	 */
	/**
	 * Writes a supplied byte array to the underlying OutputStream
	 */
	@Override	
	public void writePacket(byte[] aBytePacket)throws IOException {

		// Byte Array will be created with the length of payload+8
		Log.d("HUDROUTEIMAGEPacketOutputStream", "write"+(aBytePacket.length+8) );
		byte[] outBytes = new byte[aBytePacket.length  + 8];
		// Set first 5 bytes for SOF, version, 0x16, SOC and packet size

		outBytes[0] = SOF;
		outBytes[1] = 1;

		outBytes[2] = 0x16;

		outBytes[3] = SOC;

		// Total frame length modulo 255: a length of 255 gives 0 and 300 gives 45, whereas
		// ChecksumPacketStream writes 44 for 300.
		outBytes[4] = (byte) (outBytes.length % 255);// Must be less than 255
		Log.d("HUDROUTEIMAGEPacketOutputStream", "write"+outBytes.length );

		// Set body of packet
		for (int i = 0; i < aBytePacket.length; i++) {
			outBytes[i + 5] = aBytePacket[i];
		}
		
		// Computed only once the header and body are in place; the last three bytes are left out.
		int checksum = checksum(outBytes);
		
		//put cheksum in its buffer
		outBytes[outBytes.length-3] = (byte) (checksum >> 8);
		outBytes[outBytes.length-2] = (byte) checksum;
		
		// The end of data
		outBytes[outBytes.length-1] = EOF;
		Log.d("HUDROUTEIMAGEPacketOutputStream", "outBytes "+ByteUtils.toHexLiteral(outBytes[outBytes.length-2]) );
		Log.d("HUDROUTEIMAGEPacketOutputStream", "outBytes "+ByteUtils.toHexLiteral(outBytes[outBytes.length-1]) );
		// The whole frame is turned into text on every write, so the logging cost grows with the
		// packet size.
		Log.d("HUDROUTEIMAGEPacketOutputStream", "outString "+ByteUtils.formatBytes(outBytes) );
		
		
		out.write(outBytes);
		out.flush();
		
	}
	
	
}
