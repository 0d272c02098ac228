package com.jalrorio.api.naviservice;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches client messages to NaviService and ignores unknown codes. For the setting and
 * serial messages, arg1 carries the navigation type.
 */
public class NaviServiceHandler extends Handler {
	private NaviService service;
	
	public NaviServiceHandler(NaviService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case NaviService.MSG_CLIENT_NAVI_DATA:
			{
				this.service.sendNaviData((NaviData)msg.obj);
				break;
			}
		case NaviService.MSG_CLIENT_SETTING:
			{
				this.service.connectService(msg.arg1);
				break;
			}
		case NaviService.MSG_CLIENT_SERIAL:
			{
				this.service.setSerialAndForward(msg.arg1, (String)msg.obj);
				break;
			}
		case NaviService.MSG_CLIENT_REPLYTO:
			{
				this.service.setClientMessenger(msg.replyTo);
				break;
			}
		}
	}

}
