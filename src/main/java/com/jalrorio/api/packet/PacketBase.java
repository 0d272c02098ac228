/*
 * Abstract base holding a byte array that starts as null.
 */
package com.jalrorio.api.packet;

public abstract class PacketBase {
	protected byte[] data = null;
}
