/*
 * Runs on the service side and dispatches messages from bound clients and from itself. The
 * constructor queues two self-renewing loops. Code 9999 is a tick about every 999 ms that
 * reconnects the HUD, resends navigation state, restarts the protocol and pushes settings. Code
 * 9998 retries every 500 ms until the adapter is enabled, no HUD link exists and a reply messenger
 * is set. The other codes register a client, apply settings, forward notifications, route
 * navigation data, destroy the service, select a navigation app or send a string. Every branch
 * checks service, so release() stops both loops.
 */
package com.jalrorio.hud.bullsone.service;

import android.os.Handler;
import android.os.Message;

import com.jalrorio.api.device.TimeOfDay;
import com.jalrorio.api.hudbluetooth.SmartHudBluetooth;
import com.jalrorio.api.naviservice.NaviData;
import com.jalrorio.api.naviservice.NaviService;
import com.jalrorio.hud.bullsone.settings.Settings2;

import java.io.IOException;

/**
 * Handler for receiving messages
 * 
 */
public class ServiceHandler extends Handler {
	
	private MainService service = null;
	
	/*
	 * 생성자: 주기적인 HUD 확인과 어댑터 확인을 시작한다.
	 */
	public ServiceHandler(MainService service)
	{
		this.service = service;
		// The messages are only queued here and run later on the handler's looper, after service
		// is assigned.
		Message msg = obtainMessage();
		msg.what = 9999;
		this.sendMessage(msg);
		
		msg = obtainMessage();
		msg.what = 9998;
		this.sendMessage(msg);
	}
	
	public void release() {
		// With service null, no branch reschedules, so the 9998 and 9999 loops end at their next
		// run.
		this.service = null;
	}
	
	
	/**
	 * 내비게이션 실행시 상태 정보를 수신 처리하는 함수
	 */
	public void onRouteUpdate(NaviData routeData) {
		if (service != null && routeData != null) {

			// A zero guidance state neither resets retryCount nor changes the stored state, so the
			// timeout in the tick can still fire.
			if (routeData.guidanceState != 0) {
				service.retryCount = 0;
				service.guidanceState = routeData.guidanceState;
				service.naviMode = routeData.naviType;
			}

			// 값이 바뀐 경우에만 HUD에 반영한다.
			if (service.lastGuidanceState != service.guidanceState
					|| service.lastNaviMode != service.naviMode ) {

				service.lastGuidanceState = service.guidanceState;
				service.lastNaviMode = service.naviMode;

				service.setPowerState(service.guidanceState);
				service.showHudNotification(service.naviMode);
			}

			// Route data is forwarded on every update, even when state and mode are unchanged.
			service.onNaviEvent(routeData);
			
		}
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (service == null) break;
			service.setReplyMessenger(msg.replyTo);
			// A screen that binds after the link is up learns the HUD type it missed.
			service.sendDeviceType();
			if (msg.obj != null) {
				try {
					// A payload that is not Settings2 is caught and printed here. Case 5 casts
					// without a catch.
					service.setNavSettings((Settings2) msg.obj);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			break;

		case 5:
			if (service != null)
				service.setNavSettings((Settings2) msg.obj);
			break;

		case 8:
			if (msg.obj != null && service != null)
				service.forwardNotification(msg.arg1, msg.obj);
			break;
			
			
		case NaviService.MSG_SERVICE_NAVI_DATA:
			if (service != null && msg.obj != null)
				onRouteUpdate((NaviData)msg.obj);
			break;

			
		case 13:
			if (service != null)
				service.onDestroy();
			break;
			
		case 14:
			if(service != null)
				service.selectNavi(msg.arg1);
			break;
		case 16:
			if(service != null && msg.obj != null )
				service.sendData(1, (String)msg.obj, false);
			break;
			
		case 9998:
			if (service != null) {
				if (SmartHudBluetooth.enableAdapter() && service.hudBluetooth == null
						&& service.replyMessenger != null ) {
					// Once the condition holds, 9998 is not queued again. If the reconnect leaves
					// no HUD link, dialog 3 is shown and the loop stays stopped.
					service.reconnectHud();
					if (service.hudBluetooth == null) {
						if (service.bluetoothStatus != null)
							service.bluetoothStatus.enabled = true;
						service.sendDialog(3);
					}
				} else {
					Message retry = this.obtainMessage();
					retry.what = 9998;
					this.sendMessageDelayed(retry, 500);
				}
			}
			break;
		case 9999:
			if (service != null) {
				// The next tick is queued before any work, so the loop continues whichever branch
				// runs below.
				Message retry = this.obtainMessage();
				retry.what = 9999;
				this.sendMessageDelayed(retry, 999);

				if (SmartHudBluetooth.enableAdapter()
						&& service.hudBluetooth == null) {
					service.reconnectHud();
				}
				
				if (service.getConnectionState() == 3) {
					// 내비게이션 정보가 3회 이상 들어오지 않으면 초기화한다.
					if(service.retryCount > 2)
					{
						service.retryCount = 0;
						service.guidanceState = 0;
						service.naviMode = 0;
						
						if (service.lastGuidanceState != service.guidanceState
								|| service.lastNaviMode != service.naviMode ) {

							service.lastGuidanceState = service.guidanceState;
							service.lastNaviMode = service.naviMode;

							// Power is set to 1 while the empty NaviData is sent, then set to the
							// guidance state, which is now 0.
							service.setPowerState(1);
							service.onNaviEvent(new NaviData());		
							service.setPowerState(service.guidanceState);
							
							String strNaviName = "";
							switch (service.naviSelection) {
							case 0:
								strNaviName = "";
								break;
							case 1:
								strNaviName = "Tmap";
								break;
							case 2:
								strNaviName = "Olleh";
								break;
							default:
								break;
							}
							service.sendStatusMessage("[주행모드] - " + strNaviName + " 내비게이션으로부터 정보가 없습니다.");
							// -1 is passed here instead of a navigation mode.
							service.showHudNotification(-1);
						}
						
					}
					
					// While the connection state is 3, the current state and mode are sent on
					// every tick, whether or not they changed.
					service.sendPacket(service.guidanceState,  service.naviMode);
					service.retryCount++;
				}

				if (service != null && service.bluetoothStatus != null
						&& service.bluetoothStatus.status == 1
						&& service.hudBluetooth != null) {
					try {
						// The protocol start is retried on each tick while status stays 1.
						service.hudBluetooth.startProtocol();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}

				// settingsMinute holds the last value of TimeOfDay.getMinutes(), so settings go to
				// the HUD at most once per change of that value.
				if (service != null
						&& service.bluetoothStatus != null
						&& service.bluetoothStatus.status == 3
						&& service.hudBluetooth != null
						&& service.settingsMinute != TimeOfDay
								.getMinutes()) {
					service.settingsMinute = TimeOfDay.getMinutes();
					service.sendSettingsToHud();
				} 

			}
			break;

		case 10000:
			break;
		default:
			break;
		}
	}
	
}
