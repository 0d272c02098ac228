/*
 * Read-only record of one log line: time, message, tag, source and a numeric level, each exposed
 * through a getter with no setter.
 */
package com.dormeria.log;

public class LogEntry {
  private String time;
  private String message;
  private String tag;
  private String source;
  private int level;

  public String getMessage() {
    return this.message;
  }

  public String getTag() {
    return this.tag;
  }

  public int getLevel() {
    return this.level;
  }

  public String getTime() {
    return this.time;
  }

  public String getSource() {
    return this.source;
  }
}
