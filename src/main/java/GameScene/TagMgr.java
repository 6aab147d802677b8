/*
 * Holds integer constants used as node tags and layer identifiers across the game scene. Several
 * are built from ITEM so that each kind of object gets its own numeric band, and layer values are
 * grouped into small numbers, a pop-up range and hundreds-based values.
 */
package GameScene;

public class TagMgr 
{	
	/**
	 * Four consecutive door tags, 10002 to 10005, just above EDIT_TILE (10000) and EDIT_ITEM
	 * (10001).
	 */
	public static final int DOOR_0 = 10002;
	public static final int DOOR_1 = DOOR_0+1;
	public static final int DOOR_2 = DOOR_0+2;
	public static final int DOOR_3 = DOOR_0+3;
	public static final int ITEM = 2000;
	public static final int TOUCH = 22222;
	public static final int UPDATER = 998877;
	
	/**
	 * Bands derived from ITEM (2000): CHEF 12000, CREW 13000, PET 14000, CUSTOMER 15000, COIN
	 * 16000, STAR 17000, each 1000 apart.
	 */
	public static final int CHEF = TagMgr.ITEM*6;
	public static final int CREW = TagMgr.ITEM*6+1000;
	public static final int CUSTOMER = TagMgr.ITEM*7+1000;
	public static final int COIN = TagMgr.ITEM*8;
	public static final int STAR = TagMgr.ITEM*8+1000;
	public static final int PET = TagMgr.CHEF+2000;
	
	/**
	 * Small codes 0–2 and 10–17, a set kept apart from the tag bands above.
	 */
	public static final int FOOD_STOVE_MAKE = 0;
	public static final int FOOD_STOVE_DECAY = 1;
	public static final int FOOD_COUNTER_INFO = 2;
	public static final int FOOD_FLASH_COOK = 10;
	public static final int GARU_CHARGE = 11;
	public static final int FOOD_ALL_RECOVERY = 12;
	public static final int FOOD_ONE_RECOVERY = 13;
	public static final int FOOD_STOVE_COOK_DROP = 14;
	public static final int FOOD_STOVE_DECAY_DROP = 15;
	public static final int FOOD_COUNTER_DROP = 16;
	public static final int FOOD_COUNTER_DROP_USEGARU = 17;
	
	public static final int EDIT_TILE = 10000;
	public static final int EDIT_ITEM = 10001;
	
	/**
	 * ITEM_BG is 100000 and RECYCLE is 200000, far above the other bands.
	 */
	public static final int ITEM_BG = ITEM*50;
	public static final int ITEM_ADD = 99;
	public static final int LAYER_CAPTURE = 12;
    public static final int LAYER_GAME_BG = -1;
	public static final int LAYER_GAME = 0;
	public static final int LAYER_EDIT = 1;
	public static final int LAYER_HUD = 2;
	/**
	 * BEGIN and END bound the range 3 to 19; MENU_FOOD shares the begin value, every layer value
	 * from 3 to 17 declared here falls inside, and FEATURED_SHOP (20) and FRIEND_SHOP (21) lie
	 * above it.
	 */
	public static final int LAYER_POPLAYER_BEGIN = 3;
	public static final int LAYER_MENU_FOOD = 3;
	public static final int LAYER_MENU_DECO = 4;
	public static final int LAYER_MENU_CHARACTER = 5;
	public static final int LAYER_MENU_RECIPES = 6;
	public static final int LAYER_GOLDENEGGS = 7;
	public static final int LAYER_MENU_GARUSHOP = 8;
	public static final int LAYER_TASK = 9;
	public static final int LAYER_POPLAYER_END = 19;
	public static final int LAYER_POPUP = 1000;
	/**
	 * Works out to 1100, between LAYER_POPUP (1000) and LAYER_MOBPOPUPS (1200), with LAYER_STOVE
	 * at 1300 continuing the hundreds.
	 */
	public static final int LAYER_MOBPOPUP = 100 + LAYER_POPUP;
	public static final int LAYER_MOBPOPUPS = 1200;
    public static final int LAYER_FRIEND = 14;
    public static final int LAYER_GIFT = 16;
	public static final int LAYER_FRIEND_SHOP = 21;
	public static final int LAYER_FEATURED_SHOP = 20;
	public static final int LAYER_PROFILE = 10;
    public static final int LAYER_TREASURE_BOX = 15;
	public static final int LAYER_OPTION = 11;
	public static final int LAYER_FAQWEBVIEW = 13;
    public static final int LAYER_UIHEADER = 17;
	public static final int SCENE_GAME = 0;
	public static final int RECYCLE = ITEM*100;
	public static final int LAYER_DEBUG = 100;
	public static final int LAYER_STOVE = 1300;
}
