/*
 * Watches incoming calls and SMS for a NotificationService and pushes the caller's contact name to
 * its client every 2 seconds while the phone rings. start registers a CallStateListener for call
 * state and a receiver for the SMS-received broadcast, then posts the first poll to this Handler.
 * The listener writes ringing and incomingNumber, and handleMessage reads them and reposts itself.
 * The no-argument Handler constructor binds to the creating thread's Looper, so an instance must
 * be built on a thread that has one. stopPhoneListening and unregisterSmsReceiver undo the two
 * registrations separately.
 */
package com.jalrorio.api.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallSmsNotifier
  extends Handler
{
  /**
   * started is static. Within one process, only one instance built with a non-null service
   * registers listeners and polls at a time; stopPhoneListening lets the next one start.
   */
  private static boolean started = false;
  NotificationService service;
  String incomingNumber;
  /**
   * Written by CallStateListener on call-state callbacks and read by each poll; incomingNumber
   * keeps its last value after ringing ends.
   */
  boolean ringing = false;
  private Message backupMsg;
  /**
   * Kept in a field because the same listener instance must be passed with LISTEN_NONE to stop
   * updates.
   */
  private PhoneStateListener backupPsl = new CallStateListener(this);
  private boolean listening = false;
  private final BroadcastReceiver pmbReceiver = new SmsReceiver(this);
  /**
   * A final field with a constant initializer is a compile-time constant, which the case label in
   * handleMessage requires.
   */
  private final int pollMessageId = 0;
  private boolean receiverRegistered = false;
  
  public CallSmsNotifier(NotificationService service)
  {
    start(service);
  }
  
  // returns the contact's display name for the number, or the number itself
  private String lookupContactName(String number)
  {
    // Uri.encode escapes the number so characters such as + or spaces stay within one path
    // segment.
    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
    String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
    Cursor cursor = this.service.getApplicationContext().getContentResolver().query(uri, projection, null, null, null);
    if (cursor != null)
    {
      if (cursor.moveToFirst()) {
        number = cursor.getString(0);
      }
      cursor.close();
    }
    return number;
  }
  
  void notifyClient(int senderMode, int type, String number)
  {
    this.service.sendToClient(senderMode, type, new String[] { "PhoneCallAndSMSListener", lookupContactName(this.incomingNumber) });
  }
  
  private void startPhoneListening()
  {
    if (!this.listening)
    {
      ((TelephonyManager)this.service.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(this.backupPsl, PhoneStateListener.LISTEN_CALL_STATE);
      this.listening = true;
    }
  }
  
  private void registerSmsReceiver()
  {
    if (!this.receiverRegistered)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
      this.service.getApplicationContext().registerReceiver(this.pmbReceiver, filter);
      this.receiverRegistered = true;
    }
  }
  
  public void stopPhoneListening()
  {
    if (this.listening)
    {
      ((TelephonyManager)this.service.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(this.backupPsl, PhoneStateListener.LISTEN_NONE);
      this.listening = false;
      // Dropping the pending poll ends the two-second loop; clearing started lets a later start,
      // on this or another instance, register again.
      removeMessages(this.pollMessageId);
      started = false;
    }
  }
  
  public void start(NotificationService service)
  {
    this.service = service;
    if ((!started) && (this.service != null))
    {
      started = true;
      startPhoneListening();
      registerSmsReceiver();
      // obtainMessage targets this handler; the first poll runs 2000 ms after start.
      this.backupMsg = obtainMessage();
      this.backupMsg.what = this.pollMessageId;
      sendMessageDelayed(this.backupMsg, 2000L);
    }
  }
  
  public void unregisterSmsReceiver()
  {
    if (this.receiverRegistered)
    {
      this.service.getApplicationContext().unregisterReceiver(this.pmbReceiver);
      this.receiverRegistered = false;
    }
  }
  
  // polls every 2 seconds; while the phone rings the caller is reported to the client
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case pollMessageId:
    {
      if (this.ringing)
      {
        // A null service ends polling, since this break skips the repost below.
        if (this.service == null) {
          break;
        }
        notifyClient(0, 6, lookupContactName(this.incomingNumber));
      }
      Message next = obtainMessage();
      next.what = this.pollMessageId;
      sendMessageDelayed(next, 2000L);
      break;
    }
    default:
      break;
    }
  }
}
