/*
 * Connects the socket for a Bluetooth instance on a background thread. The constructor runs on the
 * caller's thread and creates an insecure RFCOMM socket for the device with a fixed service UUID.
 * run then retries connect until it succeeds or the thread is stopped, and on success calls
 * openStreams, which starts reading. interrupt closes the socket and clears the running flag.
 */
package com.jalrorio.api.hudbluetooth.bluetooth;

import android.util.Log;

import java.io.IOException;
import java.util.UUID;

// HUD → 휴대폰 BLUETOOTH 연결
class ConnectThread extends Thread { 
	private final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	final Bluetooth bluetooth;
	
	protected boolean running;
	
    public ConnectThread(Bluetooth bluetooth) {
		this.bluetooth = bluetooth;
		connectSocket();
	}
    
    private void connectSocket() {
    	try {
    		bluetooth.socket = bluetooth.device.createInsecureRfcommSocketToServiceRecord(uuid);
    		this.running = true;
    		bluetooth.notifyProgress(1, 0.0);// socket created
    	} catch (IOException e) {
    		e.printStackTrace();
    		bluetooth.notifyStatus(1);
    		
    		bluetooth.socket = null;
    		// With no socket, running stays false, so run exits at once.
    		this.running = false;
    		
    		try {
    			bluetooth.notifyProgress(10, 1.0);
				ConnectThread.this.sleep(1);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
    	}
    }
    
	@Override
	public void interrupt() {
		this.running = false;
		
		try {
			if(bluetooth.socket != null)// null when creating the socket failed
				bluetooth.socket.close();
			bluetooth.notifyProgress(3, 0.0);// socket closed
		} catch(IOException e) {
			e.printStackTrace();
			bluetooth.notifyStatus(3);
			
			try {
				bluetooth.notifyProgress(30, 1.0);
				ConnectThread.this.sleep(1);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		super.interrupt();
	}
	
	@Override
	public void run() {
        super.run();
        
        // The loop ends on success, on interrupt, or when interrupt has cleared running. An
        // interrupt that lands in sleep clears the thread's interrupted flag, so in that case the
        // running flag is what stops the loop.
        while(running && !Thread.currentThread().isInterrupted()) {
			try {
				bluetooth.socket.connect();
				bluetooth.openStreams();
				this.running = false;
				bluetooth.notifyProgress(2, 0.0);// socket connected
					
	        } catch (IOException connException) {
	        	// Unable to connect; wait and retry
	        	bluetooth.notifyStatus(2);
				
				String temp_msg = "Device not near or Socket disalbe";
				Log.e("ConnectThread", temp_msg);

				try {
					Log.i("ConnectThread", "ConnectThread run wait");
					bluetooth.notifyProgress(20, 5.0);
					// Thread.sleep takes milliseconds, so the pause between attempts is 5 ms.
					ConnectThread.this.sleep(5);
	    		} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
	        }
    	}
	}
}
