/*
 * Provider service for TYPE_OLLEH that also announces its own binding. Only a bind or unbind whose
 * intent action equals clientBindAction broadcasts naviConnect or naviDisconnect with TYPE_OLLEH.
 * NaviService binds with an explicit class intent that has no action, so its own binding triggers
 * no broadcast. onCreate replaces the base handler with OllehHandler, so onBind hands out a
 * Messenger to it.
 */
package com.jalrorio.api.naviservice.olleh;

import android.content.Intent;
import android.os.IBinder;

import com.jalrorio.api.NaviResourceIds;
import com.jalrorio.api.naviservice.NaviService;
import com.jalrorio.api.naviservice.client.NaviClientService;

public class OllehClientService extends NaviClientService {

	@Override
	public IBinder onBind(Intent intent) {
		String action = intent.getAction();
		
		if(action != null && action.equals(this.getString(NaviResourceIds.clientBindAction))) {
			Intent bcIntent = new Intent(this.getString(NaviResourceIds.naviConnectAction));
			bcIntent.putExtra(this.getString(NaviResourceIds.naviTypeExtra), NaviService.TYPE_OLLEH);
			
			this.sendBroadcast(bcIntent);
		}
		
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.handler = new OllehHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		intent.getAction();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		String action = intent.getAction();
		
		if(action != null && action.equals(this.getString(NaviResourceIds.clientBindAction))) {
			Intent bcIntent = new Intent(this.getString(NaviResourceIds.naviDisconnectAction));
			bcIntent.putExtra(this.getString(NaviResourceIds.naviTypeExtra), NaviService.TYPE_OLLEH);
			
			this.sendBroadcast(bcIntent);
		}
		
		return super.onUnbind(intent);
	}

}
