package com.jalrorio.api.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Reports the sender of each received SMS to the client as type 0.
 */
class SmsReceiver
  extends BroadcastReceiver
{
  final CallSmsNotifier notifier;
  
  SmsReceiver(CallSmsNotifier paramCallSmsNotifier)
  {
    this.notifier = paramCallSmsNotifier;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    for (SmsMessage localSmsMessage : Telephony.Sms.Intents.getMessagesFromIntent(paramIntent))
    {
      this.notifier.incomingNumber = localSmsMessage.getOriginatingAddress();
      this.notifier.notifyClient(0, 0, this.notifier.incomingNumber);
    }
  }
}
