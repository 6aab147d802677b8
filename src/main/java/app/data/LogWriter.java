/*
 * Keeps a per-day log as a map of topic to accumulated text, stored as the internal file
 * "/log/<yyyy-MM-dd>". hasCheckDigit loads that day's file, or starts an empty map, and must run
 * before appendLog because appendLog uses logEntries right away. Every append rewrites the whole
 * file: .plist in debug mode, .emd otherwise.
 */
package app.data;

import Helper.mcTimeHelper;

import com.valsaro.restaurantforkakao.PRActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import util.DataLoader;
import util.Stringutil;

public final class LogWriter extends SaveData
{
	private String currentDate;
	private HashMap logEntries = null;

	/**
	 * On the first call this only sets the date. When the date later changes, the in-memory map is
	 * cleared so the new day's file starts empty.
	 */
	private void refreshDate()
	{
		final long ltime = mcTimeHelper.getCurrentTime();
		Date curDate = new Date(ltime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		if (Stringutil.IsNullOrEmpty(currentDate) || currentDate.compareTo(simpleDateFormat.format(curDate)) != 0)
		{
			if (!Stringutil.IsNullOrEmpty(currentDate) && logEntries != null)
				logEntries.clear();
			currentDate = simpleDateFormat.format(curDate);
		}
	}

	public final void appendLog(String topic, String level, String message)
	{
		refreshDate();
		long lTime = mcTimeHelper.getCurrentTime();
		Date curDate = new Date(lTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

		// Each line is "time :: level :: message\n" appended to the topic's existing text, for
		// example "12:30:05.123 :: W :: msg".
		String logEntry = String.format("%s :: %s :: %s\n", simpleDateFormat.format(curDate), level, message);
		String curText = logEntries.containsKey(topic) ? ((String) logEntries.get(topic)) : "";
		logEntries.put(topic, curText + logEntry);

		if (logEntries != null)
		{
			File logFolder = new File(DataLoader.GetSDCardGamePath() + "/log");
			if (!logFolder.isDirectory())
				logFolder.mkdirs();

			// Writes the whole map on each call.
			DocFileLoader.writeInternalFile(logEntries, "/log/" + currentDate, !PRActivity.isDebugMode());
		}
	}

	@Override
	public final boolean hasCheckDigit()
	{
		// Loading today's file lets appends continue an existing log for the day. The method
		// always returns true.
		refreshDate();

		logEntries = DocFileLoader.loadInternalFile("/log/" + currentDate);
		if (logEntries == null)
		{
			logEntries = new HashMap();
		}
		return true;
	}
}
