/*
 * Handles messages for the older navigation client: after the base class runs, a message with what
 * 1 carries a bundle that refreshes one TmapOldGuidance, which is then sent through the service.
 */
package com.jalrorio.api.naviservice.tmapOld;

import android.os.Message;

import com.jalrorio.api.naviservice.client.NaviClientHandler;

public final class ClientHandler extends NaviClientHandler {
	/**
	 * Created in the constructor and then reused, so each update changes the same object that was
	 * sent before.
	 */
	private TmapOldGuidance guidance;
	private TmapOldClientService service;
	
	public ClientHandler(TmapOldClientService service) {
		super(service);
		this.service = service;
		this.guidance = new TmapOldGuidance();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			if (guidance == null) {
				guidance = new TmapOldGuidance (msg.getData());
				service.sendNaviData(guidance);
			}
			else {
				guidance.applyBundle(msg.getData());
				service.sendNaviData(guidance);
			}
			break;
		}
	}
}
