/*
 * Lets the base handler process reply and serial messages, then parses the Bundle of each what ==
 * 1 message into the one OllehNaviData it keeps and forwards that same, updated object to
 * NaviService.
 */
package com.jalrorio.api.naviservice.olleh;

import android.os.Message;

import com.jalrorio.api.naviservice.client.NaviClientHandler;

public final class OllehHandler extends NaviClientHandler {
	private OllehNaviData naviData;
	private OllehClientService service;
	
	public OllehHandler(OllehClientService service) {
		super(service);
		this.service = service;
		this.naviData = new OllehNaviData();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case 1:
			if(this.naviData == null) {
				this.naviData = new OllehNaviData(msg.getData());
				this.service.sendNaviData(this.naviData);
			} else {
				this.service.sendNaviData(this.naviData.parseBundle(msg.getData()));
			}
			break;
		}
	}

}
