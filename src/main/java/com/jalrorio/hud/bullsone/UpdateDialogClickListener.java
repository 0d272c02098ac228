package com.jalrorio.hud.bullsone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener
  implements DialogInterface.OnClickListener
{
  final VersionCheckTask task;
  
  UpdateDialogClickListener(VersionCheckTask paramVersionCheckTask)
  {
    this.task = paramVersionCheckTask;
  }
  
  /**
   * Opens the version-check URL and then finishes the activity, whichever button was pressed,
   * because paramInt is not read.
   */
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.setData(Uri.parse(this.task.checker.url));
    this.task.checker.activity.startActivity(localIntent);
    this.task.checker.activity.finish();
  }
}
