package com.dormeria.sender;

import com.dormeria.report.ErrorReport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one report, as JSON, to the report server.
 */
public class ReportSender
  extends Thread
{
  private final ErrorReport report;
  
  public ReportSender(ErrorReport paramErrorReport)
  {
    this.report = paramErrorReport;
  }
  
  @Override
  public void run()
  {
    String str = System.getProperty(ReportConstants.SERVER_URL_PROPERTY);
    if (str == null || str.length() == 0) {
      return;
    }
    try
    {
      byte[] arrayOfByte = this.report.toJson().toString().getBytes("UTF-8");
      HttpURLConnection localConnection = (HttpURLConnection)new URL(str).openConnection();
      localConnection.setRequestMethod("POST");
      localConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      localConnection.setDoOutput(true);
      OutputStream localOutputStream = localConnection.getOutputStream();
      localOutputStream.write(arrayOfByte);
      localOutputStream.close();
      localConnection.getResponseCode();
      localConnection.disconnect();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
