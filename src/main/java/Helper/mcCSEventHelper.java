/*
 * Provides the inventory helper contract for event items through one eagerly created instance.
 * Image names come from RecipeData documents mapped through AnimationSpriteCache, and ids come
 * from mcRSDataHelper. Icon sprites are picked by the reward type stored in the event data.
 */
package Helper;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRScriptRes;

import app.data.RecipeData;
import app.data.AnimationSpriteCache;

import lanvaVan.mcRSDataHelper;
import lanvaVan.mcRSDataKeys.eRSData;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;

import util.Stringutil;
import util.mcDebug;

public class mcCSEventHelper implements JmcInventoryHelper, PRScriptRes
{
	private static final mcCSEventHelper _instance = new mcCSEventHelper();

	private static final String TAG = "mcCSEventHelper";

	private static final String IMG_GEM = "inventory_event_gem";

	private static final String IMG_GOLD = "inventory_event_gold";

	private static final String IMG_LETTER = "inventory_event_letter";
	
	/**
	 * The completed image is the fourth entry, index 3, of the item's image list.
	 */
	public static String getCompleteImageKey(String id)
	{
		return getImageKey(id, 3);
	}

	private JCCImageData getIcon(String id)
	{
		if (Stringutil.IsNullOrEmpty(id))
			return null;

		JCCImageData new_icon_name3 = new JCCImageData(mcImageHelper.eImgFolder.UI_Menu_Inventory, id, true);

		return new_icon_name3;
	}

	/**
	 * Resolves the recipe document, turns it into a cache key with RecipeData.getKey2 and returns
	 * the image at index. A list of three names with index 3 gives null, as does a missing id,
	 * document or list.
	 */
	public static String getImageKey(String id, int index)
	{
		if (Stringutil.IsNullOrEmpty(id))
			return null;

		HashMap id_doc = RecipeData.getInstance().getDoc(id);
		if (id_doc == null)
			return null;

		AnimationSpriteCache animationSpriteCache = AnimationSpriteCache.getInstance();
		String key = RecipeData.getKey2(id_doc);
		ArrayList image_list = animationSpriteCache.getImageList(key);

		if (image_list == null || image_list.size() <= index)
			return null;
		
		String temp_image = (String)image_list.get(index);

		return temp_image;
	}

	public static final mcCSEventHelper getInstance()
	{
		return _instance;
	}

	/**
	 * A null map gives an empty string; otherwise the id from mcRSDataHelper is converted with
	 * String.valueOf.
	 */
	public static final String id(HashMap data)
	{
		if (data == null)
			return "";

		return String.valueOf(mcRSDataHelper.getInstance().getId(data));
	}

	@Override
	public boolean canBuyByCountObjectInventory(String char_name)
	{
		return true;
	}

	@Override
	public String getID(HashMap item_data)
	{
		if (item_data == null)
			return "";

		return id(item_data);
	}

	@Override
	public String getImageKey(String item_image)
	{
		return "";
	}

	/**
	 * Looks up the event data by key and maps its "num" field through eRSData.getData. Gold, gem
	 * and message each get their own inventory icon, and any other type returns null.
	 */
	public CCSprite getImageKeyByType(String key)
	{
		CCSprite spr = null;

		if (Stringutil.IsNullOrEmpty(key) == true)
		{
			mcDebug.Error("mcCSEventHelper", "id is invalid : " + key);

			return spr;
		}

		HashMap item_data = mcRSDataHelper.getInstance().getEventData(key);

		if (item_data == null)
		{
			mcDebug.Error("mcCSEventHelper", "Data is invalid : image : " + key);

			return spr;
		}

		// "num" must be stored as an Integer for this cast to succeed.
		eRSData type = eRSData.getData((Integer)item_data.get("num"));

		switch (type)
		{
		case GOLD:
		{
			spr = getIcon(IMG_GOLD).buildSprite();
		}
			break;
		case GEM:
		{
			spr = getIcon(IMG_GEM).buildSprite();
		}
			break;
		case MESSAGE:
		{
			spr = getIcon(IMG_LETTER).buildSprite();
		}
			break;
		}

		return spr;
	}

	@Override
	public String getName(String key)
	{
		// Any non-empty key yields the same PRScriptRes text, so the name does not depend on the
		// item.
		if (Stringutil.IsNullOrEmpty(key))
			return "";

		return VIEW_INVENTORY_EVENT_VALSARO.buildSingle();
	}
}
