/*
 * Catches every uncaught exception that reaches the JVM-wide default handler, builds an error
 * report for it and hands that to a ReportSender, then passes the exception on to an optional
 * custom handler and to whatever default handler was in place before.
 */
package com.dormeria.handler;

import com.dormeria.report.ErrorReport;
import com.dormeria.report.ErrorReporter;
import com.dormeria.sender.ReportConstants;
import com.dormeria.sender.ReportSender;
import com.dormeria.type.ReportType;

public class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler defaultHandler = null;
  private Thread.UncaughtExceptionHandler customHandler = null;

  public CrashHandler()
  {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // Because each instance installs itself here, constructing a second CrashHandler chains it in
    // front of the first.
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable exception)
  {
    try {
    	ErrorReport report = ErrorReporter.createReport(exception, "", ReportType.Unhandle, ReportConstants.DEFAULT);
        new ReportSender(report).start();

        if (this.customHandler != null)
          this.customHandler.uncaughtException(thread, exception);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Runs even when reporting throws, so the previously installed handler, if there was one,
      // still sees every uncaught exception.
      if (this.defaultHandler != null)
        this.defaultHandler.uncaughtException(thread, exception);
    }
  }
}
