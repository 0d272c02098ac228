/*
 * Manages the binding to the remote interlock service for a device serial. connect binds through a
 * new TmapInterlockConnection that carries the server type, serial and callback, and disconnect
 * unbinds it and forgets the serial. getStatus forwards to the connection and returns false while
 * there is none.
 */
package com.jalrorio.api.naviservice.tmap.FuncEDC;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

public class TmapConnector {

	private final String tag = "TmapEDC";
	
	private Context context;
	private TmapInterlockConnection connection = null;
	private String serialNo;
	private TmapCallback callback;
	private int serverType;
	
	public TmapConnector(Context context, TmapCallback callback) {
		super();
		this.context = context;
		this.serialNo = null;
		this.callback = callback;
		this.serverType = 1;
	}

	public void disconnect() {
		if(connection != null) {
			// A connection whose authorization failed has already unbound itself.
			if(!connection.unbound)
				context.unbindService(connection);
			connection.unbound = true;
			connection = null;
		}

		serialNo = null;
	}
	
	public void setServerType(int serverType){
		this.serverType = serverType;
	}
	
	public boolean connect(String serialNo) {

		boolean result = true;
		
		// 연결되는 단말기 정보를 확인하자
		if(this.serialNo != null) {
			// The same serial returns true at once without rebinding, and a different one first
			// drops the old binding. The serial is stored before bindService, so if binding
			// returns false, later calls with that serial still return early.
			if(this.serialNo.equals(serialNo)) {
				return result;
			} else {
				// 단말기가 변경 되었다면 연결된 서비스를 종료한다.
				disconnect();
			}
		}

		this.setSerialNo(serialNo);

		// 티맵 연동 서비스에 바인딩한다.
		Intent intent = new Intent("tmap.interlock.intent.action.init");

		// Package 명을 지정하자.
		intent.setClassName("com.skt.skaf.l001mtm091", "com.skt.tmap.standard.interlock.EDCService");

		connection = new TmapInterlockConnection(context);
		connection.setServerType(this.serverType);
		connection.setSerialNo(this.serialNo);
		connection.setCallback(this.callback);
		result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

		return result;
	}
	
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	
	public boolean getStatus(int veiwId) throws RemoteException {
		return connection == null ? false : connection.getStatus(veiwId);
	}

}
