/*
 * Links a NotificationListener to the service's Messenger binder: on connect it stores a Messenger
 * over the binder in the listener and sends it a message with what=2 at once; on disconnect it
 * clears that field.
 */
package com.jalrorio.api.notification.notificationlistener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class NotificationServiceConnection
  implements ServiceConnection
{
  final NotificationListener listener;
  
  NotificationServiceConnection(NotificationListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    this.listener.serviceMessenger = new Messenger(service);
    Message msg = Message.obtain();
    msg.what = 2;
    try
    {
      this.listener.serviceMessenger.send(msg);
    }
    catch (RemoteException e)
    {
      // If this first send fails the Messenger stays stored; the error is only logged.
      e.printStackTrace();
    }
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    this.listener.serviceMessenger = null;
  }
}
