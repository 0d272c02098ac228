package com.jalrorio.api.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalrorio.hud.bullsone.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the notification list: the call row, the SMS row, then one label per installed app.
 * labels maps an app row's label to its package name.
 */
public class NotificationRegistry
{
  public ArrayList<String> keys = new ArrayList<>();
  public HashMap<String, String> labels = new HashMap<>();
  
  public NotificationRegistry(Context context)
  {
    this.keys.add(context.getString(R.string.isSelectedNotification_CallNumber));
    this.keys.add(context.getString(R.string.isSelectedNotification_SMS));
    PackageManager packageManager = context.getPackageManager();
    for (ApplicationInfo app : packageManager.getInstalledApplications(0))
    {
      String label = packageManager.getApplicationLabel(app).toString();
      this.keys.add(label);
      this.labels.put(label, app.packageName);
    }
  }
}
