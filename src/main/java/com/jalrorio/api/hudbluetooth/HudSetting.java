/*
 * Holds the display options sent to a HUD and turns them into the one-byte values the encoders
 * take. The brightness getters clamp the public field into 1 to 255 and write the clamped value
 * back. Each flag getter maps true to 1 and false to 0.
 */
package com.jalrorio.api.hudbluetooth;

public class HudSetting {
	public int brightness; 			/*monitor 亮度 1 ~ 255 */
	public boolean autoBrightEnabled;				/*0:수동, 1:자동*/
	public boolean parkingTextEnabled;
	public boolean parkingPhEnabled;
	public String parkingPh;
	public String parkingText;
	
	public HudSetting(){
		brightness			= 128;			/*モニタ輝度 1 ~ 255*/
		autoBrightEnabled	= false;		/*0:수동, 1:자동*/
		parkingTextEnabled	= false;
		parkingPhEnabled	= false;
		parkingPh			= null;
		parkingText			= null;
	}
	
	/**
	 * Values above 127 wrap to negative when cast, so 255 yields byte -1, and 300 is first stored
	 * as 255.
	 */
	public byte getBrightnessByte() {
		if (brightness < 1) {
			brightness = 1;
		} else if(brightness > 255) {
			brightness = 255;
		}
		return (byte)brightness;
	}
	
	public int getBrightness() {
		if (brightness < 1) {
			brightness = 1;
		} else if(brightness > 255) {
			brightness = 255;
		}
		return brightness;
	}
	
	public byte getAutoBrightByte() {
		return (byte) (autoBrightEnabled ? 0x01 : 0x00);
	}
	
	public byte getParkingTextByte() {
		return (byte)(parkingTextEnabled ? 0x01 : 0x00);
	}
	
	public boolean isParkingTextEnabled() {
		return parkingTextEnabled;
	}
	
	public byte getParkingPhByte() {
		return (byte)(parkingPhEnabled ? 0x01 : 0x00);
	}
	
	public boolean isParkingPhEnabled() {
		return parkingPhEnabled;
	}
	
	/**
	 * Parking counts as on when either the text flag or the phone flag is set, whether or not the
	 * matching string is null.
	 */
	public byte getParkingByte() {
		return (byte) ((isParkingTextEnabled() || isParkingPhEnabled()) ? 0x01 : 0x00);
	}
	
	public boolean isParking() {
		return (isParkingTextEnabled() || isParkingPhEnabled());
	}
	
	@Override
	public String toString() {
		StringBuilder settingBuilder = new StringBuilder();
		
		settingBuilder.append("HUDSetting ")
		.append("[bright:").append(brightness)
		.append(", isAutoBright:").append(autoBrightEnabled)
		.append(", isPARKING_TEXT:").append(parkingTextEnabled)
		.append(", isPARKING_PH:").append(parkingPhEnabled)
		.append(", PARKING_PH:").append(parkingPh)
		.append(", PARKING_TEXT:").append(parkingText)
		.append("]");
		
		return settingBuilder.toString();
	}
}
