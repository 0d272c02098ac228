/*
 * Android service that binds to the remote interlock service through a TmapConnector and forwards
 * guidance to the hosting service. onCreate builds the connector and registers the broadcast
 * receiver, setSerial starts binding for a device serial, and onUnbind tears both down. The
 * connection calls back here, and onGuidance wraps each EDC update in a GuidanceInfo message for
 * serviceMessenger.
 */
package com.jalrorio.api.naviservice.tmap.FuncEDC;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.RemoteException;

import com.jalrorio.api.NaviResourceIds;
import com.jalrorio.api.naviservice.NaviService;
import com.jalrorio.api.naviservice.client.NaviClientService;
import com.jalrorio.api.naviservice.tmap.StructEDC.EDC;

public class TmapClientService extends NaviClientService implements TmapCallback {


	TmapConnector connector;
	private GuidanceInfo guidance;
	private TmapEventReceiver receiver;

	@Override
	public void onAuthorized() {
		// A false status, or a query that throws, drops the binding; disconnect also clears the
		// serial, so a later connect with it binds again.
		boolean status = false;
		try {
			if (connector != null) {
				status = connector.getStatus(0);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (!status) {
			if (connector != null) {
				connector.disconnect();
			}
		}
	}

	@Override
	public void onFailed(int errCode, String errMsg) {
	}

	@Override
	public void onGuidance(EDC rgInfo) {
		if (serviceMessenger!=null) {
			Message msg = Message.obtain();
			msg.what = NaviService.MSG_CLIENT_NAVI_DATA;
			if (guidance == null) {
				guidance = new GuidanceInfo(rgInfo);
				msg.obj = guidance;
			} else {
				// updateFrom may return its saved last normal state instead of this object, so its
				// return value is what gets sent.
				msg.obj = guidance.updateFrom(rgInfo);
			}
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setSerial(String serial) {

		super.setSerial(serial);

		// A null serial only updates the stored serial and never disconnects.
		if (serial!=null) {
			connector.connect(serial);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Server type 1 makes the connection select the release server.
		connector = new TmapConnector(this, this);
		connector.setServerType(1);
		guidance = new GuidanceInfo();

		// receiver
		receiver = new TmapEventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(getString(NaviResourceIds.TmapIntent_ACTION_FINISH));
		filter.addAction(getString(NaviResourceIds.TmapIntent_ACTION_RUN));
		filter.addAction(getString(NaviResourceIds.TmapIntent_ACTION_GPS));
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {

		if (connector!=null) {
			connector.disconnect();
			connector = null;
		}

		if (receiver!=null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		return super.onUnbind(intent);
	}

}
