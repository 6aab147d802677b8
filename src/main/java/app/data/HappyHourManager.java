/*
 * Loads the "_ActiveActors" store once and, in postLoad, groups the ids of active entries (those
 * with "active-int" above 0) into one list per ActorCategory. Lookups by category, index or id
 * read that grouping, while the static happy-hour getters read fields of an entry map that the
 * caller passes in. A category with no active actor gets no list, so every list lookup can return
 * null.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import util.Stringutil;

public final class HappyHourManager extends DocStore
{
	private static HappyHourManager instance = null;

	/**
	 * Keyed by ActorCategory constants; built only by postLoad and null before it runs.
	 */
	HashMap actorsByCategory = null;
	
	public static float getHappyInterval(HashMap entry)
	{
		float result = 0;
		
		// getInstance loads the store on first use.
		HappyHourManager dm = HappyHourManager.getInstance();

		result = ((Number)entry.get("happyinterval-float")).floatValue();		
		return result;
	}
	
	private HappyHourManager()
	{
		useSecondary = false;
		docFileName = "_ActiveActors";
		load();
	}

	public static HappyHourManager getInstance()
	{
		if (instance == null)
		{
			instance = new HappyHourManager();
		}
		return instance;
	}

	public static float getHappyDuration(HashMap entry)
	{
		float result = 0;
		
		HappyHourManager dm = HappyHourManager.getInstance();

		result = ((Number)entry.get("happyduration-float")).floatValue();		
		return result;
	}
	
	private ArrayList collectActiveByCategory(ActorCategory category)
	{
		ArrayList result = null;
		
		String categoryText = category.getLabel();

		Set<String> keys = docs.keySet();
		for (String id : keys)
		{
			HashMap data = (HashMap)docs.get(id);
			if (data != null)
			{
				boolean isActive = false;
				
				// Each entry must carry "active-int"; a missing value throws when it is unboxed.
				int activeValue = (int)data.get("active-int");
				if (activeValue > 0)
				{
					isActive = true;
				}
				
				if (isActive)
				{
					if (categoryText.equalsIgnoreCase((String)data.get("category")))
					{
						if (result == null)
						{
							result = new ArrayList();
						}
						result.add(id);
					}
				}
			}
		}
		
		return result;
	}
	
	public static PriceType getHappyRewardType(HashMap entry)
	{
		PriceType result = null;
		
		HappyHourManager dm = HappyHourManager.getInstance();
		String ruleString = (String)entry.get("happyrewardtype");
		result = PriceType.fromLabel(ruleString);
		
		return result;
	}
	
	public static int getHappyRewardValue(HashMap entry)
	{
		int result = 0;
		
		HappyHourManager dm = HappyHourManager.getInstance();
		
		result = readRewardValue(entry);
		
		return result;
	}
	
	public static int readRewardValue(HashMap entry)
	{
		// Throws if the key is missing, since the null value is unboxed to int.
		return (int)entry.get("happyrewardvalue-int");
	}
	
	public final int indexOfActor(ActorCategory category, String actorId)
	{
		int result = -1;
		
		if (Stringutil.IsNullOrEmpty(actorId) == false)
		{			
			ArrayList list = getActorList(category);
			if (list != null)
			{
				// The result is the position in the category list, matched case-insensitively; -1
				// means not found or an empty id.
				for (int index = 0; index < list.size(); index++)
				{
					String id = (String)list.get(index);
					if (actorId.equalsIgnoreCase(id))
					{
						result = index;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	public final Integer getSpecialTime(String actorId)
	{
		Integer result = 0;
		
		if (docs != null)
		{
			Set<String> keys = docs.keySet();
			for (String id : keys)
			{
				// Exact, case-sensitive id match; 0 is returned when the id or its
				// "specialtime-int" is missing.
				if (id.equals(actorId))
				{
					HashMap data = (HashMap)docs.get(id);
					if (data != null)
					{
						if (data.containsKey("specialtime-int"))
						{
							result = (Integer)data.get("specialtime-int");
						}
					}
					
					break;
				}
			}
		}
		
		return result;
	}
	
	public final String getActorIdAt(ActorCategory category, int index)
	{
		String result = null;
		
		ArrayList list = getActorList(category);
		if (list != null)
		{
			if (list.size() > 0)
			{
				// An index past the end, or a category without a list, gives null.
				if (list.size() > index)
				{
					result = (String)list.get(index);
				}
			}
		}
			
		return result;
	}
	
	public final ArrayList getActorList(ActorCategory category)
	{
		ArrayList result = null;
		
		if (actorsByCategory != null)
		{
			if (actorsByCategory.containsKey(category))
			{
				result = (ArrayList)actorsByCategory.get(category);
			}
		}
		
		return result;
	}
	
	public final ArrayList getActorListForCategory(String categoryText)
	{
		ArrayList result = null;
		
		// Unknown or empty text maps to MAX, whose list holds only active entries whose category
		// text is empty.
		ActorCategory category = ActorCategory.fromLabel(categoryText);
		result = getActorList(category);
		
		return result;
	}

	@Override
	protected final boolean postLoad()
	{
		boolean result = false;
		
		if (docs != null)
		{
			result = true;
			
			actorsByCategory = new HashMap();
			
			// Every category, MAX included, triggers a full scan of the documents, so building
			// costs categories times entries.
			for (ActorCategory category : ActorCategory.values())
			{
				ArrayList list = collectActiveByCategory(category);
				if (list != null && list.size() > 0)
				{
					actorsByCategory.put(category, list);
				}
			}
		}
		
		return result;
	}

	public final HashMap getHappyEntry(String actorId)
	{
		HashMap depositPlate = null;
		
		if (Stringutil.IsNullOrEmpty(actorId) == false)
		{
			HashMap entry = getDoc(actorId);
			if (entry != null)
			{
				// Only entries that define "happyduration-float" count as happy-hour entries;
				// others give null.
				if (entry.containsKey("happyduration-float") != false)
				{
					depositPlate = entry;
				}
			}
		}
		
		return depositPlate;
	}
}
