package com.dormeria.sender;

/**
 * DEFAULT is the rank of a report that names none. The report server's address is the setting
 * "com.dormeria.report.url" (a system property); with none set, nothing is sent.
 */
public class ReportConstants
{
  public static final int DEFAULT = 0;
  public static final String SERVER_URL_PROPERTY = "com.dormeria.report.url";
}
