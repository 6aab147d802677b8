/*
 * Answers stove questions for the object-shop interface: whether a stove may be bought or placed
 * again, what its mastery step is, how that step raises dishes and shortens cooking, and which
 * image to show. Static methods hold the logic, reading StoveCounterData, ObjectData, MasteryData
 * and the STOVE upgrade record in mcFrDataHelper; the JmcObjectHelper overrides on the singleton
 * only delegate to them. Mastery steps count from 1 while MasteryData entries are indexed from 0,
 * so step n reads entry n - 1, and step 0 means no mastery.
 */
package Helper;

import com.dalsalix.pucca.util.PRState;

import app.data.AnimationSpriteCache;
import app.data.MasteryData;
import app.data.ActorState;
import app.data.ObjectData;
import app.data.RecipeData;
import app.data.StoveCounterData;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;

public class mcStoveHelper implements JmcObjectHelper
{
	/* Singleton */
	private static mcStoveHelper instance = null;
	
	/* Static Method */
	public static final mcStoveHelper getInstance()
	{
		if (instance == null) { instance = new mcStoveHelper(); }
		return instance;
	}
	
	/**
	 * True only when the stove has a non-empty owner and mcActorHelper reports that owner as
	 * bought.
	 */
	public static boolean canBuy(String key)
	{
		String owner = StoveCounterData.getInstance().getOwner(key);
		
		return Stringutil.IsNullOrEmpty(owner) ? false : mcActorHelper.isBoughtActor(owner);
	}
	
	/**
	 * The allowed count is the level's counter count plus extra stoves bought; placement is
	 * allowed only while fewer are placed. Example: 2 + 1 = 3 allowed, so 2 placed gives true and
	 * 3 placed gives false.
	 */
	public static boolean canBuyByCount(String key)
	{
		int level = mcCmDataHelper.level();
		int count = StoveCounterData.getInstance().getCounterCount(key, level) + mcFrDataHelper.getInstance().getExtraStoveValue(key).intValue();
		
		if (count <= 0) { return false; }
		else if (count <= mcFrMapHelper.getInstance().calcObjectCount(mcFrMapHelper.eType.OBJECT, key)) { return false; }
		
		return true;
	}
	
	public static boolean changeStoveValue(String key, int delta)
	{
		return mcFrDataHelper.getInstance().updateUpgradeObject(mcFrDataHelper.eType.STOVE, key, delta);
	}
	
	public static int currentStoveAdvantage(String key)
	{
		return getStoveAdvantage(key);
	}
	
	public static boolean flashMaster(String key)
	{
		return mcFrDataHelper.getInstance().flashMaster(mcFrDataHelper.eType.STOVE, key);
	}

	/**
	 * From step 2 on, the bonus is the percentage from mastery step index 1. Example: 10 dishes at
	 * 25% gives 2.5, rounded to 3, so 13. Any bonus below 1 still adds exactly 1.
	 */
	public static int getDishesByAdvantage(String resid, HashMap doc)
	{
		int value = RecipeData.getDishes(doc);
		
		int step = getStoveStep(resid);
		if (step > 1)
		{
			int advan = getStoveAdvantage(resid, 2);
			float dishes = ((float) advan * value) / 100f;
			
			value += Math.round(dishes >= 1 ? dishes : 1);
		}
		
		return value;
	}

	/**
	 * Returns the first image name cached for the current step's key, or null when the cache has
	 * none.
	 */
	public static String getPreviewStepUpImageKey(String key)
	{
		String step_key = getStepUpImageKey(key);
		
		ArrayList list = AnimationSpriteCache.getInstance().getImageList(step_key);
		if (list != null && list.size() > 0)
		{
			return (String) list.get(0);
		}
		
		return null;
	}

	public static int getRecipeTimeByAdvantage(String resid, String recipeId)
	{
		return getRecipeTimeByAdvantage(resid, RecipeData.getInstance().getDoc(recipeId));
	}

	/**
	 * From step 3 on, cook time drops by the percentage at mastery entry 2. Example: a cook time
	 * of 120 at 25% loses 30, leaving 90.
	 */
	public static int getRecipeTimeByAdvantage(String resid, HashMap doc)
	{
		int cookTime = RecipeData.getCookTime(doc);
		
		int step = mcFrDataHelper.getInstance().getStepUpgradeObject(mcFrDataHelper.eType.STOVE, resid);
		if (step > 2)
		{
			int advan = getStoveAdvantage(resid, 3);
			float resultTime = ((float) cookTime * advan) / 100f;
			
			// Compound assignment truncates the float result back to int: 7 at 15% subtracts 1.05,
			// giving 5.95 and then 5.
			cookTime -= resultTime;
		}
		
		return cookTime;
	}

	
	public static String getStepUpImageKey(String key)
	{
		return getStepUpImageKey(key, getStoveStep(key));
	}
	
