package com.dormeria.report;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dormeria.handler.CrashHandler;
import com.dormeria.handler.json.JsonParams;
import com.dormeria.log.LogBuffer;
import com.dormeria.type.ReportType;

/**
 * Entry of the crash reporter: start takes the app's api key, and builds the reports.
 */
public class ErrorReporter
{
  static final JsonParams params = new JsonParams();
  
  /**
   * Gives the params the api key and the app's version and installs the CrashHandler once.
   */
  public static void start(Context context, String apiKey)
  {
    params.setApiKey(apiKey);
    try
    {
      params.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    }
    catch (PackageManager.NameNotFoundException e) {}
    if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
      new CrashHandler();
    }
  }
  
  public static ErrorReport createReport(Throwable exception, String tag, ReportType type, int rank)
  {
    ErrorReport report = new ErrorReport();
    report.exception = exception;
    report.tag = tag;
    report.type = type;
    report.rank = rank;
    report.time = System.currentTimeMillis();
    report.logs = LogBuffer.recent();
    report.params = params;
    return report;
  }
}
