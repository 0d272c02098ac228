/*
 * Turns accessibility events into messages for NotificationService. Each notification-state event
 * becomes message 8 with mode 1 and event type 0. Its object is the package name and the event's
 * texts joined with spaces, which ServiceHandler passes on to sendToClient.
 */
package com.jalrorio.api.notification.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

/**
 * Notification source below API 18: notification-state events go to NotificationService in mode 1.
 */
public class AccessibilityListener
  extends AccessibilityService
{
  private static Messenger serviceMessenger;
  
  public static void setServiceMessenger(Messenger messenger)
  {
    serviceMessenger = messenger;
  }
  
  @Override
  public void onAccessibilityEvent(AccessibilityEvent event)
  {
    // Until setServiceMessenger has given a messenger, every event is dropped.
    if ((serviceMessenger == null) || (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED)) {
      return;
    }
    Message msg = Message.obtain();
    msg.what = 8;
    msg.arg1 = 1;
    msg.arg2 = 0;
    msg.obj = new String[] { String.valueOf(event.getPackageName()), TextUtils.join(" ", event.getText()) };
    try
    {
      serviceMessenger.send(msg);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onInterrupt() {}
}
