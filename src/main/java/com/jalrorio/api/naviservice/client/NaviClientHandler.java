package com.jalrorio.api.naviservice.client;

import android.os.Handler;
import android.os.Message;

import com.jalrorio.api.naviservice.NaviService;

/**
 * Handles messages from NaviService: a reply Messenger (null on disconnect) and a serial.
 * Subclasses call super first, then add their provider codes.
 */
public class NaviClientHandler extends Handler {
	private NaviClientService service;
	
	public NaviClientHandler(NaviClientService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case NaviService.MSG_SERVICE_REPLYTO:
			{
				this.service.setServiceMessenger(msg.replyTo);
				break;
			}
		case NaviService.MSG_SERVICE_SERIAL:
			{
				this.service.setSerial((String)msg.obj);
				break;
			}
		}
	}

}
