/*
 * Broadcast receiver that lets broadcasts drive the client service's connector. A finish action
 * drops the binding, and a GPS action with state 0, 1 or 2 reconnects with the service's stored
 * serial. Action names come from string resources and are looked up on each broadcast.
 */
package com.jalrorio.api.naviservice.tmap.FuncEDC;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.api.NaviResourceIds;

class TmapEventReceiver extends BroadcastReceiver {

	final TmapClientService service;

	TmapEventReceiver(TmapClientService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action == null) return;

		if (context.getString(NaviResourceIds.TmapIntent_ACTION_FINISH).equals(action)) {
			if (service.connector!=null) {
				service.connector.disconnect();
			}
		} else if (context.getString(NaviResourceIds.TmapIntent_ACTION_RUN).equals(action)) {
			intent.getBooleanExtra(context.getString(NaviResourceIds.TmapIntent_STATE), false);
			
		} else if (context.getString(NaviResourceIds.TmapIntent_ACTION_GPS).equals(action)) {
			// A missing extra reads as -1, so it never triggers a reconnect.
			short re = intent.getShortExtra(context.getString(NaviResourceIds.TmapIntent_RE), (short)-1);
			
			if (re==0 || re==1 || re==2) {
				if ((service.connector!=null) && (service.serial!=null)) {
					// connect returns early when this serial is already bound, so repeated
					// events do not rebind.
					service.connector.connect(service.serial);
				}
			}
		}
	}
}
