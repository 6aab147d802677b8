/*
 * Holds the UI scale factors, time units, layout constants and price helpers. calculateUIScale
 * derives UI_SCALE from the screen size and rescales the factors that depend on it. The HudData
 * and MenuData fields read UI_SCALE only once, when each interface is first initialized, so the
 * scale must be set before they are first used. buildTimeScript turns milliseconds into at most
 * two unit labels, and Price checks player balances and picks an icon for each price type.
 */
package com.dalsalix.pucca;

import Helper.mcCmDataHelper;
import Helper.mcRecycleHelper;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.valsaro.restaurantforkakao.Constant;

import app.data.PriceType;
import app.data.RecipeData;

import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRConsts {
	public static CGSize UI_ORIGINAL_SIZE = CGSize.make(960, 640);
	public static float UI_SCALE = 1f;
	public static float BG_SCALE = 1f;

	/**
	 * These start at 2, 1 and 0.7 while UI_SCALE is still 1. calculateUIScale scales them to the
	 * screen.
	 */
	public static float RECIPE_SCALE       = 2*UI_SCALE;
	public static float OBJECT_SCALE       = 1*UI_SCALE;
	public static float STOVELIST_SCALE    = 0.7f*UI_SCALE;
	public static float STOVE_INFO_SCALE   = 1.20f;
	
	public final static long TIME_MINUTE = 1000*60;
	public final static long TIME_HOUR   = 1000*60*60;
	public final static long TIME_DAY    = 1000*60*60*24;
	public final static long TIME_SECOND = 1000;
	
	public final static String DIR_LEFT  = "left";
	public final static String DIR_RIGHT = "right";
	public final static String DIR_UP    = "up";
	public final static String DIR_DOWN  = "down";

	/**
	 * Goes from days down to seconds, dividing the whole total by each unit and keeping the count
	 * modulo the table entry, so hours wrap at 24 and days at 999. For 90,061,000 ms the day count
	 * is 1 and the hour count is 25 % 24 = 1, so day and hour are built and the loop stops. Each
	 * part ends with a space, and totals of 1000 ms or less give a zero-second label.
	 */
	public final static String buildTimeScript(long _leftBuyTime)
	{
		StringBuilder _buildScript = new StringBuilder();
		if (_leftBuyTime > TIME_SECOND) {
			long[] _devideTable = { 999, 24, 60, 60 };
			long[] _devideTime = { TIME_DAY, TIME_HOUR, TIME_MINUTE, TIME_SECOND };

			JCCScriptData[] _devideScript = { PRScriptRes.COMMON_DAY, PRScriptRes.COMMON_HOUR, PRScriptRes.COMMON_MINUTE, PRScriptRes.COMMON_SECOND };
			long _temp;
			long _stepTemp;
			int _step = 0;

			// at most two units are shown
			for (int i = 0; i < _devideTime.length; ++i) {
				_temp = _leftBuyTime / _devideTime[i];
				// Once a larger unit has a nonzero quotient, every smaller unit does too, so the
				// two counted units are the first nonzero one and the unit right after it.
				if (_temp > 0) {
					_stepTemp = _temp % _devideTable[i];
					// A zero remainder still counts toward the two units but adds no text. For
					// exactly 3,600,000 ms the hour is 1, then the minute is 60 % 60 = 0, so only
					// the hour appears.
					if (_stepTemp != 0) {
						_buildScript.append(_devideScript[i].buildSingle(String.valueOf(_stepTemp)));
						_buildScript.append(" ");
					}
					_step++;

				}

				if (_step >= 2) {
					break;
				}
			}
		} else {
			_buildScript.append(PRScriptRes.COMMON_SECOND.buildSingle("0"));
		}
		return _buildScript.toString();
	}

	/**
	 * Takes the smaller of the width and height ratios so the 960x640 layout fits on both axes,
	 * while the background follows the height alone. For a 1280x720 screen the ratios are 1.333
	 * and 1.125, so UI_SCALE and BG_SCALE are both 1.125 and RECIPE_SCALE becomes 2.25.
	 */
	public final static void calculateUIScale(CGSize size) {
		float _height = size.height / UI_ORIGINAL_SIZE.height;
		float _width  = size.width / UI_ORIGINAL_SIZE.width;
		UI_SCALE = Math.min(_width, _height);
		BG_SCALE = _height;
		// UI_SCALE must be assigned before these are derived from it. STOVE_INFO_SCALE is not
		// rescaled.
		RECIPE_SCALE = 2*UI_SCALE;
		OBJECT_SCALE = 1*UI_SCALE;
		STOVELIST_SCALE = 0.7f*UI_SCALE;
	}

	/**
	 * Reads the loaded id from the recipe map and returns the name registered for that id.
	 */
	public final static String getRecipesName(HashMap recipe) {

		return RecipeData.getRecipeNameById(RecipeData.getLoadedId(recipe));
	}

	public interface SelectorData {
		/**
		 * Has two entries, the same count as LEFT_GROUP_ICON and LEFT_GROUP_SCRIPT.
		 * RIGHT_GROUP_SELECTOR has five, as the right icon and script arrays do.
		 */
		String[] LEFT_GROUP_SELECTOR = {
			"onRankingClick",
			"onFriendClick",
		};
		
		String[] RIGHT_GROUP_SELECTOR = {
			"onInventoryClick",
			"onEditClick",
			"onExpandClick",
			"onCharacterClick",
			"onDecoClick"
		};
		
		String LEFT_MAIN_SELECTOR = "onLeftClick";
		String LEFT_ON_SELECTOR = "onLeftOnClick";
		
		String RIGHT_MAIN_SELECTOR = "onRightClick";
		String RIGHT_ON_SELECTOR = "onRightOnClick";
		
		String[] MENU_GROUP_SELECTOR = {
			"onStoveButtonClick",
			"onDoorButtonClick",
			"onDecoButtonClick",
			"onCounterButtonClick",
			"onChairButtonClick",	
			"onBackgroundButtonClick",
		};
		
		String[] ACTOR_GROUP_SELECTOR = {
			"onChefButtonClick",
			"onStaffButtonClick",
			"onPetButtonClick"
		};
		
		String CLOSE_SELECTOR = "onCloseClick";
		String BREAK_SELECTOR = "onBreakClick";
	}

	/**
	 * UI_SCALE is not final, so these fields are not compile-time constants. Each is computed
	 * once, when the interface initializes, and later calls to calculateUIScale leave it
	 * unchanged.
	 */
	public interface HudData extends SelectorData {
		float BUTTOM_Y  = 64*UI_SCALE;
		float BUTTON_STEP = 56*UI_SCALE;
		float BUTTON_GAP  = 48*UI_SCALE;
		float TOP_Y     = Constant.SCREEN_SIZE_H-40*UI_SCALE;
		float PROFILE_SPACE = 140f;
		
		JCCImageData[] LEFT_GROUP_ICON = { 
			PRImageRes.HUD.ICON_RANKING,
			PRImageRes.HUD.ICON_FRIEND,  
		};
		
		JCCScriptData[] LEFT_GROUP_SCRIPT = { 
			PRScriptRes.MAIN_MENU_RANKING,
			PRScriptRes.HUD_FRIENDS,
		};
		
		JCCImageData[] RIGHT_GROUP_ICON = { 
			PRImageRes.HUD.ICON_INVENTORY, 
			PRImageRes.HUD.ICON_EDIT, 
			PRImageRes.HUD.ICON_EXPAND, 
			PRImageRes.HUD.ICON_CHEF,
			PRImageRes.HUD.ICON_DECO,
		};
		
		JCCScriptData[] RIGHT_GROUP_SCRIPT = {
			PRScriptRes.MAIN_MENU_INVENTORY,
			PRScriptRes.MAIN_MENU_MOVE,
			PRScriptRes.MAIN_MENU_EXPAND,
			PRScriptRes.MAIN_MENU_HIRE,
			PRScriptRes.HUD_DECO,
		};
		
		/**
		 * The width is two steps per icon plus one gap. At scale 1 that is 56*2*2+48 = 272 for the
		 * left group and 56*5*2+48 = 608 for the right, with a height of 112.
		 */
		CGSize LEFT_SIZE = CGSize.make(BUTTON_STEP*LEFT_GROUP_ICON.length*2+BUTTON_GAP, BUTTON_STEP*2);
		CGSize RIGHT_SIZE = CGSize.make(BUTTON_STEP*RIGHT_GROUP_ICON.length*2+BUTTON_GAP, BUTTON_STEP*2);
		
		/**
		 * The source points lie one step past the screen edges, at -56 and at the window width
		 * plus 56 when the scale is 1.
		 */
		CGPoint LEFT_SRC  = CGPoint.make(-BUTTON_STEP, BUTTOM_Y);
		CGPoint LEFT_DEST = CGPoint.make(LEFT_SIZE.width, BUTTOM_Y);
		
		CGPoint RIGHT_SRC = CGPoint.make(JCCConsts.WIN_SIZE.width+BUTTON_STEP, BUTTOM_Y);
		CGPoint RIGHT_DEST = CGPoint.make(JCCConsts.WIN_SIZE.width-RIGHT_SIZE.width, BUTTOM_Y);

		//left
		CGPoint LEFT_MAIN_SRC   = CGPoint.make(BUTTON_STEP*3, BUTTOM_Y);
		/**
		 * The main buttons move the other way, from three steps inside the edge (168) to two steps
		 * outside it (-112). The right pair mirrors this around the window width.
		 */
		CGPoint LEFT_MAIN_DEST  = CGPoint.make(-BUTTON_STEP*2, BUTTOM_Y);
		
		//right
		CGPoint RIGHT_MAIN_SRC  = CGPoint.make(JCCConsts.WIN_SIZE.width-BUTTON_STEP*3, BUTTOM_Y);
		CGPoint RIGHT_MAIN_DEST = CGPoint.make(JCCConsts.WIN_SIZE.width+BUTTON_STEP*2, BUTTOM_Y);
		
		float EXPBAR_LEVEL_FONT = 16*UI_SCALE;

		float TOOLTIP_FONT  = 15f;
		float MAX_FONT      = 20f*UI_SCALE;
	}

	public interface MenuData extends SelectorData {

		
		// Float
		float CELL_PRICE_FONT  			= 30;
		
		/**
		 * The positions below are built from this size in declaration order. At scale 1 the cell
		 * is 278x410 with its centre at (139, 205), so the title sits at y 374 and the image at
		 * (139, 245).
		 */
		CGSize CELL_SIZE                   = CGSize.make(278 * UI_SCALE, 410 * UI_SCALE);
		CGSize CELL_IMAGE_MAX_SIZE         = CGSize.make(160, 100);
		CGSize CELL_ITEMSHOP_SIZE          = CGSize.make(200, 150);
		/**
		 * This is 90 percent of the maximum, 144x90. None of these image sizes is multiplied by
		 * UI_SCALE.
		 */
		CGSize CELL_IMAGE_MIN_SIZE         = CGSize.make(CELL_IMAGE_MAX_SIZE.width*0.9f, CELL_IMAGE_MAX_SIZE.height*0.9f);
		CGSize CELL_UNLOCK_INFO_SIZE       = CGSize.make(137, 38);
		CGPoint CELL_CENTER                 =  CGPoint.make(CELL_SIZE.width / 2f, CELL_SIZE.height / 2f);
		CGPoint CELL_BACKGROUND_POSITION    =  CGPoint.make(CELL_CENTER.x, CELL_CENTER.y);
		CGPoint CELL_TITLE_POSITION         =  CGPoint.make(CELL_CENTER.x, CELL_SIZE.height - (36 * UI_SCALE));
		CGPoint CELL_IMAGE_POSITION         =  CGPoint.make(CELL_CENTER.x, CELL_CENTER.y + (40 * UI_SCALE));
		CGPoint CELL_TIP_POSITION           =  CGPoint.make(CELL_IMAGE_POSITION.x - (90 * UI_SCALE), CELL_IMAGE_POSITION.y - (31 * UI_SCALE));
		CGPoint CELL_FOODTIP_POSITION           =  CGPoint.make(CELL_IMAGE_POSITION.x + (90 * UI_SCALE), CELL_IMAGE_POSITION.y - (36 * UI_SCALE));
		CGPoint CELL_BUY_BUTTON_POSITION    =  CGPoint.make(CELL_CENTER.x, (48 * UI_SCALE));
		CGPoint CELL_UNLOCK_INFO_POSITION   =  CGPoint.make(CELL_IMAGE_POSITION.x, CELL_IMAGE_POSITION.y-(100 * UI_SCALE));
		
		CGPoint CELL_UNLOCK_INFO_ONE_POSITION   =  CGPoint.make(CELL_IMAGE_POSITION.x, CELL_IMAGE_POSITION.y-(75 * UI_SCALE));
		/**
		 * These are offsets from the unlock info point, (139, 145) at scale 1, so expand sits at y
		 * 185 and crew at y 155.
		 */
		CGPoint CELL_UNLOCK_INFO_EXPAND_POSITION  =  CGPoint.make(CELL_UNLOCK_INFO_POSITION.x,  CELL_UNLOCK_INFO_POSITION.y + (40 * UI_SCALE));
		CGPoint CELL_UNLOCK_INFO_CREW_POSITION    =  CGPoint.make(CELL_UNLOCK_INFO_POSITION.x,  CELL_UNLOCK_INFO_POSITION.y + (10 * UI_SCALE));
		CGPoint CELL_STEP_STAR_POSITION     =  CGPoint.make(CELL_CENTER.x, CELL_CENTER.y - (43 * UI_SCALE));
		CGPoint CELL_COOK_TIME_POSITION = CGPoint.make(CELL_CENTER.x, CELL_CENTER.y - (45 * UI_SCALE));
		
		CGPoint CELL_NEW_POSITION           =  CGPoint.make(CELL_IMAGE_POSITION.x - (96 * UI_SCALE), CELL_IMAGE_POSITION.y + (70 * UI_SCALE));
		CGPoint CELL_STOVE_OWNER_POSITION   =  CGPoint.make(CELL_IMAGE_POSITION.x + (96 * UI_SCALE), CELL_IMAGE_POSITION.y + (68 * UI_SCALE));
		float CELL_REWARD_Y = CELL_BUY_BUTTON_POSITION.y+(75 * UI_SCALE);
		float CELL_REWARD_CENTER_Y = CELL_BUY_BUTTON_POSITION.y+(92 * UI_SCALE);
		
		float MENU_SCROLL_Y = 68 * UI_SCALE;
		float MENU_NUMBER_FONT = 16 * UI_SCALE;
		float CELL_NAME_FONT = 20 * UI_SCALE;
		float CELL_DISHES_FONT = 16 * UI_SCALE;
		float CELL_UNLOCK_FONT       = 22 * UI_SCALE;
		float CELL_TITLE_FONT        = 24 * UI_SCALE;
		float CELL_TIP_FONT          = 16*UI_SCALE;
		float CELL_TIME_FONT         = 16* UI_SCALE;
	}

	/**
	 * Each style stores one icon per price kind, with JCCImageData.NULL where the style has none.
	 * Only STYLE_MENU uses the nine-argument constructor, so the other styles leave their ticket
	 * fields null.
	 */
	public enum Price {
		STYLE_HUD(PRImageRes.HUD.ICON_GOLD, PRImageRes.HUD.ICON_GEM, PRImageRes.HUD.ICON_LIKE, JCCImageData.NULL, PRImageRes.HUD.ICON_DECO),
		STYLE_MENU(PRImageRes.MENU.COMMON.ICON_GOLD_SMALL, PRImageRes.MENU.COMMON.ICON_GEM_SMALL, PRImageRes.MENU.COMMON.ICON_LIKE_SMALL, PRImageRes.MENU.COMMON.ICON_EXP, PRImageRes.MENU.COMMON.ICON_DECO_SMALL, PRImageRes.MENU.RECYCLING.TICKET01_RED, PRImageRes.MENU.RECYCLING.TICKET01_BLUE, PRImageRes.MENU.RECYCLING.TICKET01_GREEN, PRImageRes.MENU.RECYCLING.TICKET01_YELLOW),
		STYLE_MASTER(JCCImageData.NULL, JCCImageData.NULL, JCCImageData.NULL, JCCImageData.NULL, JCCImageData.NULL),
		STYLE_QUEST(JCCImageData.NULL, PRImageRes.MENU.QUEST.QUEST_GEM_ICON, JCCImageData.NULL, JCCImageData.NULL, JCCImageData.NULL);
		 
		
		/**
		 * Fails only when the balance is strictly below the price, so 100 gold passes at a price
		 * of 100 but not at 101. LOVE and EXP share love(), STAR and DECOSTAR share star(), ticket
		 * types read the dish count under their label, and any other type gives false.
		 */
		public final static boolean canBuy(PriceType type, int price) {
			
			switch (type) {
			case GOLD: {
				if (mcCmDataHelper.gold() < price) {
					return false;
				}
			}
				break;
			case GEM: {
				if (mcCmDataHelper.gem() < price) {
					return false;
				}
			}
				break;
			case LOVE:
			case EXP: {
				if (mcCmDataHelper.love() < price) {
					return false;
				}
			}
				break;
				
			case STAR: 
			case DECOSTAR:{
				if (mcCmDataHelper.star() < price) {
					return false;
				}
			}
			break;
			case ticket_red:
			case ticket_blue:	
			case ticket_green:	
			case ticket_yellow:	{
				if (mcRecycleHelper.getDishes(type.getLabel()) < price) {
					return false;
				}
			}
			break;
			default: {
				return false;
			}

			}
			return true;
		}

		/**
		 * Unlike canBuy, STAR and DECOSTAR map to different icons. Unlisted types give
		 * JCCImageData.NULL, and ticket types on styles without ticket icons give null.
		 */
		public final static JCCImageData getIcon(Price p, PriceType type) {
			JCCImageData img;
			switch (type) {
			case GOLD: {
				img = p.gold();
			}
				break;
			case GEM: {
				img = p.gem();
			}
				break;
				
			case STAR: {
				img = p.like();
			}
			break;
			
			case DECOSTAR: {
				img = p.deco();
			}
				break;
			case LOVE:
			case EXP: {
				img = p.exp();
			}
				break;
			case ticket_red:{
				img = p.red();
			}
			break;
			
			case ticket_blue:{
				img = p.blue();
			}
			break;
			
			case ticket_green:{
				img = p.green();
			}
			break;
			
			case ticket_yellow:{
				img = p.yellow();
			}
			break;
			
			default: {
				img = JCCImageData.NULL;
			}
			}
			return img;
		}
		
		private Price(JCCImageData g, JCCImageData m, JCCImageData l, JCCImageData e, JCCImageData d) {
			gold = g;
			gem = m;
			like = l;
			exp = e;
			deco = d;
		}
		private Price(JCCImageData g, JCCImageData m, JCCImageData l, JCCImageData e, JCCImageData d , JCCImageData red , JCCImageData blue , JCCImageData green, JCCImageData yellow) {
			gold = g;
			gem = m;
			like = l;
			exp = e;
			deco = d;
			this.red = red;
			this.blue = blue;
			this.green = green;
			this.yellow = yellow;
		}
		
		
		public final JCCImageData gold() {
			return gold;
		}
		public final JCCImageData gem() {
			return gem;
		}
		public final JCCImageData like() {
			return like;
		}
		public final JCCImageData exp() {
			return exp;
		}
		
		public final JCCImageData deco(){
			return deco;
		}
		public final JCCImageData red(){
			return red;
		}
		public final JCCImageData blue(){
			return blue;
		}
		
		public final JCCImageData green(){
			return green;
		}
		
		public final JCCImageData yellow(){
			return yellow;
		}
		
		private JCCImageData gold;
		private JCCImageData gem;
		private JCCImageData like;
		private JCCImageData exp;
		private JCCImageData deco;
		private JCCImageData red;
		private JCCImageData blue;
		private JCCImageData green;
		private JCCImageData yellow;

		
	}
	
}
