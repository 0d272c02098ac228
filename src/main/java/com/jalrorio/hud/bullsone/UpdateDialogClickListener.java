package com.jalrorio.hud.bullsone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener
  implements DialogInterface.OnClickListener
{
  final VersionCheckTask task;
  
  UpdateDialogClickListener(VersionCheckTask task)
  {
    this.task = task;
  }
  
  /**
   * Opens the version-check URL and then finishes the activity, whichever button was pressed,
   * because `which` is not read.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(this.task.checker.url));
    this.task.checker.activity.startActivity(intent);
    this.task.checker.activity.finish();
  }
}
