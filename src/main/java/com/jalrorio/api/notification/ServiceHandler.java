package com.jalrorio.api.notification;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of NotificationService: message 1 brings the client in replyTo, message 8 an event
 * (arg1 the sender's mode, arg2 the event type, obj the String[] of source and text).
 */
class ServiceHandler
  extends Handler
{
  final NotificationService service;
  
  ServiceHandler(NotificationService service)
  {
    this.service = service;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.service.setClient(msg.replyTo);
      break;
    case 8:
      this.service.sendToClient(msg.arg1, msg.arg2, msg.obj);
      break;
    default:
      break;
    }
  }
}
