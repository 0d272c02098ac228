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

  /**
   * Saves whatever default handler was installed before taking its place, so crashes can be passed
   * on to it.
   */
  public CrashHandler()
  {
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    try {
    	ErrorReport localErrorReport = ErrorReporter.createReport(paramThrowable, "", ReportType.Unhandle, ReportConstants.DEFAULT);
        new ReportSender(localErrorReport).start();

        if (this.customHandler != null)
          this.customHandler.uncaughtException(paramThread, paramThrowable);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    finally
    {
      // Runs even when reporting throws, so the previously installed handler, if there was one,
      // still sees every uncaught exception.
      if (this.defaultHandler != null)
        this.defaultHandler.uncaughtException(paramThread, paramThrowable);
    }
  }
}
