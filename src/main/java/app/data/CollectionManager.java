/*
 * Loads the "_Collection" store once and exposes its entries as raw maps read through static
 * getters. postLoad writes each document key into the entry's "id" field, XORs the price fields in
 * place with a fixed constant, then fills the shared sortedItems list in ascending numeric id
 * order. The price getters XOR with the same constant again, which restores the loaded value, so
 * prices must be read through them rather than straight from the map.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class CollectionManager extends DocStore
{
	/**
	 * Static and shared by all callers; copySortedItems hands out cloned entries instead of this
	 * list.
	 */
	private static ArrayList sortedItems = new ArrayList();
	
	private static CollectionManager instance = null;

	private CollectionManager()
	{
		docFileName = "_Collection";
		load();
	}

	public static CollectionManager getInstance()
	{
		if (instance == null)
		{
			instance = new CollectionManager();
		}
		return instance;
	}

	public static ArrayList getRequiredTypes(HashMap item)
	{
		ArrayList types = null;

		if (item == null)
		{
			return types;
		}

		if (item.containsKey("requiredtype-arr") != false)
		{
			types = (ArrayList)item.get("requiredtype-arr");
			// An empty type list is reported as null, so callers need only one absence check.
			if (types != null && types.size() <= 0)
			{
				types = null;
			}
		}

		return types;
	}

	public static ArrayList getRequiredPrices(HashMap item)
	{
		ArrayList result = null;

		if (item == null)
		{
			return result;
		}
		
		if (item.containsKey("requiredprice-intarr") != false)
		{
			ArrayList list = (ArrayList)item.get("requiredprice-intarr");
			result = new ArrayList();

			// A null or empty price list also yields null, as does a missing key, since result
			// starts as null.
			if (list == null || list.size() <= 0)
			{
				result = null;
				return result;
			}

			for (Integer v : (ArrayList<Integer>)list)
			{
				// Applying the same XOR a second time undoes the one from postLoad, because x ^ k
				// ^ k equals x.
				int value = v.intValue() ^ 0x9abef1;
				result.add(value);
			}
		}

		return result;
	}

	public static String getRewardType(HashMap item)
	{
		String result = null;
		if (item == null)
		{
			return result;
		}
		if (item.containsKey("rewardtype") != false)
		{
			result = (String)item.get("rewardtype");
		}
		return result;
	}

	public static ArrayList copySortedItems()
	{
		ArrayList itemList = new ArrayList();
		for (HashMap item : (ArrayList<HashMap>)sortedItems)
		{
			// HashMap.clone is shallow, so each copy shares its value objects, such as the price
			// lists, with the stored entry.
			itemList.add(item.clone());
		}
		return itemList;
	}

	public static Integer getRewardPrice(HashMap item)
	{
		// A missing item or key gives 0 rather than null.
		Integer result = 0;
		if (item == null)
		{
			return result;
		}
		if (item.containsKey("rewardprice-int") != false)
		{
			int value = (int)item.get("rewardprice-int");
			value = value ^ 0x9abef1;
			result = value;
		}
		return result;
	}	

	// Appends the entries to sortedItems in ascending numeric id order.
	private void buildSortedItems()
	{
		if (docs != null && docs.size() > 0)
		{
			ArrayList ids = new ArrayList();
			for (String key : (Set<String>)docs.keySet())
			{
				HashMap item = (HashMap)docs.get(key);
				if (item != null)
				{
					// The "id" values were set from the document keys in postLoad, and a key that
					// is not a decimal integer makes parseInt throw.
					ids.add(Integer.parseInt((String)item.get("id")));
				}
			}

			Collections.sort(ids);

			for (Integer id : (ArrayList<Integer>)ids)
			{
				for (String key : (Set<String>)docs.keySet())
				{
					HashMap item = (HashMap)docs.get(key);
					if (item != null && id.intValue() == Integer.parseInt((String)item.get("id")))
					{
						sortedItems.add(item);
						break;
					}
				}
			}
		}
	}

	@Override
	protected final boolean postLoad()
	{
		boolean result = false;

		if (docs != null)
		{
			for (String key : (Set<String>)docs.keySet())
			{
				HashMap item = (HashMap)docs.get(key);
				if (item != null)
				{
					item.put("id", key);

					// prices are kept XOR-masked in memory and unmasked by the getters
					if (item.containsKey("requiredprice-intarr"))
					{
						ArrayList list = (ArrayList)item.get("requiredprice-intarr");
						ArrayList masked = new ArrayList();
						for (int i = 0; i < list.size(); i++)
						{
							masked.add(((Integer)list.get(i)).intValue() ^ 0x9abef1);
						}
						item.put("requiredprice-intarr", masked);
					}
					if (item.containsKey("rewardprice-int"))
					{
						item.put("rewardprice-int", ((Integer)item.get("rewardprice-int")).intValue() ^ 0x9abef1);
					}
				}
			}

			buildSortedItems();
			result = true;
		}

		return result;
	}
}
