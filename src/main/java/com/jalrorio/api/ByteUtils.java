package com.jalrorio.api;

/**
 * Utility class for functions specific to byte data representation
 */
public class ByteUtils {

	/**
	 * Takes a signed byte represented by Java's byte datatype -128 to 127 and
	 * converts it to an unsigned value 0 to 255
	 * 
	 * @return an integer with value 0..255 represented by the byte b
	 */
	public static int toUnsigned(byte b) {
		// The mask drops the sign extension from the int cast, so byte -1 gives 255, not -1.
		return ((int) b) & 0x000000FF;
	}

	/**
	 * Convert each byte to a human readable format
	 * 
	 * -1 -> 255
	 */
	public static String formatBytes(byte[] data) {
		String str = "";

		// Negative bytes print as 128..255 and 0..9 get a leading zero (5 gives "05 "). Every
		// value, the last included, is followed by a space, and an empty array gives "".
		for (byte c : data) {
			if (c < 0) {
				str += toUnsigned(c) + " ";
			} else if (c < 10) {
				str += "0" + c + " ";
			} else {
				str += c + " ";
			}
		}

		return str;
	}

	/**
	 * Convert a byte to a hexadecimal literal such as 0x1f
	 */
	public static String toHexLiteral(byte data) {
		return "0x" + Integer.toHexString(data & 0xFF);
	}

	/**
	 * Dump bits in an array of bytes in human readable binary notation
	 * 
	 * Useful for printing and debugging
	 */
	public static String dumpBits(byte[] bytesToDump) {
		String result = "";
		for (int i = 0; i < bytesToDump.length; i++) {

			byte b = bytesToDump[i];
			result += i + ":";
			for (int bit = 7; bit != -1; bit--) {
				if (((b & (1 << bit)) == 0)) {
					result += "0";
				} else {
					result += "1";
				}

				// A space goes after bits 4 and 0, splitting each byte into nibbles: byte 5 at
				// index 0 gives "0:0000 0101 ".
				if (bit % 4 == 0) {
					result += " ";
				}

			}

			// The separator goes only between bytes, never after the last one.
			if (i < bytesToDump.length - 1) {
				result += ", ";
			}
		}

		return result;
	}
	
}
