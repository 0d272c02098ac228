/*
 * Empty abstract base type for packet models; it declares no members.
 */
package com.jalrorio.api.packet.model;

public abstract class Packet {
}
