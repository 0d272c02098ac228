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
  
  ServiceHandler(NotificationService paramNotificationService)
  {
    this.service = paramNotificationService;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.service.setClient(paramMessage.replyTo);
      break;
    case 8:
      this.service.sendToClient(paramMessage.arg1, paramMessage.arg2, paramMessage.obj);
      break;
    default:
      break;
    }
  }
}
