/*
 * Applies settings reported by SettingsManager: stores the new Settings2 on the activity and
 * forwards it to MainService through sendPreferenceToService.
 */
package com.jalrorio.hud.bullsone.view;

import com.jalrorio.hud.bullsone.settings.Settings2;
import com.jalrorio.hud.bullsone.settings.SettingsListener;

class MainPreferenceCallback implements SettingsListener
{
	final MainActivity activity;
	
	MainPreferenceCallback(MainActivity activity){
		this.activity=activity;
	}

    @Override
	public void apply(Settings2 preference){
		activity.preference = preference;
		activity.sendPreferenceToService();
	}
}
