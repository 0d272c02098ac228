/*
 * Base for the provider-side services that NaviService binds to. Its Messenger feeds
 * NaviClientHandler, which stores the Messenger NaviService sends back and any serial pushed to
 * it. sendNaviData posts MSG_CLIENT_NAVI_DATA through that Messenger and drops data until it
 * arrives or after it is cleared. Subclasses replace handler after calling super.onCreate, and
 * onBind returns a Messenger for whichever handler is current at bind time.
 */
package com.jalrorio.api.naviservice.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.NaviService;

public class NaviClientService extends Service {

	protected NaviClientHandler handler;
	protected Messenger serviceMessenger;
	public String serial;
	
	public void setServiceMessenger(Messenger messenger) {
		this.serviceMessenger = messenger;
	}
	
	public void sendNaviData(NaviData data) {
		if(this.serviceMessenger == null) {
			return;
		}
		
		Message msg = Message.obtain();
		msg.what = NaviService.MSG_CLIENT_NAVI_DATA;
		msg.obj = data;
		
		try {
			this.serviceMessenger.send(msg);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setSerial(String serial) {
		this.serial = serial;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Messenger(this.handler).getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.serviceMessenger = null;
		this.serial = null;
		
		this.handler = new NaviClientHandler(this);
	}
	
	@Override
	public void onDestroy() {
		this.serviceMessenger = null;
		this.handler = null;
		this.serial = null;
		
		super.onDestroy();
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
