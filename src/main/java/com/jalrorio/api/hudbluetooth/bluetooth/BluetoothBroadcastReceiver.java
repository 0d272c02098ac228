/*
 * Forwards adapter state broadcasts to a Bluetooth instance. Each new state is stored in its state
 * field; turning on starts a new connection attempt, and turning off closes the connection.
 */
package com.jalrorio.api.hudbluetooth.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/*********************************
 * Bluetooth adapter state change receiver
 * ********************************/
public class BluetoothBroadcastReceiver extends BroadcastReceiver {
	final Bluetooth bluetooth;
	
	protected BluetoothBroadcastReceiver(Bluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}
	
	public void addStateAction(IntentFilter filter) {
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); //添加蓝牙状态变化监听
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// 블루투스 디바이스 상태 변화
		if(action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// A missing state extra is read as off, which neither reconnects nor closes the
			// connection.
			bluetooth.state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
			
			switch(bluetooth.state) {
			case BluetoothAdapter.STATE_ON:
				// Reuses the address and device kept from the last connect call.
				bluetooth.startConnectThread();
				break;
				
			case BluetoothAdapter.STATE_TURNING_OFF:
				bluetooth.closeConnection();
				break;
			}
		}
	}
}
