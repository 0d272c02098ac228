/*
 * Checks for a newer app version: doInBackground fetches the first line of the configured URL off
 * the UI thread, and onPostExecute, on the UI thread, compares it with the installed versionName
 * and shows an update dialog when they differ. Results are written into the shared VersionChecker.
 */
package com.jalrorio.hud.bullsone;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class VersionCheckTask
  extends AsyncTask<Void, Void, String>
{
  final VersionChecker checker;
  
  VersionCheckTask(VersionChecker checker)
  {
    this.checker = checker;
  }
  
  /**
   * The response body is the newest version name. Without an answer from the server this gives
   * "", and the check ends quietly.
   */
  protected String fetchVersion(Void... params)
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(this.checker.url).openConnection();
      // Connect and read each time out after 3 seconds; a timeout surfaces as an IOException and
      // yields "".
      connection.setConnectTimeout(3000);
      connection.setReadTimeout(3000);
      try
      {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String line = reader.readLine();
        reader.close();
        return line == null ? "" : line.trim();
      }
      finally
      {
        // Runs whether reading succeeds or throws, so the connection is released on every path.
        connection.disconnect();
      }
    }
    catch (IOException e)
    {
      return "";
    }
  }
  
  protected void onResult(String version)
  {
    this.checker.remoteVersion = version;
    try
    {
      this.checker.localVersion = this.checker.activity.getPackageManager().getPackageInfo(this.checker.activity.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // If the package lookup fails, localVersion stays unset and no dialog appears.
      return;
    }
    // Any difference counts, not only a higher version: remote 1.2 against local 1.3 still shows
    // the dialog.
    if (version.length() > 0 && !version.equals(this.checker.localVersion))
    {
      this.checker.dialogBuilder = new AlertDialog.Builder(this.checker.activity);
      this.checker.dialogBuilder.setTitle("Information")
        .setMessage("새로운 버전(" + version + ")이 있습니다.\n업데이트 해주세요.")
        .setCancelable(false)
        .setPositiveButton("업데이트하기", new UpdateDialogClickListener(this));
      this.checker.dialogBuilder.create().show();
    }
  }
  
  @Override
  protected String doInBackground(Void... params)
  {
    return fetchVersion(params);
  }
  
  @Override
  protected void onPostExecute(String version)
  {
    onResult(version);
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
