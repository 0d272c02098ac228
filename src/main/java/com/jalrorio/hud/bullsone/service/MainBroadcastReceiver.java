/*
 * Listens for the app-stop action, whose name is a string resource, and has MainService notify its
 * reply messenger. A null action is ignored.
 */
package com.jalrorio.hud.bullsone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.hud.bullsone.R;

/**
 * ACTION_APP_STOP receiver: tells the screen to terminate (message 13).
 */
class MainBroadcastReceiver extends BroadcastReceiver {
	final MainService service;

	MainBroadcastReceiver(MainService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(action != null && action.equals(context.getString(R.string.ACTION_APP_STOP))) {
			service.notifyReplyMessenger();
		}
	}
}
