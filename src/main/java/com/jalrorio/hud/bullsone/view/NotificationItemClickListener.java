/*
 * Toggles notification choices when a row of the notification list is tapped, and saves the
 * settings after every tap. Rows 0 and 1 flip the call number and SMS flags. Any other row toggles
 * a package in the selected set when listener permission is granted; without permission it opens
 * the system screen where that permission is given.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {

    final NotificationTabView tab;

    NotificationItemClickListener(NotificationTabView tab){
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i){
            case 0: // Call Number
                if (tab.settings.selectedCallNumber){
                    tab.listView.setItemChecked(i, false);
                    tab.settings.selectedCallNumber = false;
                }else{
                    tab.listView.setItemChecked(i, true);
                    tab.settings.selectedCallNumber = true;
                }
                break;
            case 1: // SMS
                if(tab.settings.selectedSms){
                    tab.listView.setItemChecked(i, false);
                    tab.settings.selectedSms = false;
                }else{
                    tab.listView.setItemChecked(i,true);
                    tab.settings.selectedSms = true;
                }
                break;
            default: // 3rd Party Apps
                if(tab.listenerEnabled){
                    // The row's key is looked up in the registry's labels map, and the value found
                    // there is what gets stored; a null value leaves the selection untouched.
                    String packageName = tab.notificationRegistry.labels.get(tab.notificationRegistry.keys.get(i));
                    if (packageName != null){
                        if (tab.settings.selectedNotifications.contains(packageName)){
                            tab.settings.selectedNotifications.remove(packageName); // Remove selected app
                            tab.listView.setItemChecked(i, false);
                        }else{
                            tab.settings.selectedNotifications.add(packageName); // Add selected app
                            tab.listView.setItemChecked(i, true);
                        }
                    }
                }else{
                    // Without permission the tapped row is unchecked again, so it never shows as
                    // selected.
                    tab.listView.setItemChecked(i,false);
                    // 권한이 없으면 설정 화면으로 이동
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) tab.activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    else tab.activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                }
                break;
        }
        // Saving runs on every tap, even when the branch above changed nothing.
        tab.activity.savePreference();
    }
}
