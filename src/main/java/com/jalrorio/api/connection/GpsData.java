/*
 * Mutable holder for one GPS reading whose public fields are written in place by the tracker and
 * read by listeners; toString prints them for logging.
 */
package com.jalrorio.api.connection;

public class GpsData {

	public boolean valid;

	/** 고도 meters */
	public double altitude = 0D;

	
	/** 경도 */
	public double longitude = 0D;

	/** 위도 */
	public double latitude = 0D;

	
    /** 속도, 1초 동안 이동한 거리를 환산, 단위는 meters/sec 로부터 km/h 로 확산 */
	public int speed = 0;

	public GpsData() {
		// A new reading starts invalid with zero position and speed until a location fix fills it.
		this.valid = false;
		this.altitude = 0D;
		this.longitude = 0D;
		this.latitude = 0D;
		this.speed = 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StructGPS {");
		builder.append("gpsStatus: ");
		builder.append(this.valid);
		builder.append(", ");
		builder.append("altitude: ");
		builder.append(this.altitude);
		builder.append(", ");
		builder.append("longitude: ");
		builder.append(this.longitude);
		builder.append(", ");
		builder.append("latitude: ");
		builder.append(this.latitude);
		builder.append(", ");
		builder.append("speed: ");
		builder.append(this.speed);
		builder.append("}");
		return builder.toString();
	}
}
