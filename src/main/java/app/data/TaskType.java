/*
 * Kinds of actor task, each with a label. fromLabel matches labels case-insensitively and returns
 * NONE for empty or unknown input.
 */
package app.data;

import util.Stringutil;

public enum TaskType
{
	COOK("Cook"), SERVE("Serve"), TIME("Time"), DISH("Dish"), GUEST("Guest"), QUEST("Quest"), NONE("None"), MAX("");

	public static TaskType fromLabel(String keyString)
	{
		if (Stringutil.IsNullOrEmpty(keyString))
			return NONE;

		// MAX has an empty label, and empty input returns NONE above, so MAX is never returned.
		TaskType[] taskTypes = TaskType.values();
		for (TaskType aType : taskTypes)
		{
			if (keyString.equalsIgnoreCase(aType.getLabel()))
				return aType;
		}
		return NONE;
	}

	private TaskType(String str)
	{
		label = str;
	}

	public final String getLabel()
	{
		return label;
	}

	private String label;
}
