/*
 * Concrete packet type that adds nothing to its empty abstract base.
 */
package com.jalrorio.api.packet.model;

public class SimplePacket extends Packet {
}
