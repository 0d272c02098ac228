package com.jalrorio.api.notification;

import android.telephony.PhoneStateListener;

/**
 * Writes call state into the notifier fields that its polling loop reads.
 */
class CallStateListener
  extends PhoneStateListener
{
  final CallSmsNotifier notifier;
  
  CallStateListener(CallSmsNotifier paramCallSmsNotifier)
  {
    this.notifier = paramCallSmsNotifier;
  }
  
  @Override
  public void onCallStateChanged(int paramInt, String paramString)
  {
    switch (paramInt)
    {
    // 1: ringing
    case 1:
      this.notifier.incomingNumber = paramString;
      this.notifier.ringing = true;
      break;
    default:
      // Any state other than ringing stops reporting. incomingNumber keeps its last value.
      this.notifier.ringing = false;
      break;
    }
    super.onCallStateChanged(paramInt, paramString);
  }
}
