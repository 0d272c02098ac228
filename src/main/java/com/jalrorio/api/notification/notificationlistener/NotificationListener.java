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
  Messenger serviceMessenger;
  private final NotificationServiceConnection connection = new NotificationServiceConnection(this);
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    bindService(new Intent(this, NotificationService.class), this.connection, BIND_AUTO_CREATE);
  }
  
  @Override
  public void onNotificationPosted(StatusBarNotification paramStatusBarNotification)
  {
    if (this.serviceMessenger == null) {
      return;
    }
    CharSequence localText = paramStatusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
    if (localText == null) {
      localText = paramStatusBarNotification.getNotification().tickerText;
    }
    // a notification with neither text nor ticker has nothing to show
    if (localText == null) {
      return;
    }
    Message localMessage = Message.obtain();
    localMessage.what = 8;
    localMessage.arg1 = 2;
    localMessage.arg2 = 0;
    localMessage.obj = new String[] { paramStatusBarNotification.getPackageName(), String.valueOf(localText) };
    try
    {
      this.serviceMessenger.send(localMessage);
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
  
  @Override
  public void onDestroy()
  {
    unbindService(this.connection);
    super.onDestroy();
  }
}
