/*
 * A bound service that relays events to a single client Messenger as what=8 messages carrying a
 * type in arg1 and data in obj. onCreate builds the CallSmsNotifier, whose constructor calls
 * start, and a ServiceHandler; onBind sets the delivery mode from the API level and returns a
 * Messenger over that handler. Nothing reaches the client until setClient supplies a non-null
 * Messenger, since onCreate clears it.
 */
package com.jalrorio.api.notification;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrorio.api.notification.accessibility.AccessibilityListener;

public class NotificationService
  extends Service
{
  private CallSmsNotifier callMonitor;
  private Messenger client;
  private Handler handler;
  /**
   * Set by onBind to 2 on API 18 and above, else 1; compared with each non-zero senderMode.
   */
  private int mode = 1;
  
  // sender mode 0 is always delivered; any other only when it matches the current mode
  public void sendToClient(int senderMode, int type, Object data)
  {
    if (this.client != null)
    {
      if (senderMode == 0)
      {
        Message msg = Message.obtain();
        msg.what = 8;
        msg.arg1 = type;
        msg.obj = data;
        try
        {
          this.client.send(msg);
        }
        catch (RemoteException e)
        {
          // A failed send is only logged; the message is not retried.
          e.printStackTrace();
        }
      }
      else if (this.mode == senderMode)
      {
        Message msg = Message.obtain();
        msg.what = 8;
        msg.arg1 = type;
        msg.obj = data;
        try
        {
          this.client.send(msg);
        }
        catch (RemoteException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  public void setClient(Messenger messenger)
  {
    // A null argument is ignored, so the current client stays in place.
    if (messenger != null) {
      this.client = messenger;
    }
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
    {
      this.mode = 2;
    }
    else
    {
      this.mode = 1;
      // Below API 18 the AccessibilityListener also gets a Messenger over the same handler.
      AccessibilityListener.setServiceMessenger(new Messenger(this.handler));
    }
    return new Messenger(this.handler).getBinder();
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    if (this.callMonitor == null) {
      this.callMonitor = new CallSmsNotifier(this);
    }
    this.client = null;
    this.handler = new ServiceHandler(this);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.callMonitor.stopPhoneListening();
    this.callMonitor.unregisterSmsReceiver();
  }
  
  @Override
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }
}
