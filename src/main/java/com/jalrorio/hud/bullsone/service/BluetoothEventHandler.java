/*
 * Receives the HUD Bluetooth callbacks and writes their effects into the shared MainService
 * fields. Failure and error callbacks reset link state and release the firmware image. Data
 * callbacks either ask for the next firmware step on a bad packet or pass a good packet to
 * handleFirmwarePacket, whose return becomes the new status. When that status reaches 3,
 * navigation can be started once.
 */
package com.jalrorio.hud.bullsone.service;

import com.jalrorio.api.hudbluetooth.bluetooth.BluetoothCallback;

/**
 * bluetooth callback interface를 수신 처리하는 class
 */
class BluetoothEventHandler implements BluetoothCallback {

	final MainService service;

	BluetoothEventHandler(MainService service) {
		this.service = service;
	}

	/*
	 * BT 연결 실패 콜백
	 */
	@Override
	public void onStatus(int status) {
		if (service.bluetoothStatus != null)
			service.bluetoothStatus.status = 0;
		service.parsedData = null;
		service.statusMessage = "BT연결에 실패하였습니다. 연결을 다시 시도합니다.";
		service.sendStatusMessage(service.statusMessage);

		if (service.firmwareImage != null) {
			service.firmwareImage.release();
		}

	}

	@Override
	public void onProgress(int what, double progress) {
		// Progress values add up across calls. The reply messenger is only notified once the sum
		// passes 3600 while the link is active.
		service.state += progress;
		if (service.bluetoothStatus != null)
			service.bluetoothStatus.status = 0;
		service.parsedData = null;

		if (service.bluetoothStatus != null
				&& service.bluetoothStatus.active && service.state > 3600) {
			service.notifyReplyMessenger();
		}

	}

	/*
	 * 블루투스 수신 콜백
	 */
	@Override
	public void onData(int deviceType, byte[] data) {
		if (this.service.bluetoothStatus != null) {
			if (this.service.isIncorrectPacket(data)) {
				// While status is 3, incorrect packets leave the status unchanged.
				if (this.service.bluetoothStatus.status != 3) {
					this.service.bluetoothStatus.status = this.service
							.requestFirmwareStep(this.service.bluetoothStatus.status);
				}
			} else {
				this.service.bluetoothStatus.status = this.service
						.handleFirmwarePacket(deviceType,
								this.service.bluetoothStatus.status, data);
				if (this.service.bluetoothStatus.status == 3) {
					if (this.service.navSettings.autoStartNavi && this.service.firstRun) {
						// firstRun is cleared before selectNavi, so the auto start happens once
						// per run.
						this.service.firstRun = false;
						this.service.selectNavi(this.service.navSettings.naviGoingByType);
					}
				}
			}
		}

	}

	@Override
	public void onError(int errorCode) {
		service.state = 1;
		service.sendDeviceType();

		if (service.firmwareImage != null) {
			service.firmwareImage.release();
			// The image is released and then reloaded for the current HUD device type.
			service.firmwareImage.loadFirmware(service.hudBluetooth.getDeviceType());
		}
	}

}
