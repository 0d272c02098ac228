/*
 * Static log store; recent() copies the filled tail of a fixed ten-slot array into a new list.
 */
package com.dormeria.log;

import java.util.ArrayList;
import java.util.List;

public class LogBuffer
{
	static List<LogEntry> entries = new ArrayList<>();

	private static int capacity = 10;
	private static LogEntry[] buffer = new LogEntry[capacity];
	private static int size = 0;
	
	public static List<LogEntry> recent()
	{
		List<LogEntry> entries = new ArrayList<>();
		// Example: size 4 gives start 6 and returns slots 6 to 9; any size of 10 or more returns
		// all ten.
		int writtenBufferSize = (size >= capacity) ? capacity : size;
		int startOfValidContentInBuffer = capacity - writtenBufferSize;
		for (int i = startOfValidContentInBuffer; i < capacity; ++i) {
			entries.add(buffer[i]);
		}
		return entries;
	}

	public static void clear()
	  {
	    entries.clear();
	  }
}
