package com.jalrorio.hud.bullsone;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * fetchVersion runs on a background thread. onResult runs on the main thread afterwards, and is
 * skipped if the task was cancelled.
 */
class VersionCheckTask
  extends AsyncTask<Void, Void, String>
{
  final VersionChecker checker;
  
  VersionCheckTask(VersionChecker paramVersionChecker)
  {
    this.checker = paramVersionChecker;
  }
  
  /**
   * The response body is the newest version name. Without an answer from the server this gives
   * "", and the check ends quietly.
   */
  protected String fetchVersion(Void... paramVarArgs)
  {
    try
    {
      HttpURLConnection localConnection = (HttpURLConnection)new URL(this.checker.url).openConnection();
      localConnection.setConnectTimeout(3000);
      localConnection.setReadTimeout(3000);
      try
      {
        BufferedReader localReader = new BufferedReader(new InputStreamReader(localConnection.getInputStream(), "UTF-8"));
        String str = localReader.readLine();
        localReader.close();
        return str == null ? "" : str.trim();
      }
      finally
      {
        localConnection.disconnect();
      }
    }
    catch (IOException localIOException)
    {
      return "";
    }
  }
  
  protected void onResult(String paramString)
  {
    this.checker.remoteVersion = paramString;
    try
    {
      this.checker.localVersion = this.checker.activity.getPackageManager().getPackageInfo(this.checker.activity.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      return;
    }
    if (paramString.length() > 0 && !paramString.equals(this.checker.localVersion))
    {
      this.checker.dialogBuilder = new AlertDialog.Builder(this.checker.activity);
      this.checker.dialogBuilder.setTitle("Information")
        .setMessage("새로운 버전(" + paramString + ")이 있습니다.\n업데이트 해주세요.")
        .setCancelable(false)
        .setPositiveButton("업데이트하기", new UpdateDialogClickListener(this));
      this.checker.dialogBuilder.create().show();
    }
  }
  
  @Override
  protected String doInBackground(Void... paramVarArgs)
  {
    return fetchVersion(paramVarArgs);
  }
  
  @Override
  protected void onPostExecute(String paramString)
  {
    onResult(paramString);
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
