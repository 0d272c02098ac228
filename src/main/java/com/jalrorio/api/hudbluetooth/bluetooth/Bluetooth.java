/*
 * Manages one classic Bluetooth connection to a bonded device and reports everything through a
 * BluetoothCallback. connect registers an adapter state receiver and starts a ConnectThread, which
 * connects the socket and calls openStreams. openStreams then starts a ReadThread that passes each
 * chunk it reads to onData. The receiver writes the adapter state into the shared state field and
 * starts or closes the connection as the adapter turns on or off.
 */
package com.jalrorio.api.hudbluetooth.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Bluetooth {	
	protected Context context;
	
	protected BluetoothAdapter adapter;
	protected BluetoothDevice device;
	protected BluetoothSocket socket;
	
	protected OutputStream outputStream;
	protected InputStream inputStream;
	
	private ConnectThread connectThread;
	private ReadThread readThread;
	
	protected BluetoothBroadcastReceiver receiver;
	protected BluetoothCallback listener;
	
	protected String address;
	protected int state;
	
	public Bluetooth(Context context, BluetoothCallback listener) {
		// reset runs before context and listener are set, so it only clears fields, and its error
		// callback reaches no one.
		reset();
		
		{
			this.address = null;
			this.context = context;
			this.setListener(listener);
		}
		
		this.adapter = BluetoothAdapter.getDefaultAdapter();
		if (this.adapter != null) {
			this.state = this.adapter.getState();
		} else {
			this.state = BluetoothAdapter.STATE_OFF;
			notifyStatus(0);// no Bluetooth adapter
		}
	}
	
	protected void notifyProgress(int what, double progress) {
		if(listener != null)
			listener.onProgress(what, progress);
	}
	
	public void setListener(BluetoothCallback listener) {
		this.listener = listener;
	}

	protected void onData(byte[] buffer) {
		if(listener != null)
			listener.onData(0, buffer);
	}
	
	protected boolean isBonded(String address) {
		boolean isBonded = false;
		
		// A null address or a missing adapter counts as not bonded; otherwise the bonded set is
		// scanned for an exact address match.
		if(address != null && adapter != null) {
			for(BluetoothDevice device : this.adapter.getBondedDevices()) {
				if(address.equals(device.getAddress())) {
					isBonded = true;
					break;
				}
			}
		}
		
		return isBonded;
	}
	/**************************************
	 * Bluetooth Connection
	 ***************************************/
	public boolean connect(String address) {
		boolean connected = false;
		
		closeConnection();
		
		registerReceiver();
		{
			this.address = address;
			this.device = null;// resolved again for this address
			
			if (this.adapter == null) {//블루투스 장치 여부
				notifyStatus(0);
			}
			// Returns true whenever the adapter is on, meaning a connection was requested; it does
			// not check whether startConnectThread actually started a thread. With no adapter the
			// state is off, so statuses 0 and 1 are both reported.
			if(this.state != BluetoothAdapter.STATE_ON) {
				notifyStatus(1);//블루투스 켜짐 여부
			} else {
				startConnectThread();//Bluetooth Connection
				connected = true;
			}
		}
		
		return connected;
	}
	
	protected void reset() {
		unregisterReceiver();
		closeConnection();
		notifyError(1);
		this.device = null;
	}
	
	protected void notifyStatus(int mode) {
		if(listener != null)
			listener.onStatus(mode);
	}
	
	protected void notifyError(int errorcode) {
		if(listener != null) {
			listener.onError(errorcode);
		}
	}
	
	protected boolean resolveDevice() {
		boolean resolvedDevice = false;
		
		if(!isBonded(this.address)) {
			notifyStatus(2);// not bonded
		} else {
			resolvedDevice = true;
			this.device = this.adapter.getRemoteDevice(this.address);
			
			if(this.device == null)
				notifyStatus(2);
		}
		
		return resolvedDevice;
	}
	
	protected void openStreams() throws IOException {
		// Runs on the connect thread itself. Dropping the reference means a later closeConnection
		// stops only the read thread and does not close the socket through
		// ConnectThread.interrupt.
		this.connectThread = null;
		
		this.outputStream	= socket.getOutputStream();
		this.inputStream	= socket.getInputStream();
		
		readThread = new ReadThread(this);
		readThread.start();//Input stream reading thread
		// Error code 0 marks an open connection; reset and destroy report 1.
		notifyError(0);
	}
	
	protected void unregisterReceiver() {
		if(receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	protected void closeConnection() {
		// Interrupting the connect thread closes the socket, and interrupting the read thread
		// closes the input stream. Both clear their running flags so their loops end, and the
		// references are then dropped.
		if(connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}
		
		if(readThread != null) {
			readThread.interrupt();
			readThread = null;
		}
		
		socket			= null;
		inputStream		= null;
		outputStream	= null;
	}
	
	public void destroy() {
		// Tears down as reset does, then clears every reference, including context and listener,
		// so no further callbacks are delivered.
		unregisterReceiver();
		closeConnection();
		notifyError(1);
		
		this.connectThread = null;
		this.readThread = null;
		this.receiver = null;
		this.address = null;
		this.adapter = null;
		this.device = null;
		this.listener = null;
		this.outputStream = null;
		this.inputStream = null;
		this.socket = null;
		this.context = null;
	}
	
	/***************************************************
	 * Bluetooth state notification
	 ***************************************************/
	protected void registerReceiver() {
		if(receiver == null) {
			receiver = new BluetoothBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			
			{
				receiver.addStateAction(filter);
			}
			
			context.registerReceiver(receiver, filter);
		}
	}
	
	protected boolean startConnectThread() {
		boolean started = false;
		closeConnection();
		
		if (adapter == null) {
			notifyStatus(0);
		} else if(this.state != BluetoothAdapter.STATE_ON) {
			notifyStatus(1);
		} else {
			// An already resolved device is reused, so reconnects after an adapter restart or a
			// read failure skip the bond check.
			if(device != null || resolveDevice()) {
				started = true;
				
				if(connectThread != null) {
					connectThread.interrupt();
					connectThread = null;
				} 
				
				if(readThread != null) {
					readThread.interrupt();
					readThread = null;
				}
				
				connectThread = new ConnectThread(this);
				connectThread.start();
			}
		}
		
		return started;
	}
}
