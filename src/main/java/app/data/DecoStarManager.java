/*
 * Loads the "_DecoStar" range table once and finds the entry whose "decostar-int" band contains a
 * given deco value, caching the last band found in the inherited cursor fields. getMinutesFor
 * turns that entry's count and customer interval into a number of minutes.
 */
package app.data;

import java.util.HashMap;

public final class DecoStarManager extends DocRangeTable
{
	private static DecoStarManager instance = null;

	private DecoStarManager()
	{
		docFile = "_DecoStar";
		loadDocs();
	}

	public static DecoStarManager getInstance()
	{
		if (instance == null)
		{
			instance = new DecoStarManager();
		}
		return instance;
	}

	public static HashMap findEntry(int deco)
	{
		return DecoStarManager.getInstance().findEntryAt(deco);
	} 

	private void setCursor(int index, int min, int max)
	{
		currentIndex = index;
		currentValue = min;
		nextValue = max;
	}

	public final int getMinutesFor(int deco)
	{
		// 4 is returned when no entry is found; otherwise count 2 and interval 30, for example,
		// give 2 * 60 / 30 = 4, with any fraction truncated.
		int minutes = 4;
		
		HashMap entry = findEntryAt(deco);
		if (entry != null)
		{
			float interval = readInterval(entry);
			int count = readCount(entry);
			
			float fMinutes = (count * 60f / interval);
			minutes = (int)fMinutes;
		}
		return minutes;
	}

	public static int getCount(HashMap request)
	{
		getInstance();
		return readCount(request);
	}

	private static int readCount(HashMap entry)
	{
		return (int)entry.get("count-int");
	}

	public static float getInterval(HashMap reward)
	{
		getInstance();
		return readInterval(reward);
	}

	private static float readInterval(HashMap reward)
	{
		return ((Double)reward.get("customerinterval-float")).floatValue();
	}
	

	private HashMap findEntryAt(int deco)
	{
		HashMap entry = null;

		if (items == null)
		{
			return entry;
		}
	
		// A value inside the cached band returns that entry without rescanning the list.
		if (currentIndex > 0)
		{
			if (deco >= currentValue && deco < nextValue)
			{
				entry = (HashMap)items.get(currentIndex);
				return entry;
			}
		}
	
		int value = -1;
		int maxValue = Integer.MAX_VALUE;
		int index = -1;

		// Entries are read as band starts in list order; for starts 0, 10, 20 and deco 15 the scan
		// moves past 0, matches the band from 10 up to 20, and caches index 1.
		for (int i = 0; i < items.size(); i++)
		{
			entry = (HashMap)items.get(i);
			if (entry == null) continue;

			if (value < 0)
			{
				value = readDecoStar(entry);
				index = i;
				continue;
			}
			else
			{
				int nextValue = readDecoStar(entry);
				if (deco >= value && deco < nextValue)
				{
					if (index >= 0)
					{
						setCursor(index, value, nextValue);
						return (HashMap)items.get(index);
					}
				}
				else
				{
					value = nextValue;
					index = i;
				}
			}
		}

		if (index < 0) return null;
		else
		{
			// No band closed above the value, so the last start is kept with an open upper bound
			// of Integer.MAX_VALUE.
			setCursor(index, value, maxValue);
			return (HashMap)items.get(index);
		}
	}

	private static int readDecoStar(HashMap rule)
	{
		return (int)rule.get("decostar-int");
	}

	@Override
	protected final boolean isReady()
	{
		return (items != null);
	}
}
