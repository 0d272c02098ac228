package com.jalrorio.hud.bullsone;

import android.os.AsyncTask;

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
  
  protected String fetchVersion(Void... paramVarArgs)
  {
    return "";
  }
  
  protected void onResult(String paramString) {}
  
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
