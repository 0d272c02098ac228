/*
 * Sends one error report on its own thread. run reads the server address from a system property
 * and returns without sending when it is unset or empty. Otherwise it posts the report's JSON,
 * encoded as UTF-8.
 */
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
  
  public ReportSender(ErrorReport report)
  {
    this.report = report;
  }
  
  @Override
  public void run()
  {
    String url = System.getProperty(ReportConstants.SERVER_URL_PROPERTY);
    if (url == null || url.length() == 0) {
      return;
    }
    try
    {
      byte[] body = this.report.toJson().toString().getBytes("UTF-8");
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      connection.setDoOutput(true);
      OutputStream out = connection.getOutputStream();
      out.write(body);
      out.close();
      // Reading the response code makes the request complete and waits for the server's answer
      // before the connection is closed.
      connection.getResponseCode();
      connection.disconnect();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
