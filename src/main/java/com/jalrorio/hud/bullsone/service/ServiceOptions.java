/*
 * Holds mutable Bluetooth link flags. The package-private constructor sets the same defaults as
 * the field initializers.
 */
package com.jalrorio.hud.bullsone.service;

/**
 * 블루투스 운영정보 저장용 구조체
 */
public class ServiceOptions {
	
	public boolean enabled = true;
	public int status = 0; // HUD 연결 상태
	public boolean paused = false;
	public boolean active = true;
	public int errorCode = 0;
	
	ServiceOptions() {
		this.enabled = true;
		this.status = 0;
		this.paused = false;
		this.active = true;
		this.errorCode = 0;
	}
	
}
