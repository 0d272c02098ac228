package com.jalrorio.hud.bullsone.view;

import android.util.Log;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener
{
	final MainActivity activity;
	
	TabChangeListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		Log.i("MainActivity", "tabId " + tabId);
		
		// These ids must match those passed to addTab in setTabView. An unknown id leaves
		// tabIndex unchanged.
		if (tabId.contentEquals("main")) {
			activity.tabIndex = 0;
		} else if (tabId.contentEquals("notilist")) {
			activity.tabIndex = 1;
		} else if (tabId.contentEquals("preference")) {
			activity.tabIndex = 2;
		}
	}
}
