package Helper;

import util.Stringutil;

/**
 * Names of what a gold or gem change was for: the detail that mcCmDataHelper.changeGold, changeGem
 * and changePrice pass on to the price history.
 */
public class mcPurchaseHelper
{
	/**
	 * Appended to a category name (ObjectData.getCategoryName, an actor category) to name buying
	 * or selling one: "Table" + SUFFIX_BUY is "Table_buy", which getType reads as TABLE_BUY.
	 */
	public static final String SUFFIX_BUY	= "_buy";
	public static final String SUFFIX_SELL	= "_sell";

	public static enum eCategory
	{
		// actor categories, and hiring one
		CHEF("chef"),
		STAFF("staff"),
		PET("pet"),
		CHEF_BUY("chef_buy"),
		STAFF_BUY("staff_buy"),
		PET_BUY("pet_buy"),

		// objects, by category name
		TABLE_BUY("table_buy"),
		TABLE_SELL("table_sell"),
		CHAIR_BUY("chair_buy"),
		CHAIR_SELL("chair_sell"),
		STOVE_BUY("stove_buy"),
		STOVE_SELL("stove_sell"),
		COUNTER_BUY("counter_buy"),
		COUNTER_SELL("counter_sell"),
		WALL_BUY("wall_buy"),
		WALL_SELL("wall_sell"),
		DOOR_BUY("door_buy"),
		DOOR_SELL("door_sell"),
		TILE_BUY("tile_buy"),
		TILE_SELL("tile_sell"),
		DECO_BUY("deco_buy"),
		DECO_SELL("deco_sell"),
		DECOWALL_BUY("decowall_buy"),
		DECOWALL_SELL("decowall_sell"),
		BACKGROUND_BUY("background_buy"),
		BACKGROUND_SELL("background_sell"),

		// other spending
		ADDCOUNTER_BUY("addcounter_buy"),
		ADDSTOVE_BUY("addstove_buy"),
		EXPANSIONS_BUY("expansions_buy"),
		FLASHCOOK_BUY("flashcook_buy"),
		FLASHMASTER_BUY("flashmaster_buy"),
		FLASHSERVE_BUY("flashserve_buy"),
		FLASHTAKEOUT_BUY("flashtakeout_buy"),
		GOLD_BUY("gold_buy"),

		// earnings
		IAP_GET("iap_get"),
		COLLECTION_GET("collection_get"),
		DALIYREWARD_GET("dailyreward_get"),
		EVENT_INVEN_GET("event_inven_get"),
		GOLD_GET("gold_get"),
		INVITEREWARD_GET("invitereward_get"),
		QUESTREWARD_GET("questreward_get"),
		TAKEOUT_GET("takeout_get"),
		REVIEW_REWARD("review_reward"),
		FREEGEM_GET("freegem_get"),

		/**
		 * What getType gives for a key it does not know.
		 */
		NONE("none");

		private String _key;

		private eCategory(String key)
		{
			_key = key;
		}

		public final String get()
		{
			return _key;
		}

		/**
		 * Keys match case-insensitively. Empty or unknown keys map to NONE.
		 */
		public static eCategory getType(String key)
		{
			if (Stringutil.IsNullOrEmpty(key))
				return NONE;

			for (eCategory type : values())
			{
				if (key.equalsIgnoreCase(type.get()))
					return type;
			}

			return NONE;
		}
	}
}
