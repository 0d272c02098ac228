package com.jalrorio.api.hudbluetooth.bluetooth;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

// Thread for reading messages from the Bluetooth input stream
class ReadThread extends Thread {
	final Bluetooth bluetooth;
	private boolean running = true;
	
	public ReadThread(Bluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}
	
	@Override
	public void interrupt() {
		running = false;
		super.interrupt();
		
		try {
			bluetooth.inputStream.close();//디바이스 연결성 End
			bluetooth.notifyProgress(3, 0.0);// input stream closed
		} catch (IOException streamException) {
			bluetooth.notifyStatus(3);
			
			try {
				bluetooth.notifyProgress(30, 1.0);
				ReadThread.this.sleep(1);
			} catch (InterruptedException e) {}
		}
	}
	
	@Override
	public void run() {
		super.run();
		byte[] buffer = new byte[512];
		
	     // Keep listening to the InputStream while connected
		while (true) {
			try {
				InputStream in = bluetooth.inputStream;
				if(in == null) return;// the connection was closed
				int count = in.read(buffer);// Read from the InputStream
				if(count < 0) throw new IOException("end of stream");
				
				bluetooth.onData(Arrays.copyOf(buffer, count));
			} catch (IOException e) {
				e.printStackTrace();
				
				// Restart the connection unless this thread was stopped
				if(running)
					bluetooth.startConnectThread();
				
				return;
	        }
	    }
	}
}
