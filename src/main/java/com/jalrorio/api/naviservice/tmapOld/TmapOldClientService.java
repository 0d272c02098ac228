/*
 * Service for the older navigation source: when it is bound or unbound with the client action it
 * broadcasts connect or disconnect, and on creation it installs a ClientHandler.
 */
package com.jalrorio.api.naviservice.tmapOld;

import android.content.Intent;
import android.os.IBinder;

import com.jalrorio.api.NaviResourceIds;
import com.jalrorio.api.naviservice.client.NaviClientService;

public class TmapOldClientService extends NaviClientService {
	
	@Override
	public IBinder onBind(Intent intent) {
		String action = intent.getAction();
		
		// Only the configured client action triggers the broadcast, which carries a type extra of
		// 3; any other bind goes straight to the base class.
		if (action != null && action.equals(getString(NaviResourceIds.clientBindAction))) {
			sendBroadcast(new Intent(getString(NaviResourceIds.naviConnectAction))
					.putExtra(getString(NaviResourceIds.naviTypeExtra), 3));
		}
			
		return super.onBind(intent);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		String action = intent.getAction();
		
		if (action != null && action.equals(getString(NaviResourceIds.clientBindAction))) {
			// This mirrors onBind: the same action check and type extra, but with the disconnect
			// action.
			sendBroadcast(new Intent(getString(NaviResourceIds.naviDisconnectAction))
				.putExtra(getString(NaviResourceIds.naviTypeExtra), 3));
		}
		
		return super.onUnbind(intent);
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set after the base setup, so incoming messages reach ClientHandler.
		handler = new ClientHandler(this);
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		intent.getAction();
    	
    	return super.onStartCommand(intent, flags, startId);
	}
}
