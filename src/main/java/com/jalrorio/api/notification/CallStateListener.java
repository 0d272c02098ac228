package com.jalrorio.api.notification;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Writes call state into the notifier fields that its polling loop reads.
 */
class CallStateListener
  extends PhoneStateListener
{
  final CallSmsNotifier notifier;
  
  CallStateListener(CallSmsNotifier notifier)
  {
    this.notifier = notifier;
  }
  
  @Override
  public void onCallStateChanged(int state, String phoneNumber)
  {
    switch (state)
    {
    case TelephonyManager.CALL_STATE_RINGING:
      this.notifier.incomingNumber = phoneNumber;
      this.notifier.ringing = true;
      break;
    default:
      // Any state other than ringing stops reporting. incomingNumber keeps its last value.
      this.notifier.ringing = false;
      break;
    }
    super.onCallStateChanged(state, phoneNumber);
  }
}
