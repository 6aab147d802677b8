package Helper;

import app.data.AnimationSpriteCache;
import app.data.RecipeData;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;

/**
 * Images, lock and name of the recipes in RecipeData. The image keys follow mcGiftRecipeHelper:
 * a recipe's "key" names its image list in AnimationSpriteCache, and the image at index 3 is the
 * finished dish.
 */
public class mcRecipeHelper
{
	private static mcRecipeHelper _instance = null;

	public static mcRecipeHelper getInstance()
	{
		if (_instance == null)
			_instance = new mcRecipeHelper();
		return _instance;
	}

	private mcRecipeHelper()
	{
	}

	/**
	 * An unknown id gives null; there is no fallback to the default food here, so callers can
	 * choose their own.
	 */
	private static HashMap findRecipe(String id)
	{
		if (Stringutil.IsNullOrEmpty(id))
			return null;
		return RecipeData.getInstance().findRecipe(id, false);
	}

	public static ArrayList getImageKeys(HashMap recipe)
	{
		if (recipe == null)
			return null;
		return AnimationSpriteCache.getInstance().getImageList(RecipeData.getKey2(recipe));
	}

	public static ArrayList getImageKeys(String id)
	{
		return getImageKeys(findRecipe(id));
	}

	/**
	 * Null for an unknown recipe or a list with no more than index entries.
	 */
	public static String getImageKey(String id, int index)
	{
		ArrayList keys = getImageKeys(id);
		if (keys == null || index < 0 || keys.size() <= index)
			return null;
		return (String)keys.get(index);
	}

	public static String getCompleteImageKey(HashMap recipe)
	{
		ArrayList keys = getImageKeys(recipe);
		if (keys == null || keys.size() <= 3)
			return null;
		return (String)keys.get(3);
	}

	public static String getCompleteImageKey(String id)
	{
		return getImageKey(id, 3);
	}

	/**
	 * Locked while the player's level is below the recipe's level limit. An unknown recipe is
	 * locked.
	 */
	public static boolean isLock(String id)
	{
		HashMap recipe = findRecipe(id);
		if (recipe == null)
			return true;
		return mcUnlockHelper.isLock(mcUnlockHelper.eUnlockType.LEVEL, RecipeData.getLevelLimit(recipe));
	}

	public String getName(String id)
	{
		return RecipeData.getRecipeNameById(id);
	}
}
