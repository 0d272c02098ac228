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
    JSONObject localJSONObject = this.params.toJson();
    StringWriter localStringWriter = new StringWriter();
    this.exception.printStackTrace(new PrintWriter(localStringWriter));
    JSONArray localJSONArray = new JSONArray();
    try
    {
      for (LogEntry localLogEntry : this.logs) {
        if (localLogEntry != null) {
          localJSONArray.put(new JSONObject().put("time", localLogEntry.getTime()).put("level", localLogEntry.getLevel())
              .put("tag", localLogEntry.getTag()).put("message", localLogEntry.getMessage()).put("source", localLogEntry.getSource()));
        }
      }
      localJSONObject.put("exception", this.exception.getClass().getName());
      localJSONObject.put("message", this.exception.getMessage());
      localJSONObject.put("stacktrace", localStringWriter.toString());
      localJSONObject.put("tag", this.tag);
      localJSONObject.put("type", this.type.name());
      localJSONObject.put("rank", this.rank);
      localJSONObject.put("time", this.time);
      localJSONObject.put("logs", localJSONArray);
    }
    catch (JSONException localJSONException) {}
    return localJSONObject;
  }
}
