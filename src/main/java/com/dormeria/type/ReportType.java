package com.dormeria.type;

/**
 * How a report came about.
 */
public enum ReportType
{
  Unhandle
}
