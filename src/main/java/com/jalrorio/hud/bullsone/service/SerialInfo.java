/*
 * Holds up to ten serial strings, selected by type numbers 1 to 10. setSerial accepts only strings
 * of exactly eight characters and rejects unknown types. getSerial returns null for a type that is
 * unset or out of range.
 */
package com.jalrorio.hud.bullsone.service;

/**
 * 시리얼 정보 저장 구조체
 */
public class SerialInfo {

	private String serialTmap;	
	private String serialOlleh;
	private String serial3;
	private String serial4;
	private String serial5;
	private String serial6;
	private String serial7;
	private String serial8;
	private String serial9;
	private String serial10;
	
	public String getSerial(int serialType) {
		String result = null;
		switch (serialType) {
		case 1:
			if(this.serialTmap != null){
				// Type 1 is returned without its first two characters. For example, a stored
				// "AB123456" comes back as "123456".
				result =  this.serialTmap.substring(2);
			}
			break;
		case 2: result = this.serialOlleh; break;
		case 3: result = this.serial3; break;
		case 4: result = this.serial4; break;
		case 5: result = this.serial5; break;
		case 6: result = this.serial6; break;
		case 7: result = this.serial7; break;
		case 8: result = this.serial8; break;
		case 9: result = this.serial9; break;
		case 10: result = this.serial10; break;			
		default: return result;
		}
		return result;
	}
	
	
	public boolean setSerial(int serialType, String serial) {
		// The length is checked before the type. A null serial throws NullPointerException here,
		// and a wrong length returns false for any type.
		if(serial.length() != 8 )
			return false;
		
		switch (serialType) {
		case 1: this.serialTmap = serial; break;
		case 2: this.serialOlleh = serial; break;
		case 3: this.serial3 = serial; break;
		case 4: this.serial4 = serial; break;
		case 5: this.serial5 = serial; break;
		case 6: this.serial6 = serial; break;
		case 7: this.serial7 = serial; break;
		case 8: this.serial8 = serial; break;
		case 9: this.serial9 = serial; break;
		case 10: this.serial10 = serial; break;			
		// An unknown type stores nothing and returns false, even when the serial is valid.
		default: return false;
		}
		return true;
	}
	
	
	@Override
	public String toString() {
		 return  "[StructSerial], Serial_TMAP : " + this.serialTmap 
				 + ", Serial_OLLEH : " + this.serialOlleh 
				 + ", Serial_3 : " + this.serial3 
				 + ", Serial_4 : " + this.serial4 
				 + ", Serial_5 : " + this.serial5 
				 + ", Serial_6 : " + this.serial6 
				 + ", Serial_7 : " + this.serial7 
				 + ", Serial_8 : " + this.serial8
				 + ", Serial_9 : " + this.serial9
				 + ", Serial_10 : " + this.serial10;
	}
}
