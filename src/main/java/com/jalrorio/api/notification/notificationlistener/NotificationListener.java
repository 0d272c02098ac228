/*
 * Binds to NotificationService when created and unbinds when destroyed. Between those, each posted
 * notification that has text is sent to it as message 8 with mode 2 and event type 0. The message
 * carries the package name and the text, the same shape AccessibilityListener sends with mode 1.
 */
package com.jalrorio.api.notification.notificationlistener;

import android.app.Notification;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.jalrorio.api.notification.NotificationService;

/**
 * Notification source from API 18: each posted notification goes to NotificationService in mode 2.
 */
public class NotificationListener
  extends NotificationListenerService
{
  /**
   * Null until set; while it is null, posted notifications are dropped.
   */
  Messenger serviceMessenger;
  private final NotificationServiceConnection connection = new NotificationServiceConnection(this);
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    bindService(new Intent(this, NotificationService.class), this.connection, BIND_AUTO_CREATE);
  }
  
  @Override
  public void onNotificationPosted(StatusBarNotification sbn)
  {
    if (this.serviceMessenger == null) {
      return;
    }
    // The notification's main text is preferred, and its ticker text is the fallback.
    CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
    if (text == null) {
      text = sbn.getNotification().tickerText;
    }
    // a notification with neither text nor ticker has nothing to show
    if (text == null) {
      return;
    }
    Message msg = Message.obtain();
    msg.what = 8;
    msg.arg1 = 2;
    msg.arg2 = 0;
    msg.obj = new String[] { sbn.getPackageName(), String.valueOf(text) };
    try
    {
      this.serviceMessenger.send(msg);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Unbinding before super.onDestroy releases the binding made in onCreate.
    unbindService(this.connection);
    super.onDestroy();
  }
}
