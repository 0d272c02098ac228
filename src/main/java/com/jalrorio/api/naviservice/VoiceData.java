/*
 * Hi-pass view built by NaviData.toVoiceData; bytes is shared, not copied.
 */
package com.jalrorio.api.naviservice;

public class VoiceData {

	public boolean enabled;
	public byte[]bytes;
	public int voiceId;
	public int length;
	
	public VoiceData() {
		this.enabled = false;
		this.bytes = null;
		this.voiceId = 0;
		this.length = 0;
	}
}
