/*
 * Holds the state that VersionCheckTask and its dialog listener read and write: the activity, the
 * URL from resources, both version strings and the dialog builder. startCheck keeps one task at a
 * time, cancelling an unfinished one before starting a new one.
 */
package com.jalrorio.hud.bullsone;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.jalrorio.hud.bullsone.view.MainActivity;

public class VersionChecker
{
  AlertDialog.Builder dialogBuilder;
  MainActivity activity;
  String localVersion;
  String remoteVersion;
  private VersionCheckTask task = null;
  String url = "";
  boolean isCanceled = false;
  
  public VersionChecker(MainActivity activity)
  {
    this.activity = activity;
    this.url = (this.url + activity.getString(R.string.versionCheck_URL));
  }
  
  public void startCheck()
  {
    if (this.task == null)
    {
      // An AsyncTask can execute only once, so each branch builds a fresh task.
      this.task = new VersionCheckTask(this);
      this.task.execute();
    }
    else if (this.task.getStatus() == AsyncTask.Status.FINISHED)
    {
      this.task = new VersionCheckTask(this);
      this.task.execute();
    }
    else if (this.task != null)
    {
      this.task.cancel(true);
      this.task.isCancelled();
      this.task = new VersionCheckTask(this);
      this.task.execute();
    }
  }
  
  public void cancelCheck()
  {
    if (this.task != null)
    {
      this.task.cancel(true);
      this.task = null;
    }
  }
  
  public void stop()
  {
    this.isCanceled = true;
    cancelCheck();
  }
}
