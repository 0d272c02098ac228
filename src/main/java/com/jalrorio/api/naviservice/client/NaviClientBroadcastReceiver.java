/*
 * Converts provider broadcasts into this package's connect and disconnect broadcasts, each tagged
 * with TYPE_T_MAP in the type extra. The stop action always yields a disconnect. The state action
 * yields a connect only when its running extra is true, so a missing extra (read as false) sends
 * nothing. Other actions and intents without an action are ignored.
 */
package com.jalrorio.api.naviservice.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.api.NaviResourceIds;
import com.jalrorio.api.naviservice.NaviService;

public class NaviClientBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if(action == null) {
			return;
		}
		
		if(context.getString(NaviResourceIds.tmapStopAction).equals(action)) {
			Intent bcIntent = new Intent(context.getString(NaviResourceIds.naviDisconnectAction));
			bcIntent.putExtra(context.getString(NaviResourceIds.naviTypeExtra), NaviService.TYPE_T_MAP);
			
			context.sendBroadcast(bcIntent);
		} else if(context.getString(NaviResourceIds.tmapStateAction).equals(action)
				&& intent.getBooleanExtra(context.getString(NaviResourceIds.tmapRunningExtra), false)) {
			Intent bcIntent = new Intent(context.getString(NaviResourceIds.naviConnectAction));
			bcIntent.putExtra(context.getString(NaviResourceIds.naviTypeExtra), NaviService.TYPE_T_MAP);
			
			context.sendBroadcast(bcIntent);
		}
	}

}
