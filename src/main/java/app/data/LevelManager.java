/*
 * Loads the "_Levels" table once, exposes each row's "exp-int" to the range-table base through
 * valueAt, and reads a level's "maxcounter-int".
 */
package app.data;

import java.util.HashMap;

public final class LevelManager extends DocRangeTable
{
	private static LevelManager instance = null;

	private LevelManager()
	{
		docFile = "_Levels";
		loadDocs();
	}

	public static LevelManager getInstance()
	{
		if (instance == null)
		{
			instance = new LevelManager();
		}
		return instance;
	}

	@Override
	protected final int valueAt(int index)
	{
		return (int)((HashMap)items.get(index)).get("exp-int");
	}

	public final int getMaxCounter(int level)
	{
		int result = 0;
		
		if (items != null)
		{
			if (level > 0)
			{
				// Level 1 maps to row 0; a level beyond the table also reads row 0, and a level of
				// 0 or below returns 0.
				int index = (level > items.size()) ? 0 : (level - 1);
				HashMap entry = (HashMap)items.get(index);
				result = (int)entry.get("maxcounter-int");
			}
		}
		
		return result;
	}
}
