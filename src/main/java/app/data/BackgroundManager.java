/*
 * Loads the "_Backgrounds" document store once and offers static lookups over its entries: the
 * background name for a tile with a fallback to the default tile, the atlas name and the special
 * guest. After loading, postLoad sizes ActorCatalog.lockFlags to one flag per document, so that
 * array's length follows the entry count.
 */
package app.data;

import java.util.HashMap;
import java.util.Set;

import util.Stringutil;

public final class BackgroundManager extends DocStore
{
	private static BackgroundManager instance = null;

	private BackgroundManager()
	{
		useSecondary = false;
		docFileName = "_Backgrounds";
		load();
	}

	public static BackgroundManager getInstance()
	{
		if (instance == null)
		{
			instance = new BackgroundManager();
		}
		return instance;
	}
	
	public static String getBackgroundByTile(TileType tile, HashMap entry)
	{
		String result = null;
		BackgroundManager manager = BackgroundManager.getInstance();
		
		if (entry.containsKey(tile.getLabel()) != false)
		{
			result = (String)entry.get(tile.getLabel());
		}
		else
		{
			// A missing tile key falls back to the MAX label, which equals the default tile label;
			// if that key is also absent the result is null.
			result = (String)entry.get(TileType.MAX.getLabel());
		}
		
		return result;
	}

	public static String findSpecialGuest(String actorId)
	{
		String result = null;
		
		if (Stringutil.IsNullOrEmpty(actorId) == false)
		{			
			Set<String> keys =
			BackgroundManager.getInstance().docs.keySet();
			// Ids are compared with equals, so the match is case-sensitive; an unknown id or an
			// entry without "specialguest" yields null.
			for (String id: keys)
			{
				if (id.equals(actorId))
				{
					HashMap entry = (HashMap)BackgroundManager.getInstance().docs.get(id);
					if (entry != null)
					{
						if (entry.containsKey("specialguest"))
						{
							result = (String)entry.get("specialguest");
						}
					}
					break;
				}
			}
		}
		
		return result;
	}

	public static String getAtlasName(HashMap entry)
	{
		BackgroundManager mn = BackgroundManager.getInstance();		
		String result = (String)entry.get("atlas");
		return result;
	}
	
	public static String getSpecialGuest(HashMap entry)
	{
		String result = null;
		if (entry != null)
		{
			if (entry.containsKey("specialguest") != false)
			{
				result = (String)entry.get("specialguest");
			}
		}
		return result;
	}

	@Override
	protected final boolean postLoad()
	{
		boolean result = false;

		if (docs != null)
		{
			//
			// 활성상태 정보를 담을 정적 배열을 만든다.
			//
			ActorCatalog.lockFlags = new boolean[docs.size()];
			
			result = true;
		}
		return result;
	}
}
