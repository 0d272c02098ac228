/*
 * For each message part in an SMS broadcast, stores the sender's address in the notifier's
 * incomingNumber and passes it to notifyClient with 0, 0. A message that arrives in several parts
 * notifies once per part.
 */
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
  
  SmsReceiver(CallSmsNotifier notifier)
  {
    this.notifier = notifier;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent))
    {
      this.notifier.incomingNumber = sms.getOriginatingAddress();
      this.notifier.notifyClient(0, 0, this.notifier.incomingNumber);
    }
  }
}
