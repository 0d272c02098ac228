/*
 * Gives each of the four HUD modes a NotificationCompat priority and a drawable resource id for
 * its icon. Parking is low, safe drive is default, and the two navigation modes are high.
 */
package com.jalrorio.api;

import android.support.v4.app.NotificationCompat;

import com.jalrorio.hud.bullsone.R;

/**
 * Notification priority and icon of each HUD mode (HudNotification).
 */
public class HudModeConstants {
	public static final int PARKING_PRIORITY = NotificationCompat.PRIORITY_LOW;
	public static final int PARKING_ICON = R.drawable.ic_mode_parking;
	public static final int SAFE_DRIVE_PRIORITY = NotificationCompat.PRIORITY_DEFAULT;
	public static final int SAFE_DRIVE_ICON = R.drawable.ic_mode_safe_drive;
	public static final int TMAP_PRIORITY = NotificationCompat.PRIORITY_HIGH;
	public static final int TMAP_ICON = R.drawable.ic_mode_tmap;
	public static final int OLLEH_PRIORITY = NotificationCompat.PRIORITY_HIGH;
	public static final int OLLEH_ICON = R.drawable.ic_mode_olleh;
}
