/*
 * Turns one error report into a JSON object for sending. It starts from the object the shared
 * params produce, which holds keys such as apikey and appversion. It then adds the exception's
 * class name, message and printed stack trace, the tag, type name, rank, time and an array of
 * recent log entries. ErrorReporter.createReport fills the fields before toJson is called.
 */
package com.dormeria.report;

import com.dormeria.handler.json.JsonConvertible;
import com.dormeria.handler.json.JsonParams;
import com.dormeria.log.LogEntry;
import com.dormeria.type.ReportType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * One error: the exception, its tag, type and rank, the time, the recent log and the app's
 * params.
 */
public class ErrorReport
  implements JsonConvertible
{
  Throwable exception;
  String tag;
  ReportType type;
  int rank;
  long time;
  List<LogEntry> logs;
  JsonParams params;
  
  @Override
  public JSONObject toJson()
  {
    JSONObject json = this.params.toJson();
    StringWriter stackTrace = new StringWriter();
    this.exception.printStackTrace(new PrintWriter(stackTrace));
    JSONArray logArray = new JSONArray();
    try
    {
      // Null entries are skipped, so the array may hold fewer items than the log list.
      for (LogEntry entry : this.logs) {
        if (entry != null) {
          logArray.put(new JSONObject().put("time", entry.getTime()).put("level", entry.getLevel())
              .put("tag", entry.getTag()).put("message", entry.getMessage()).put("source", entry.getSource()));
        }
      }
      json.put("exception", this.exception.getClass().getName());
      // With org.json, putting a null value removes the key, so an exception without a message
      // gets no message field.
      json.put("message", this.exception.getMessage());
      json.put("stacktrace", stackTrace.toString());
      json.put("tag", this.tag);
      json.put("type", this.type.name());
      json.put("rank", this.rank);
      json.put("time", this.time);
      json.put("logs", logArray);
    }
    catch (JSONException e) {}
    return json;
  }
}
