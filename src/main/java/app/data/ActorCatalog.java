/*
 * Loads actor records, actor descriptions and animation data from doc files into static maps, and
 * answers lookups on them. postLoad must run before any getter. It replaces the price, unlock
 * value, exp and flash price fields of each record with a form XORed against a fixed constant. The
 * typed getters apply the same XOR, which undoes it. Category lookups tag each record with its
 * "ID" and return unlocked actors before locked ones, each group ascending by "order-int".
 * loadAnimationSheets loads one texture and its sprite-frame file for each name listed in
 * "ani-sheet".
 */
package app.data;

import Helper.mcActorHelper;
import Helper.mcImageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2d.opengl.CCTexture2D;

import util.mcDebug;

import app.label.FrameCacheLoader;
import app.label.TextureLoader;

public final class ActorCatalog
{
	/**
	 * Reads the description map that postLoad loads. This throws NullPointerException if postLoad
	 * has not run or if actorId has no entry there.
	 */
	public static String getActorName(final String actorId)
	{
		return (String) ((HashMap) actorDesc.get(actorId)).get("name");
	}

	public static void postLoad()
	{
		// Records are keyed by actor ID. If neither the .emd nor the .plist doc can be read, this
		// is null and the masking pass below is skipped.
		actorData = DocFileLoader.loadDocsFile("_Actors");
		// loadDescDocs appends the activity's description string to the key, so names come from a
		// separate doc chosen by that string.
		actorDesc = DocFileLoader.loadDescDocs("_Actors");
		animationData = DocFileLoader.loadDocsFile("_Animations");

		mcDebug.Log("postLoad", "AAA");

		if (actorData != null)
		{
			String actorID;
			Integer temp;

			// XORs each listed numeric field in place. XOR is its own inverse, so the getters
			// recover the value by applying the same constant again. For example, a field read as
			// 0 is stored here as 0x9abef1, and getUnlockValue turns it back into 0.
			for (Iterator iterActor = actorData.keySet().iterator(); iterActor.hasNext();)
			{
				actorID = (String) iterActor.next();
				HashMap actorDic = (HashMap) actorData.get(actorID);

				if (actorDic != null)
				{
					if (actorDic.containsKey("price-intarr"))
					{
						// Each element is overwritten inside the same list, so the put below
						// stores the same list object again.
						ArrayList priceArr = (ArrayList) actorDic.get("price-intarr");

						for (int i = 0; i < priceArr.size(); i++)
						{
							temp = (Integer) priceArr.get(i);
							temp ^= 0x9abef1;
							priceArr.set(i, temp);
						}

						actorDic.put("price-intarr", priceArr);
					}

					if (actorDic.containsKey("unlockvalue-int"))
					{
						temp = (Integer) actorDic.get("unlockvalue-int");
						temp ^= 0x9abef1;
						actorDic.put("unlockvalue-int", temp);
					}

					if (actorDic.containsKey("exp-int"))
					{
						temp = (Integer) actorDic.get("exp-int");
						temp ^= 0x9abef1;
						mcDebug.Error("FDSFASDFSDA", "putExp = "+temp);
						actorDic.put("exp-int", temp);
					}

					if (actorDic.containsKey("flashprice-int"))
					{
						temp = (Integer) actorDic.get("flashprice-int");
						temp ^= 0x9abef1;
						actorDic.put("flashprice-int", temp);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the live record, whose numeric fields are still masked, so read those through the
	 * typed getters. The result is null for an unknown ID.
	 */
	public static final HashMap getActorRecord(final String actorId)
	{
		return (HashMap) actorData.get(actorId);
	}
	
	public static HashMap getActorMap(String actorId)
	{
		return (HashMap) actorData.get(actorId);
	}
	
	public static final String getUnlockType(final String actorId)
	{
		return (String) getActorRecord(actorId).get("unlocktype");
	}
	
	/**
	 * Unboxing throws NullPointerException if the record has no "unlockvalue-int".
	 */
	public static final int getUnlockValue(final String actorId)
	{
		int val = (Integer) getActorRecord(actorId).get("unlockvalue-int");
		return val ^ 0x9abef1;
	}
	
	public static final PriceType getFlashPriceType(HashMap actor)
	{
		return PriceType.fromLabel((String) actor.get("flashpricetype"));
	}
	
	public static final int getExpById(final String actorId)
	{
		return getExp(ActorCatalog.getActorRecord(actorId));
	}
	
	public static final int getFlashPrice(HashMap actor)
	{
		int val = (Integer) actor.get("flashprice-int");
		return val ^ 0x9abef1;
	}
	
	/**
	 * Unmasks "exp-int" and logs the decoded value on every call.
	 */
	public static final int getExp(HashMap actor)
	{
		int encrypted = (Integer) actor.get("exp-int");
		mcDebug.Error("FDSFASDFSDA", "getExp = "+(encrypted ^ 0x9abef1));
		return encrypted ^ 0x9abef1;
	}
	
	/**
	 * Returns the records for the given IDs in input order and skips IDs with no record. It writes
	 * "ID" into each shared record so that getActorId and sortByLockState can read it later.
	 */
	public static final ArrayList fillActorIds(ArrayList actList)
	{
		String actorId;
		HashMap actorMap;
		ArrayList result = new ArrayList();

		Iterator<String> iterator = actList.iterator();
		while (iterator.hasNext())
		{
			actorId = iterator.next();
			actorMap = (HashMap) actorData.get(actorId);

			if (actorMap != null)
			{
				actorMap.put("ID", actorId);
				result.add(actorMap);
			}
		}

		return result;
	}
	
	public static final String getActorId(final HashMap actor)
	{
		return (String) actor.get("ID");
	}
	public static final String getCategory(final HashMap actor)
	{
		return (String) actor.get("category");
	}
	
	/**
	 * Scans every record and matches category case-insensitively. A record with no "category"
	 * makes getCategory return null and throws here.
	 */
	public static final ArrayList getActorsByCategory(final String category)
	{
		ArrayList result = new ArrayList();

		for (Iterator keySeq = actorData.keySet().iterator(); keySeq.hasNext();)
		{
			String actorId = (String) keySeq.next();
			HashMap aActor = (HashMap) actorData.get(actorId);
			if (getCategory(aActor).equalsIgnoreCase(category))
			{
				aActor.put("ID", actorId);
				result.add(aActor);
			}
		}

		return sortByLockState(result);
	}
	
	/**
	 * Records must already carry "ID" and "order-int". Each record is placed by
	 * mcActorHelper.isLock, and each group is then sorted on its own before the two are
	 * concatenated.
	 */
	public static final ArrayList sortByLockState(final ArrayList list)
	{
		ArrayList result = new ArrayList();
		ArrayList unlockedList = new ArrayList();
		ArrayList lockedList = new ArrayList();

		String actorId;

		for (int i = 0; i < list.size(); i++)
		{
			HashMap actorMap = (HashMap) list.get(i);
			actorId = getActorId(actorMap);

			if (mcActorHelper.isLock(actorId))
			{
				lockedList.add(actorMap);
			}
			else
			{
				unlockedList.add(actorMap);
			}
		}

		// Exchange sort, ascending by order. After pass i, slot i holds the smallest remaining
		// order. For example, orders 3,1,2 become 1,3,2 after i=0 and 1,2,3 after i=1.
		for (int i = 0; i < unlockedList.size(); i++)
		{
			for (int j = i+1; j < unlockedList.size(); j++)
			{
				HashMap a = (HashMap) unlockedList.get(i);
				HashMap b = (HashMap) unlockedList.get(j);
				if (getOrder(a) > getOrder(b))
				{
					HashMap tempA = (HashMap) unlockedList.get(i);
					unlockedList.set(i, (HashMap) unlockedList.get(j));
					unlockedList.set(j, tempA);
				}
			}
		}

		//Sorting locked actors
		for (int i = 0; i < lockedList.size(); i++)
		{
			for (int j = i+1; j < lockedList.size(); j++)
			{
				HashMap a = (HashMap) lockedList.get(i);
				HashMap b = (HashMap) lockedList.get(j);
				if ( getOrder(a) > getOrder(b) )
				{
					HashMap tempA = (HashMap) lockedList.get(i);
					lockedList.set(i, (HashMap) lockedList.get(j));
					lockedList.set(j, tempA);
				}
			}
		}

		for (int i = 0; i < unlockedList.size(); i++)
		{
			result.add((HashMap) unlockedList.get(i));
		}
		for ( int i = 0; i < lockedList.size(); i++ )
		{
			result.add((HashMap) lockedList.get(i));
		}

		return result;
	}

	/**
	 * Unboxing throws NullPointerException if "order-int" is missing.
	 */
	private static int getOrder(HashMap a)
	{
		return (Integer) a.get("order-int");
	}

	//Variables
	protected static HashMap actorData;
	/**
	 * Set by postLoad and null until then; read through getAnimationData.
	 */
	protected static HashMap animationData;

	/**
	 * Description records keyed by actor ID; getActorName reads "name" from them.
	 */
	protected static HashMap actorDesc;
	
	public static HashMap getAnimationData()
	{
		return animationData;
	}
	
	/**
	 * Each sheet name gives both an image path in the output image folder and a .plist doc path
	 * for its frames. The texture is loaded first so that it can be handed to the frame cache.
	 */
	public static void loadAnimationSheets()
	{
		ArrayList sheetNames = DocFileLoader.loadDocsStringArray("ani-sheet");
		for (int i = 0; i < sheetNames.size(); i++)
		{
			String imagePath = mcImageHelper.getFullPath(mcImageHelper.eImgFolder.OUTPUT, (String) sheetNames.get(i));
			CCTexture2D texture = TextureLoader.load(imagePath);

			String filePath = DocFileLoader.getFullPath((String) sheetNames.get(i), false);
			FrameCacheLoader.loadSpriteFrames(filePath, texture);
		}
	}
	
	/**
	 * Converts each label in "pricetype-arr" to a PriceType, keeping the list order.
	 */
	public static final ArrayList getPriceTypes(HashMap info)
	{
		ArrayList labels = (ArrayList) info.get("pricetype-arr");
		ArrayList result = new ArrayList();

		PriceType priceType;

		for (int srcIdx = 0; srcIdx < labels.size(); srcIdx++)
		{
			String label = (String) labels.get(srcIdx);
			priceType = PriceType.fromLabel(label);
			result.add(priceType);
		}

		return result;
	}

	/**
	 * Builds a new list of unmasked prices. The record's own "price-intarr" list stays masked.
	 */
	public static final ArrayList getPriceValues(HashMap info)
	{
		ArrayList vals = (ArrayList) info.get("price-intarr");
		ArrayList result = new ArrayList();

		int decodedValue;

		for (int valIdx = 0; valIdx < vals.size(); valIdx++)
		{
			decodedValue = (Integer)vals.get(valIdx);
			decodedValue ^= 0x9abef1;
			result.add(decodedValue);
		}

		return result;
	}

	/**
	 * One flag per background, sized by BackgroundManager: true while the special guest of that
	 * background is in the restaurant.
	 */
	public static boolean[] lockFlags = null;
}
