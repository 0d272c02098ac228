/*
 * Builds the notification choice list on the main screen and keeps its check marks in step with
 * the shared settings object. It first works out whether the app may read notifications: on API 18
 * and later through the notification listener setting, and before that through an accessibility
 * service. With permission the list shows every registry key; without it, the list shows call
 * number, SMS and a third row that leads to the permission screen. Taps go to one shared item
 * click listener, which reads listView, listenerEnabled and settings back from this object.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrorio.api.notification.NotificationRegistry;
import com.jalrorio.hud.bullsone.R;
import com.jalrorio.hud.bullsone.settings.Settings2;

import java.util.ArrayList;

public class NotificationTabView {
    Settings2 settings;
    NotificationRegistry notificationRegistry;
    ListView listView;
    private ArrayList<String> fixedItems;
    private ArrayAdapter<String> adapter;
    private Context context;
    MainActivity activity;
    private String tag = "TabNotificationListView";
    /**
     * Set by refreshListView and read by the click listener to choose between toggling a row and
     * opening settings.
     */
    boolean listenerEnabled;
    private AdapterView.OnItemClickListener itemClickListener = new NotificationItemClickListener(this);

    public NotificationTabView(MainActivity activity, Settings2 settings){
        this.activity = activity;
        context = activity.getApplicationContext();
        this.settings = settings;
        notificationRegistry = new NotificationRegistry(context);
        // The list is filled during construction, so the activity's layout must already hold the
        // list view with id tap_notify_list.
        refreshListView();
    }

    public void refreshListView(){
        if (notificationRegistry != null){
            if (notificationRegistry.keys != null && notificationRegistry.labels != null &&
                    this.settings != null){
                // Reset before each check so that a revoked permission is noticed on a later
                // refresh.
                listenerEnabled =false;
                //---------------------------------
                // 접근성 권한 체크
                //---------------------------------
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    String enabledNotificationListener = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                    String packageName = context.getPackageName();

                    // Access is decided by a substring match of this app's package name within the
                    // setting's text; a missing setting means no access.
                    if (enabledNotificationListener == null || !enabledNotificationListener.contains(packageName)) {
                    }else listenerEnabled=true;
                }else {
                    try {
                        int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                                Settings.Secure.ACCESSIBILITY_ENABLED);
                        if (accessibilityEnabled == 1){
                            String services = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                            if (services != null && services.contains(context.getString(R.string.accessibilityService_URL))) {
                                listenerEnabled = true;
                            }
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        // If the accessibility flag is absent, listenerEnabled stays false.
                        e.printStackTrace();
                    }
                }

                // Create Adapter
                if(listenerEnabled) adapter = new ArrayAdapter<String>(context, R.layout.listview_notifylist, notificationRegistry.keys);
                else {
                    fixedItems = new ArrayList<>();
                    fixedItems.add(context.getResources().getString(R.string.isSelectedNotification_CallNumber));
                    fixedItems.add(context.getResources().getString(R.string.isSelectedNotification_SMS));
                    fixedItems.add("더 많은 메세지 받기");
                    adapter = new ArrayAdapter<>(context, R.layout.listview_notifylist, fixedItems);
                }

                // Setup ListView
                listView = (ListView)activity.findViewById(R.id.tap_notify_list);
                listView.setAdapter(adapter);
                // Setup selection
                if (settings.selectedCallNumber) listView.setItemChecked(0, true);
                else listView.setItemChecked(0, false);
                if (settings.selectedSms) listView.setItemChecked(1, true);
                else listView.setItemChecked(1, false);
                if(listenerEnabled){
                    // Starts at 2 because rows 0 and 1 were set above; each later row is checked
                    // when its labels value is in selectedNotifications.
                    for (int i=2; i<notificationRegistry.keys.size(); i++){
                        String key = notificationRegistry.keys.get(i);
                        String packageName = notificationRegistry.labels.get(key);

                        if (settings.selectedNotifications.contains(packageName)){
                            listView.setItemChecked(i, true);
                        }else {
                            listView.setItemChecked(i, false);
                        }
                    }
                }
                listView.setOnItemClickListener(itemClickListener);
            }
        }
    }
}
