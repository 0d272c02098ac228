package com.jalrorio.hud.bullsone.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetHandler implements TimePickerDialog.OnTimeSetListener
{
	final DialogController owner;

	TimeSetHandler(final DialogController owner)
	{
		this.owner = owner;
	}

	@Override
	public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute)
	{
		// The picked time is kept on the owner, then applied with the isStartTime set when the
		// dialog was requested.
		this.owner.hour = hourOfDay;
		this.owner.minute = minute;
		
		if(owner.activity != null) {
		    this.owner.activity.applyBrightTime(owner.hour, owner.minute, owner.isStartTime);
		}
	}
}
