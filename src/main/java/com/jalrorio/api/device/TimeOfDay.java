/*
 * Reads the device clock and exposes the current minute and the seconds elapsed since local
 * midnight. Every public getter first calls refreshTime, which stamps the current instant and
 * splits it into the static hours, minutes and seconds fields. It does this with lazily created,
 * reused SimpleDateFormat instances in the default time zone, and the getters then read those
 * fields. All of this state is static and shared by every caller.
 */
package com.jalrorio.api.device;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeOfDay {
	
	private static Date today;
	private static int hours;
	private static int minutes;
	private static int seconds;
	private static SimpleDateFormat hourFormat;
	private static SimpleDateFormat minuteFormat;
	private static SimpleDateFormat secondFormat;

	/**************************************
	 * Minutes: mm, 00 ~ 59
	 **************************************/
	public static int getMinutes() {
		refreshTime();
		return minutes;
	}

	/**
	 * Converts a clock time to seconds in int arithmetic before widening to long; for example, 13
	 * h 5 min gives (13*60+5)*60 = 47100.
	 */
	public static long hoursMinutesToSeconds(int hours, int minutes) {
		int passedMinutes = hours * 60;
		passedMinutes = passedMinutes + minutes;
		int passedSeconds = passedMinutes * 60;
		return passedSeconds;
	}
	
	public static long getSecondsOfDay() {
		refreshTime();
		// At 13:05:30 this returns 47100 + 30 = 47130.
		return hoursMinutesToSeconds(hours, minutes)+seconds;
	}
	
	private static void refreshTime() {
		/*************************************
		 * 오늘날짜 시간 얻기
		 *************************************/
		if(today != null)
			today = null;

		today = new Date(System.currentTimeMillis());
		
		
		/*************************************
		 * Hours: HH, 0 ~ 23
		 *************************************/	
		if(hourFormat == null) {//정보가 있는 경우 재활용
			hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
		}
		hours = Integer.parseInt(hourFormat.format(today));

		
		/**************************************
		 * Minutes: mm, 00 ~ 59
		 **************************************/
		if(minuteFormat == null) {//정보가 있는 경우 재활용
			minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
		}
		minutes = Integer.parseInt(minuteFormat.format(today));		
		
		
		/**************************************
		 * Seconds: ss, 00 ~ 59
		 **************************************/
		if(secondFormat == null) {//정보가 있는 경우 재활용
			secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
		}
		seconds = Integer.parseInt(secondFormat.format(today));		
	}
}
