/*
 * Binds to a service through an Android Messenger pair. When the binding connects, the binder is
 * wrapped in a remote Messenger and one message of the configured type is sent at once. Its
 * replyTo is a local Messenger built on the caller's Handler, so the other side can answer. An
 * optional Settings2 object is sent in obj. connected and remoteMessenger follow the binding's
 * connect and disconnect callbacks.
 */
package com.jalrorio.hud.bullsone.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrorio.hud.bullsone.settings.Settings2;

public class MessengerConnection implements ServiceConnection
{
	@SuppressWarnings("unused")
	private String tag = "ServiceConnectionByMessage";
	private Messenger localMessenger = null;		// 로컬 메신저
	private Messenger remoteMessenger = null;		// 수신측 메신저
	private Object data = null;						// 전송 객체
	private int what = 0;							// 송신 메시지 타입
	private boolean connected = false;				// 메신저 연결 상태 참조 
	/**
	 * Both constructors set this to true, so each connection sends its first message.
	 */
	private boolean canSend = false;
	
	/**
	 * 메신저 생성
	 * @param handler
	 * @param msgType
	 * @param data
	 * @param className
	 */
	public MessengerConnection( Handler handler, int msgType, Settings2 data, String className )
	{
		localMessenger = new Messenger( handler );
		this.what = msgType;
		this.data = data;
		this.canSend = true;
	}
	
	/**
	 * 메신저 생성
	 * @param handler
	 * @param msgType
	 * @param className
	 */
	public MessengerConnection( Handler handler, int msgType, String className )
	{
		localMessenger = new Messenger( handler );
		this.what = msgType;
		this.canSend = true;
	}
	
	public Messenger getRemoteMessenger()
	{
		return remoteMessenger;
	}
	
	public boolean isConnected()
	{
		return connected;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		if(this.canSend)
		{
			// The remote messenger is stored before sending, so getRemoteMessenger returns it even
			// if the send fails.
			remoteMessenger = new Messenger( service );
			Message msg = Message.obtain();
			
			msg.what = this.what;
			msg.replyTo = localMessenger;
			if( data != null )
			{
				msg.obj = data;
			}
			
			try 
			{
				remoteMessenger.send( msg );
			}
			catch ( RemoteException ex ) 
			{
				// A failed send is only printed. The connection is still marked as connected
				// below.
				ex.printStackTrace();
			}
		}
		connected = true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	public void onServiceDisconnected(ComponentName name)
	{
		// After a disconnect, getRemoteMessenger returns null until the service connects again.
		remoteMessenger = null;
		connected = false;
	}
}
