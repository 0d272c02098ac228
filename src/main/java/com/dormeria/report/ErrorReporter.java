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
  public static void start(Context paramContext, String paramString)
  {
    params.setApiKey(paramString);
    try
    {
      params.setAppVersion(paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
    if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
      new CrashHandler();
    }
  }
  
  public static ErrorReport createReport(Throwable paramThrowable, String paramString, ReportType paramReportType, int paramInt)
  {
    ErrorReport localErrorReport = new ErrorReport();
    localErrorReport.exception = paramThrowable;
    localErrorReport.tag = paramString;
    localErrorReport.type = paramReportType;
    localErrorReport.rank = paramInt;
    localErrorReport.time = System.currentTimeMillis();
    localErrorReport.logs = LogBuffer.recent();
    localErrorReport.params = params;
    return localErrorReport;
  }
}
