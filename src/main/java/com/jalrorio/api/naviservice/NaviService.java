/*
 * Relays navigation data between one bound client and one provider-side service at a time. A
 * client binds, registers its reply Messenger with MSG_CLIENT_REPLYTO and picks a provider with
 * MSG_CLIENT_SETTING. connectService then binds the matching NaviClientService subclass, and
 * onServiceConnected hands that subclass this service's Messenger, so its MSG_CLIENT_NAVI_DATA
 * messages arrive through NaviServiceHandler and sendNaviData forwards them. currentType changes
 * only when a provider actually connects or is released. Serials are kept per type so they can be
 * pushed once the matching provider is connected.
 */
package com.jalrorio.api.naviservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrorio.api.naviservice.olleh.OllehClientService;
import com.jalrorio.api.naviservice.tmap.FuncEDC.TmapClientService;
import com.jalrorio.api.naviservice.tmapOld.TmapOldClientService;

public class NaviService extends Service implements ServiceConnection {
	private Handler handler;
	/**
	 * clientMessenger reaches the app bound here; serviceMessenger reaches the connected provider
	 * and is assigned in onServiceConnected, then cleared on disconnect.
	 */
	private Messenger clientMessenger, serviceMessenger;
	
	private String[]serials;
	
	/**
	 * Set only in onServiceConnected, never in connectService, so it changes only once a provider
	 * has actually connected.
	 */
	private int currentType;
	
	/**
	 * The type codes also index serials, so they must stay within 0..3.
	 */
	public final static int TYPE_NONE			= 0;
	public final static int TYPE_T_MAP			= 1;
	public final static int TYPE_OLLEH			= 2;
	public final static int TYPE_T_MAP_OLD		= 3;
	
	public final static int MSG_CLIENT_NAVI_DATA	= 1;
	public final static int MSG_CLIENT_SETTING		= 2;
	public final static int MSG_CLIENT_SERIAL	= 3;
	public final static int MSG_CLIENT_REPLYTO		= 4;
	
	public final static int MSG_SERVICE_NAVI_DATA	= 10;
	public final static int MSG_SERVICE_REPLYTO		= 11;
	public final static int MSG_SERVICE_SERIAL	= 12;
	
	/**
	 * Sends MSG_SERVICE_REPLYTO with a null replyTo so the provider's NaviClientHandler drops its
	 * Messenger and stops sending, then unbinds; does nothing if no provider Messenger is held.
	 */
	public void disconnectService() {
		if(this.serviceMessenger != null) {
			Message msg = Message.obtain();
			msg.what = MSG_SERVICE_REPLYTO;
			msg.replyTo = null;
			
			try {
				this.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			this.serviceMessenger = null;
			
			this.unbindService(this);
			this.currentType = TYPE_NONE;
		}
	}
	
	/**
	 * Disconnects first only when type differs, so asking again for the current type binds again
	 * without unbinding. A type with no case, such as TYPE_NONE, leaves intent null, so
	 * connectService(0) while TYPE_T_MAP is connected just unbinds and binds nothing.
	 */
	public void connectService(int type) {
		if(this.currentType != type) {
			this.disconnectService();
		}
		
		Intent intent = null;
		
		switch(type) {
		case TYPE_T_MAP:
			intent = new Intent(this, TmapClientService.class);
			break;
		case TYPE_OLLEH:
			intent = new Intent(this, OllehClientService.class);
			break;
		case TYPE_T_MAP_OLD:
			intent = new Intent(this, TmapOldClientService.class);
			break;
		}
		
		if(intent != null) {
			this.bindService(intent, this, Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * Gives the client this service's Messenger, but only while a client is registered and type is
	 * the connected one; onServiceConnected calls it right after setting currentType, so the type
	 * check passes there.
	 */
	private void replyIfActive(int type) {
		if(this.clientMessenger == null) {
			return;
		}
		
		if(type != this.currentType) {
			return;
		}
		
		Message msg = Message.obtain();
		msg.what = MSG_SERVICE_REPLYTO;
		msg.replyTo = new Messenger(this.handler);
		
		try {
			this.clientMessenger.send(msg);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Serials for types outside 1..3 are ignored, which keeps the array index in range.
	 */
	public void setSerialAndForward(int type, String serial) {
		switch(type) {
		case TYPE_T_MAP:
		case TYPE_OLLEH:
		case TYPE_T_MAP_OLD:
			this.serials[type] = serial;
			this.sendSerialToService(type);
		}
	}
	
	public void setClientMessenger(Messenger messenger) {
		this.clientMessenger = messenger;
	}
	
	/**
	 * Forwards provider data unchanged in msg.obj and silently drops it while no client has
	 * registered.
	 */
	public void sendNaviData(NaviData data) {
		if(this.clientMessenger == null) {
			return;
		}
		
		Message msg = Message.obtain();
		msg.what = MSG_SERVICE_NAVI_DATA;
		msg.obj = data;
		
		try {
			this.clientMessenger.send(msg);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing is sent unless a service of that type is connected. A TYPE_T_MAP_OLD serial is stored
	 * but never forwarded.
	 */
	public void sendSerialToService(int type) {
		if(this.currentType != type) {
			return;
		}
		
		switch(type) {
		case TYPE_T_MAP:
		case TYPE_OLLEH:
			Message msg = Message.obtain();
			msg.what = MSG_SERVICE_SERIAL;
			// Null if no serial was stored for this type yet; the provider then stores null as its
			// serial.
			msg.obj = this.serials[type];
			
			try {
				// serviceMessenger is non-null here: currentType becomes a provider type only
				// after onServiceConnected assigns it, and both are cleared together.
				this.serviceMessenger.send(msg);
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Clients reach NaviServiceHandler through this binder.
		return new Messenger(this.handler).getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.currentType = TYPE_NONE;
		
		// Must exist before onBind or onServiceConnected hands out a Messenger to it.
		this.handler = new NaviServiceHandler(this);
		this.clientMessenger = null;
		this.serviceMessenger = null;
		
		// indexed directly by type (1..3)
		this.serials = new String[4];
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Announcing this Messenger is what lets the provider's sendNaviData work; without it
		// every provider update is dropped.
		this.serviceMessenger = new Messenger(service);
		
		if(this.serviceMessenger != null) {
			Message msg = Message.obtain();
			msg.what = MSG_SERVICE_REPLYTO;
			msg.replyTo = new Messenger(this.handler);
			
			try {
				this.serviceMessenger.send(msg);
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		}
		
		// The connected class name decides currentType; an unrecognised class leaves currentType
		// unchanged.
		String nameString = name.getClassName();
		
		if(nameString.equals(TmapClientService.class.getName())) {
			this.currentType = TYPE_T_MAP;
			this.replyIfActive(this.currentType);
			
			// Only the T map service gets its stored serial pushed on connect.
			this.sendSerialToService(TYPE_T_MAP);
		} else if(nameString.equals(OllehClientService.class.getName())) {
			this.currentType = TYPE_OLLEH;
			this.replyIfActive(this.currentType);
		} else if(nameString.equals(TmapOldClientService.class.getName())) {
			this.currentType = TYPE_T_MAP_OLD;
			this.replyIfActive(this.currentType);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing both makes disconnectService and sendSerialToService treat the provider as
		// gone.
		this.serviceMessenger = null;
		this.currentType = TYPE_NONE;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Cleared before disconnecting so nothing more is forwarded to the departing client, and
		// the provider is released along with it.
		this.clientMessenger = null;
		
		this.disconnectService();
		
		return super.onUnbind(intent);
	}

}