	/**
	 * An empty key gives null; step 0 or below uses the object's entry name, and higher steps use
	 * the name of mastery entry step - 1, falling back to the entry name when that is missing or
	 * empty.
	 */
	public static String getStepUpImageKey(String key, int step)
	{
		String image_key = null;
		
		if (Stringutil.IsNullOrEmpty(key) == false)
		{
			if (step <= 0)
			{
				HashMap doc = ObjectData.getInstance().getDoc(key);
				
				image_key = ObjectData.getInstance().getNameOfEntry(doc);
			}
			else
			{
				ActorState hm = MasteryData.getInstance().getStep(key, (step - 1));
	
				String path = (hm != null) ? hm.getName() : null;
				if (Stringutil.IsNullOrEmpty(path) == false)
				{
					image_key = path;
				}
				else
				{
					HashMap doc = ObjectData.getInstance().getDoc(key);
					if (doc != null)
					{
						image_key = ObjectData.getInstance().getNameOfEntry(doc);
					}
				}
			}
		}
		
		
		return image_key;
	}
	
	public static int getStoveAdvantage(String key)
	{
		int step = mcFrDataHelper.getInstance().getStepUpgradeObject(mcFrDataHelper.eType.STOVE, key);
		
		return getStoveAdvantage(key, step);
	}

	/**
	 * The advantage percentage is read from the mastery entry's wait-time field; step 0 or below,
	 * or a missing entry, gives 0.
	 */
	public static int getStoveAdvantage(String key, int step)
	{
		int advan = 0;
		
		if (step > 0)
		{
			ActorState hm = MasteryData.getInstance().getStep(key, step - 1);
			if (hm != null)
			{
				advan = hm.getWaitTime();
			}
		}
		
		return advan;
	}
	
	public static int getStoveStep(String key)
	{
		return mcFrDataHelper.getInstance().getStepUpgradeObject(mcFrDataHelper.eType.STOVE, key);
	}
	
	public static int getStoveValue(String key)
	{
		return mcFrDataHelper.getInstance().getValueUpgradeObject(mcFrDataHelper.eType.STOVE, key);
	}

	/**
	 * Special recipes stay locked until the stove reaches mastery step 1.
	 */
	public static boolean isSpecialRecipeLock(String key)
	{
		return (getStoveStep(key) <= 0) ? true : false;
	}

	@Override
	public boolean canBuyByCountObject(String key)
	{
		return canBuyByCount(key);
	}

	@Override
	public boolean canBuyByCountObjectInventory(String key)
	{
		return canBuyByCountObject(key);
	}
	
	/**
	 * True while fewer extra stoves are bought than the data allows adding: 1 of 2 gives true, 2
	 * of 2 gives false.
	 */
	public boolean canBuyExtraStove(String key)
	{
		int extra = mcFrDataHelper.getInstance().getExtraStoveValue(key).intValue();
		int buyable = StoveCounterData.getInstance().getAddCount(key).intValue();
		
		return extra < buyable;
	}
	
	@Override
	public boolean canBuyObject(String key)
	{
		return canBuy(key);
	}

	@Override
	public boolean flashObjectMaster(String key)
	{
		return flashMaster(key);
	}

	/**
	 * Integer division by 3600 drops the remainder: 7200 gives 2 and 5399 gives 1.
	 */
	@Override
	public int fliterMasterValue(int value)
	{
		return (value / 3600);
	}

	@Override
	public String getID(HashMap doc)
	{
		return ObjectData.getEntryId(doc);
	}

	@Override
	public String getImageKey(String key)
	{
		return getStepUpImageKey(key);
	}

	@Override
	public int getMasterStep(String key)
	{
		return getStoveStep(key);
	}

	@Override
	public int getMasterValue(String key)
	{
		return getStoveValue(key);
	}

	@Override
	public String getName(String key)
	{
		return ObjectData.getInstance().getName(key);
	}

	@Override
	public String getOwner(String key)
	{
		return StoveCounterData.getInstance().getOwner(key);
	}

	/**
	 * A limit of zero gives a blank tip, a placed count at or past the limit gives MAX, otherwise
	 * the count shows as current/limit, such as 1/3.
	 */
	@Override
	public String getTip(String key)
	{
		String tip = " ";
		
		int max = StoveCounterData.getInstance().getCounterCount(key, mcCmDataHelper.level()) + mcFrDataHelper.getInstance().getExtraStoveValue(key).intValue();
		
		if (max == 0)
		{
			tip = " ";
		}
		else
		{
			int cur = mcFrMapHelper.getInstance().calcObjectCount(mcFrMapHelper.eType.OBJECT, key); 
			if (cur >= max)
			{
				tip = "MAX";
			}
			else
			{
				tip = new StringBuilder().append(cur).append("/").append(max).toString();  
			}
		}
		
		return tip;
	}

	@Override
	public int getUnlockLevel(String key)
	{
		return ObjectData.getLevelLimit(key);
	}

	@Override
	public PRState getUnlockState(String key)
	{
		return new PRState(mcCmDataHelper.level(), ObjectData.getLevelLimit(key));
	}

	@Override
	public boolean isLockedObject(String key)
	{
		return mcUnlockHelper.isLock(mcUnlockHelper.eUnlockType.LEVEL, ObjectData.getLevelLimit(key));
	}

	@Override
	public boolean isMasterLockedObject(String key)
	{
		return Default.isMasterLockedObject(key);
	}

}
