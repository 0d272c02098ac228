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
  
  public static void setServiceMessenger(Messenger paramMessenger)
  {
    serviceMessenger = paramMessenger;
  }
  
  @Override
  public void onAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent)
  {
    if ((serviceMessenger == null) || (paramAccessibilityEvent.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED)) {
      return;
    }
    Message localMessage = Message.obtain();
    localMessage.what = 8;
    localMessage.arg1 = 1;
    localMessage.arg2 = 0;
    localMessage.obj = new String[] { String.valueOf(paramAccessibilityEvent.getPackageName()), TextUtils.join(" ", paramAccessibilityEvent.getText()) };
    try
    {
      serviceMessenger.send(localMessage);
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
  
  @Override
  public void onInterrupt() {}
}
