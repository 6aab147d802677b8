/*
 * Holds a flat table of shared JCCScriptData constants. Each one is made once, by passing one
 * upper-case key string to JCCScriptData.build when the interface is initialized. Interface fields
 * are implicitly public, static and final, so the written modifiers add nothing and no field can
 * be reassigned. None of these fields is a compile-time constant, so the first read of any one of
 * them runs every initializer below, top to bottom in declaration order. Most fields pass a key
 * spelled like the field name, but some pass a different key, and some keys are passed by more
 * than one field.
 */
package com.dalsalix.pucca;

import com.dalsalix.cocos2d.util.JCCScriptData;

/**
 * Carries only constants and one nested enum. A class that implements it can use every name below
 * without the PRScriptRes prefix. If that class also inherits a field of the same name from
 * elsewhere, the simple name is ambiguous and must be qualified. Implementing the interface does
 * not by itself run these initializers; the first read of a field does.
 */
public interface PRScriptRes {
	/**
	 * Runs first of all the build calls. If this or any later build call throws, interface
	 * initialization fails with ExceptionInInitializerError. Every later read of any field here
	 * then fails with NoClassDefFoundError, so one failing entry makes the whole table unusable
	 * for the rest of the run.
	 */
	public static final JCCScriptData NONE = JCCScriptData.build("NONE");
	public static final JCCScriptData GEM = JCCScriptData.build("GEM");
	public static final JCCScriptData GOLD = JCCScriptData.build("GOLD");
	/**
	 * DAILY_REWARD_DAY further down passes this same COMMON_DAY key in its own build call. Editing
	 * the key string on this line does not change that field, and the reverse holds too.
	 */
	public static final JCCScriptData COMMON_DAY = JCCScriptData.build("COMMON_DAY");
	public static final JCCScriptData COMMON_HOUR = JCCScriptData.build("COMMON_HOUR");
	public static final JCCScriptData COMMON_MINUTE = JCCScriptData.build("COMMON_MINUTE");
	public static final JCCScriptData COMMON_SECOND = JCCScriptData.build("COMMON_SECOND");
	/**
	 * The six titles are separate fields numbered 1 to 6, with no 0 and no array behind them. Code
	 * that picks one by a number has to map that number to a field itself; for example, 3 must be
	 * turned into COMMON_POPUP_TITLE3 by hand.
	 */
	public static final JCCScriptData COMMON_POPUP_TITLE1 = JCCScriptData.build("COMMON_POPUP_TITLE1");
	public static final JCCScriptData COMMON_POPUP_TITLE2 = JCCScriptData.build("COMMON_POPUP_TITLE2");
	public static final JCCScriptData COMMON_POPUP_TITLE3 = JCCScriptData.build("COMMON_POPUP_TITLE3");
	public static final JCCScriptData COMMON_POPUP_TITLE4 = JCCScriptData.build("COMMON_POPUP_TITLE4");
	public static final JCCScriptData COMMON_POPUP_TITLE5 = JCCScriptData.build("COMMON_POPUP_TITLE5");
	public static final JCCScriptData COMMON_POPUP_TITLE6 = JCCScriptData.build("COMMON_POPUP_TITLE6");
	/**
	 * Each name and its key string are written separately on the same line. Renaming the field,
	 * for example during a refactor, leaves the key literal as it is, and editing only the literal
	 * leaves the field name as it is.
	 */
	public static final JCCScriptData COMMON_SHORT_COUNTER_TITLE = JCCScriptData.build("COMMON_SHORT_COUNTER_TITLE");
	public static final JCCScriptData COMMON_SHORT_COUNTER_TEXT = JCCScriptData.build("COMMON_SHORT_COUNTER_TEXT");
	public static final JCCScriptData COMMON_DECOSTAR_UNLOCK = JCCScriptData.build("COMMON_DECOSTAR_UNLOCK");
	public static final JCCScriptData COMMON_SHORT_GOLD_TITLE = JCCScriptData.build("COMMON_SHORT_GOLD_TITLE");
	public static final JCCScriptData COMMON_SHORT_GOLD_TEXT = JCCScriptData.build("COMMON_SHORT_GOLD_TEXT");
	public static final JCCScriptData COMMON_SHORT_GEM_TITLE = JCCScriptData.build("COMMON_SHORT_GEM_TITLE");
	public static final JCCScriptData COMMON_SHORT_GEM_TEXT = JCCScriptData.build("COMMON_SHORT_GEM_TEXT");
	public static final JCCScriptData COMMON_SHORT_BUYBUTTON = JCCScriptData.build("COMMON_SHORT_BUYBUTTON");
	/**
	 * These short keys are built like all the others; nothing in this table says how any of them
	 * is later shown or combined with numbers.
	 */
	public static final JCCScriptData COMMON_MAX = JCCScriptData.build("COMMON_MAX");
	public static final JCCScriptData COMMON_LIMIT = JCCScriptData.build("COMMON_LIMIT");
	public static final JCCScriptData COMMON_EXP = JCCScriptData.build("COMMON_EXP");
	public static final JCCScriptData COMMON_STAR = JCCScriptData.build("COMMON_STAR");
	public static final JCCScriptData COMMON_SELLSTAR = JCCScriptData.build("COMMON_SELLSTAR");
	public static final JCCScriptData COMMON_DECOSTAR = JCCScriptData.build("COMMON_DECOSTAR");
	public static final JCCScriptData COMMON_VISITOR = JCCScriptData.build("COMMON_VISITOR");
	public static final JCCScriptData COMMON_PEOPLE = JCCScriptData.build("COMMON_PEOPLE");
	public static final JCCScriptData COMMON_MIN = JCCScriptData.build("COMMON_MIN");
	public static final JCCScriptData COMMON_COUNT = JCCScriptData.build("COMMON_COUNT");
	public static final JCCScriptData COMMON_WON = JCCScriptData.build("COMMON_WON");
	public static final JCCScriptData COMMON_DELETE = JCCScriptData.build("COMMON_DELETE");
	/**
	 * The three VCHECK keys are declared together but are independent fields, so code that uses
	 * one does not force the use of the others.
	 */
	public static final JCCScriptData COMMON_VCHECK_TITLE = JCCScriptData.build("COMMON_VCHECK_TITLE");
	public static final JCCScriptData COMMON_VCHECK_TEXT = JCCScriptData.build("COMMON_VCHECK_TEXT");
	public static final JCCScriptData COMMON_VCHECK_DOWNLOAD = JCCScriptData.build("COMMON_VCHECK_DOWNLOAD");
	public static final JCCScriptData COMMON_BUY_GOLD_TITLE = JCCScriptData.build("COMMON_BUY_GOLD_TITLE");
	public static final JCCScriptData COMMON_BUY_GOLD_TEXT = JCCScriptData.build("COMMON_BUY_GOLD_TEXT");
	public static final JCCScriptData COMMON_BUY_GOLD_BTN = JCCScriptData.build("COMMON_BUY_GOLD_BTN");
	/**
	 * The four IAP policy fields do not form a matching set: two end in _BTN, one in _AOS and one
	 * has no suffix. Each must be looked up by its exact name.
	 */
	public static final JCCScriptData COMMON_IAP_POLICY1_BTN = JCCScriptData.build("COMMON_IAP_POLICY1_BTN");
	public static final JCCScriptData COMMON_IAP_POLICY2_BTN = JCCScriptData.build("COMMON_IAP_POLICY2_BTN");
	public static final JCCScriptData COMMON_IAP_POLICY1_AOS = JCCScriptData.build("COMMON_IAP_POLICY1_AOS");
	public static final JCCScriptData COMMON_IAP_POLICY2 = JCCScriptData.build("COMMON_IAP_POLICY2");
	public static final JCCScriptData COMMON_QNA = JCCScriptData.build("COMMON_QNA");
	public static final JCCScriptData COMMON_NOTICE = JCCScriptData.build("COMMON_NOTICE");
	public static final JCCScriptData COMMON_HELPTOP_AOS = JCCScriptData.build("COMMON_HELPTOP_AOS");
	public static final JCCScriptData COMMON_ADVICE = JCCScriptData.build("COMMON_ADVICE");
	/**
	 * BUTTON_ACCEPT further down passes this same COMMON_OK key. Both fields come from separate
	 * build calls with an identical argument.
	 */
	public static final JCCScriptData COMMON_OK = JCCScriptData.build("COMMON_OK");
	public static final JCCScriptData COMMON_CONFIRM = JCCScriptData.build("COMMON_CONFIRM");
	public static final JCCScriptData COMMON_CANCEL = JCCScriptData.build("COMMON_CANCEL");
	public static final JCCScriptData COMMON_FILE_DOWNLOAD = JCCScriptData.build("COMMON_FILE_DOWNLOAD");
	public static final JCCScriptData COMMON_FILE_DOWNLOAD_INFO = JCCScriptData.build("COMMON_FILE_DOWNLOAD_INFO");
	public static final JCCScriptData COMMON_FILE_DOWNLOAD_TITLE = JCCScriptData.build("COMMON_FILE_DOWNLOAD_TITLE");
	public static final JCCScriptData COMMON_FILE_DOWNLOAD_TEXT = JCCScriptData.build("COMMON_FILE_DOWNLOAD_TEXT");
	public static final JCCScriptData COMMON_FILE_DOWNLOAD_ERROR_TITLE = JCCScriptData.build("COMMON_FILE_DOWNLOAD_ERROR_TITLE");
	public static final JCCScriptData COMMON_FILE_DOWNLOAD_ERROR_TEXT = JCCScriptData.build("COMMON_FILE_DOWNLOAD_ERROR_TEXT");
	/**
	 * These two recycle keys sit here, away from the other VIEW_RECYCLE fields near the end.
	 * Within this file, declaration order only decides the order of the build calls, so moving
	 * them changes nothing else here.
	 */
	public static final JCCScriptData VIEW_RECYCLE_TICKET = JCCScriptData.build("VIEW_RECYCLE_TICKET");
	public static final JCCScriptData VIEW_RECYCLE_REWARD = JCCScriptData.build("VIEW_RECYCLE_REWARD");
	/**
	 * From here to POPUP_SIMULATION_TEXT, several fields pass a key that differs from the field
	 * name. Here TUTORIAL_NEXT passes COMMON_NEXT, so searching the key strings for TUTORIAL_NEXT
	 * finds nothing.
	 */
	public static final JCCScriptData TUTORIAL_NEXT = JCCScriptData.build("COMMON_NEXT");
	public static final JCCScriptData COMMON_START = JCCScriptData.build("COMMON_START");
	/**
	 * The field name keeps its spelling as written, while the key passed is COMMON_CONNECT_ERROR.
	 * The two must be changed on their own if either is renamed.
	 */
	public static final JCCScriptData POPUP_NETWRORK_ERROR = JCCScriptData.build("COMMON_CONNECT_ERROR");
	/**
	 * Passes the key COMMON_OK, which COMMON_OK above also passes, so two fields exist for one
	 * key.
	 */
	public static final JCCScriptData BUTTON_ACCEPT = JCCScriptData.build("COMMON_OK");
	/**
	 * Passes POPUP_STUCK_WAY, the same key as the POPUP_STUCK_WAY field declared much further
	 * down. This build call runs before that one because it comes earlier in the file.
	 */
	public static final JCCScriptData POPUP_CHEF_NOWAY = JCCScriptData.build("POPUP_STUCK_WAY");
	/**
	 * This field and the next two each pass a COMMON_ key that no other field in this table
	 * passes. Each can be traced from key back to field only through its own line.
	 */
	public static final JCCScriptData POPUP_STOVE_TRASH_FOOD = JCCScriptData.build("COMMON_TRASH");
	public static final JCCScriptData SUPER_BLACK_USER_MESSAGE = JCCScriptData.build("COMMON_BLOCK");
	public static final JCCScriptData FRIEND_RESTAURANT = JCCScriptData.build("COMMON_FRIENDS_HOME");
	/**
	 * Here the field name and the key match, unlike the fields around it.
	 */
	public static final JCCScriptData COMMON_IAP_GOOGLE_PLAY = JCCScriptData.build("COMMON_IAP_GOOGLE_PLAY");
	/**
	 * DAILY_REWARD_TEXT passes COMMON_DAILY_GIFT, while DAILY_REWARD_DAY on the next line reuses
	 * the COMMON_DAY key that COMMON_DAY above also passes.
	 */
	public static final JCCScriptData DAILY_REWARD_TEXT = JCCScriptData.build("COMMON_DAILY_GIFT");
	public static final JCCScriptData DAILY_REWARD_DAY = JCCScriptData.build("COMMON_DAY");
	public static final JCCScriptData VIEW_GET_GIFT = JCCScriptData.build("VIEW_GET_GIFT");
	/**
	 * POPUP_SIMULATION_TEXT passes COMMON_WELCOME. It is the last field in this group whose key
	 * differs from its name.
	 */
	public static final JCCScriptData POPUP_SIMULATION_TEXT = JCCScriptData.build("COMMON_WELCOME");
	/**
	 * From here on, most fields pass a key spelled exactly like the field name; the later
	 * exceptions are flagged where they occur.
	 */
	public static final JCCScriptData POPUP_STOVE_FLASHCOOK = JCCScriptData.build("POPUP_STOVE_FLASHCOOK");
	public static final JCCScriptData POPUP_STOVE_FLASHCOOK_CONFIRM = JCCScriptData.build("POPUP_STOVE_FLASHCOOK_CONFIRM");
	public static final JCCScriptData POPUP_STOVE_TRASHCOOK = JCCScriptData.build("POPUP_STOVE_TRASHCOOK");
	public static final JCCScriptData POPUP_STOVE_FLASHSERVE = JCCScriptData.build("POPUP_STOVE_FLASHSERVE");
	public static final JCCScriptData POPUP_COUNTER_FOODCOUNT = JCCScriptData.build("POPUP_COUNTER_FOODCOUNT");
	public static final JCCScriptData POPUP_COUNTER_KEEP_ON = JCCScriptData.build("POPUP_COUNTER_KEEP_ON");
	public static final JCCScriptData POPUP_COUNTER_KEEP_OFF = JCCScriptData.build("POPUP_COUNTER_KEEP_OFF");
	/**
	 * The unlock fields from here to VIEW_UNLOCK_BUY_BUTTON each hold their own key, so each
	 * unlock screen needs its own field.
	 */
	public static final JCCScriptData MENU_LEVEL_LOCK = JCCScriptData.build("MENU_LEVEL_LOCK");
	public static final JCCScriptData VIEW_UNLOCK_INVITE = JCCScriptData.build("VIEW_UNLOCK_INVITE");
	public static final JCCScriptData VIEW_HIRE_UNLOCK = JCCScriptData.build("VIEW_HIRE_UNLOCK");
	public static final JCCScriptData VIEW_UNLOCK_BUY = JCCScriptData.build("VIEW_UNLOCK_BUY");
	public static final JCCScriptData VIEW_UNLOCK_BUY_BUTTON = JCCScriptData.build("VIEW_UNLOCK_BUY_BUTTON");
	/**
	 * The HUD and MAIN_MENU fields are mixed in this block, and MAIN_MENU_DECO is declared much
	 * later, among the view titles. A search by prefix therefore has to cover the whole file.
	 */
	public static final JCCScriptData HUD_FRIENDS = JCCScriptData.build("HUD_FRIENDS");
	public static final JCCScriptData HUD_DECO = JCCScriptData.build("HUD_DECO");
	public static final JCCScriptData MAIN_MENU_RANKING = JCCScriptData.build("MAIN_MENU_RANKING");
	public static final JCCScriptData MAIN_MENU_INVENTORY = JCCScriptData.build("MAIN_MENU_INVENTORY");
	public static final JCCScriptData MAIN_MENU_MOVE = JCCScriptData.build("MAIN_MENU_MOVE");
	public static final JCCScriptData MAIN_MENU_EXPAND = JCCScriptData.build("MAIN_MENU_EXPAND");
	public static final JCCScriptData MAIN_MENU_HIRE = JCCScriptData.build("MAIN_MENU_HIRE");
	public static final JCCScriptData HUD_QUEST = JCCScriptData.build("HUD_QUEST");
	public static final JCCScriptData HUD_ORDER = JCCScriptData.build("HUD_ORDER");
	public static final JCCScriptData HUD_EVENT = JCCScriptData.build("HUD_EVENT");
	public static final JCCScriptData HUD_MASTERY = JCCScriptData.build("HUD_MASTERY");
	public static final JCCScriptData HUD_EDIT_BACK = JCCScriptData.build("HUD_EDIT_BACK");
	public static final JCCScriptData HUD_EDIT_HOME = JCCScriptData.build("HUD_EDIT_HOME");
	public static final JCCScriptData HUD_ITEMSHOP = JCCScriptData.build("HUD_ITEMSHOP");
	/**
	 * The field name and the key share the same spelling, R_UNLCOK_TITLE, so the key literal must
	 * stay as it is to keep the two matching.
	 */
	public static final JCCScriptData R_UNLCOK_TITLE = JCCScriptData.build("R_UNLCOK_TITLE");
	public static final JCCScriptData VIEW_RECIPE_UNLOCKSCRIPT = JCCScriptData.build("VIEW_RECIPE_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_RECIPE_UNLOCKVALUE = JCCScriptData.build("VIEW_RECIPE_UNLOCKVALUE");
	public static final JCCScriptData VIEW_RECIPE_MASTERSCRIPT = JCCScriptData.build("VIEW_RECIPE_MASTERSCRIPT");
	public static final JCCScriptData VIEW_RECIPE_FLASHMASTER = JCCScriptData.build("VIEW_RECIPE_FLASHMASTER");
	public static final JCCScriptData VIEW_RECIPE_MASTERTITLE = JCCScriptData.build("VIEW_RECIPE_MASTERTITLE");
	public static final JCCScriptData VIEW_RECIPE_MASTERVALUE = JCCScriptData.build("VIEW_RECIPE_MASTERVALUE");
	/**
	 * The 1ST, 2ND and 3RD script fields form a family of three that repeats for DOOR, STOVE, CHEF
	 * and STAFF further down. Each member is a separate field, so a tier number must be mapped to
	 * its field by hand; for example, 2 becomes the 2NDMASTERSCRIPT field of the right group.
	 */
	public static final JCCScriptData VIEW_RECIPE_1STMASTERSCRIPT = JCCScriptData.build("VIEW_RECIPE_1STMASTERSCRIPT");
	public static final JCCScriptData VIEW_RECIPE_2NDMASTERSCRIPT = JCCScriptData.build("VIEW_RECIPE_2NDMASTERSCRIPT");
	public static final JCCScriptData VIEW_RECIPE_3RDMASTERSCRIPT = JCCScriptData.build("VIEW_RECIPE_3RDMASTERSCRIPT");
	public static final JCCScriptData VIEW_R_SPECIAL_UNLOCK = JCCScriptData.build("VIEW_R_SPECIAL_UNLOCK");
	public static final JCCScriptData VIEW_RECIPE_UNLOCKTITLE = JCCScriptData.build("VIEW_RECIPE_UNLOCKTITLE");
	public static final JCCScriptData VIEW_RECIPE_LIMITCOUNT = JCCScriptData.build("VIEW_RECIPE_LIMITCOUNT");
	public static final JCCScriptData VIEW_RECIPE_COUNT_BONUS = JCCScriptData.build("VIEW_RECIPE_COUNT_BONUS");
	public static final JCCScriptData VIEW_RECIPE_EXP_BONUS = JCCScriptData.build("VIEW_RECIPE_EXP_BONUS");
	/**
	 * The quest fields are split: VIEW_QUEST_POPUPTITLE and VIEW_QUEST_POPUPSCRIPT come after the
	 * friends block, and VIEW_QUEST_COLLECTION and its relatives come near the end.
	 */
	public static final JCCScriptData VIEW_QUEST_RATIO = JCCScriptData.build("VIEW_QUEST_RATIO");
	public static final JCCScriptData VIEW_QUEST_SATISFACTION = JCCScriptData.build("VIEW_QUEST_SATISFACTION");
	public static final JCCScriptData VIEW_QUEST_RECIPE = JCCScriptData.build("VIEW_QUEST_RECIPE");
	public static final JCCScriptData VIEW_QUEST_SOCIAL = JCCScriptData.build("VIEW_QUEST_SOCIAL");
	public static final JCCScriptData VIEW_QUEST_REWARD = JCCScriptData.build("VIEW_QUEST_REWARD");
	public static final JCCScriptData VIEW_QUEST_COMPLETE = JCCScriptData.build("VIEW_QUEST_COMPLETE");
	/**
	 * The master list and master text fields keep the key spelled like the field name, so each one
	 * maps one to one.
	 */
	public static final JCCScriptData VIEW_MASTER_LIST = JCCScriptData.build("VIEW_MASTER_LIST");
	public static final JCCScriptData VIEW_MASTER_VALUE = JCCScriptData.build("VIEW_MASTER_VALUE");
	public static final JCCScriptData VIEW_STOVE_MASTER_TEXT = JCCScriptData.build("VIEW_STOVE_MASTER_TEXT");
	public static final JCCScriptData VIEW_CHEF_MASTER_TEXT = JCCScriptData.build("VIEW_CHEF_MASTER_TEXT");
	public static final JCCScriptData VIEW_STAFF_MASTER_TEXT = JCCScriptData.build("VIEW_STAFF_MASTER_TEXT");
	public static final JCCScriptData VIEW_MASTER_COMPLETE = JCCScriptData.build("VIEW_MASTER_COMPLETE");
	public static final JCCScriptData VIEW_MASTER_COMPLETE_BUTTON = JCCScriptData.build("VIEW_MASTER_COMPLETE_BUTTON");
	/**
	 * The submenu titles are independent fields, one per tile, wall or table set category, with no
	 * ordering among them beyond declaration order.
	 */
	public static final JCCScriptData DECOSUBMENU_TILE_TITLE = JCCScriptData.build("DECOSUBMENU_TILE_TITLE");
	public static final JCCScriptData DECOSUBMENU_TILEDECO_TITLE = JCCScriptData.build("DECOSUBMENU_TILEDECO_TITLE");
	public static final JCCScriptData DECOSUBMENU_WALL_TITLE = JCCScriptData.build("DECOSUBMENU_WALL_TITLE");
	public static final JCCScriptData DECOSUBMENU_WALLDECO_TITLE = JCCScriptData.build("DECOSUBMENU_WALLDECO_TITLE");
	public static final JCCScriptData TABLESETSUBMENU_TABLE_TITLE = JCCScriptData.build("TABLESETSUBMENU_TABLE_TITLE");
	public static final JCCScriptData TABLESETSUBMENU_CHAIR_TITLE = JCCScriptData.build("TABLESETSUBMENU_CHAIR_TITLE");
	public static final JCCScriptData VIEW_HIRE_CHEF = JCCScriptData.build("VIEW_HIRE_CHEF");
	public static final JCCScriptData VIEW_HIRE_STAFF = JCCScriptData.build("VIEW_HIRE_STAFF");
	/**
	 * The key VIEW_HIRE_PET is passed by seven fields in this table: this one, VIEW_FRIEND_2,
	 * VIEW_RANKING_0, VIEW_RANKING_1, VIEW_RANKING_2, VIEW_QUEST and VIEW_SETTING. Editing the
	 * literal on this line changes only this field.
	 */
	public static final JCCScriptData VIEW_HIRE_PET = JCCScriptData.build("VIEW_HIRE_PET");
	public static final JCCScriptData VIEW_HIRED = JCCScriptData.build("VIEW_HIRED");
	public static final JCCScriptData VIEW_HIRED_SPECIAL = JCCScriptData.build("VIEW_HIRED_SPECIAL");
	public static final JCCScriptData VIEW_HIRED_BUYBUTTON = JCCScriptData.build("VIEW_HIRED_BUYBUTTON");
	public static final JCCScriptData VIEW_HIRE_PET_INFO = JCCScriptData.build("VIEW_HIRE_PET_INFO");
	public static final JCCScriptData VIEW_HIRE_PET_HIRED = JCCScriptData.build("VIEW_HIRE_PET_HIRED");
	/**
	 * The friends keys from here to FRIEND_INVITE_FULLSCRIPT each pass a key spelled like the
	 * field, so each field maps to exactly one key.
	 */
	public static final JCCScriptData VIEW_FRIENDS_MYFRIENDS = JCCScriptData.build("VIEW_FRIENDS_MYFRIENDS");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE_CONFIRM = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE_CONFIRM");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE_COUNT = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE_COUNT");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE_INFO = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE_INFO");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE_USED = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE_USED");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE_LIMIT = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE_LIMIT");
	public static final JCCScriptData VIEW_FRIENDS_TALK_INVITE_BLOCK = JCCScriptData.build("VIEW_FRIENDS_TALK_INVITE_BLOCK");
	public static final JCCScriptData VIEW_FRIENDS_HELP_FRIENDS = JCCScriptData.build("VIEW_FRIENDS_HELP_FRIENDS");
	public static final JCCScriptData VIEW_FRIENDS_MYFRIENDS_GIFT_INFO = JCCScriptData.build("VIEW_FRIENDS_MYFRIENDS_GIFT_INFO");
	public static final JCCScriptData VIEW_FRIENDS_MYFRIENDS_RECYCLE_INFO = JCCScriptData.build("VIEW_FRIENDS_MYFRIENDS_RECYCLE_INFO");
	public static final JCCScriptData VIEW_FRIENDS_VISIT = JCCScriptData.build("VIEW_FRIENDS_VISIT");
	public static final JCCScriptData VIEW_FRIENDS_NOTHING = JCCScriptData.build("VIEW_FRIENDS_NOTHING");
	public static final JCCScriptData VIEW_FRIENDS_COUNT = JCCScriptData.build("VIEW_FRIENDS_COUNT");
	public static final JCCScriptData VIEW_FRIENDS_SEND_GIFT = JCCScriptData.build("VIEW_FRIENDS_SEND_GIFT");
	public static final JCCScriptData VIEW_FRIENDS_GIFT_INFO = JCCScriptData.build("VIEW_FRIENDS_GIFT_INFO");
	public static final JCCScriptData VIEW_FRIENDS_SEND_SUCCESS = JCCScriptData.build("VIEW_FRIENDS_SEND_SUCCESS");
	public static final JCCScriptData VIEW_FRIENDS_GIFTSUCCESS = JCCScriptData.build("VIEW_FRIENDS_GIFTSUCCESS");
	public static final JCCScriptData VIEW_FRIENDS_HELP = JCCScriptData.build("VIEW_FRIENDS_HELP");
	public static final JCCScriptData VIEW_FRIENDS_ORDER = JCCScriptData.build("VIEW_FRIENDS_ORDER");
	public static final JCCScriptData FRIEND_INVITE_MESSAGE = JCCScriptData.build("FRIEND_INVITE_MESSAGE");
	public static final JCCScriptData FRIEND_INVITE_FULLSCRIPT = JCCScriptData.build("FRIEND_INVITE_FULLSCRIPT");
	public static final JCCScriptData VIEW_HIRE_PET_SHORT_TICKET = JCCScriptData.build("VIEW_HIRE_PET_SHORT_TICKET");
	/**
	 * This field and the next four pass VIEW_HIRE_PET, not a key spelled like their own names.
	 * VIEW_SETTING below does the same.
	 */
	public static final JCCScriptData VIEW_FRIEND_2 = JCCScriptData.build("VIEW_HIRE_PET");
	public static final JCCScriptData VIEW_RANKING_0 = JCCScriptData.build("VIEW_HIRE_PET");
	public static final JCCScriptData VIEW_RANKING_1 = JCCScriptData.build("VIEW_HIRE_PET");
	public static final JCCScriptData VIEW_RANKING_2 = JCCScriptData.build("VIEW_HIRE_PET");
	public static final JCCScriptData VIEW_QUEST = JCCScriptData.build("VIEW_HIRE_PET");
	/**
	 * These two quest popup keys follow the pattern of the rest of the table, with the key spelled
	 * like the field.
	 */
	public static final JCCScriptData VIEW_QUEST_POPUPTITLE = JCCScriptData.build("VIEW_QUEST_POPUPTITLE");
	public static final JCCScriptData VIEW_QUEST_POPUPSCRIPT = JCCScriptData.build("VIEW_QUEST_POPUPSCRIPT");
	/**
	 * VIEW_SETTING also passes VIEW_HIRE_PET; see the note at VIEW_HIRE_PET above.
	 */
	public static final JCCScriptData VIEW_SETTING = JCCScriptData.build("VIEW_HIRE_PET");
	/**
	 * From here the key-equals-name pattern resumes. The ranking fields below are separate from
	 * VIEW_RANKING_0 to 2 above, which pass another key.
	 */
	public static final JCCScriptData VIEW_RANKING_FRIENDS = JCCScriptData.build("VIEW_RANKING_FRIENDS");
	public static final JCCScriptData VIEW_RANKING_MYTOWN = JCCScriptData.build("VIEW_RANKING_MYTOWN");
	public static final JCCScriptData VIEW_RANKING_EVENT = JCCScriptData.build("VIEW_RANKING_EVENT");
	public static final JCCScriptData VIEW_RANKING_EVENT_TEXT = JCCScriptData.build("VIEW_RANKING_EVENT_TEXT");
	public static final JCCScriptData VIEW_RECIPE_TITLE = JCCScriptData.build("VIEW_RECIPE_TITLE");
	public static final JCCScriptData VIEW_EXPAND_WARN = JCCScriptData.build("VIEW_EXPAND_WARN");
	public static final JCCScriptData VIEW_BACKGROUND_TITLE = JCCScriptData.build("VIEW_BACKGROUND_TITLE");
	public static final JCCScriptData VIEW_STOVE_TITLE = JCCScriptData.build("VIEW_STOVE_TITLE");
	public static final JCCScriptData VIEW_COUNTER_TITLE = JCCScriptData.build("VIEW_COUNTER_TITLE");
	public static final JCCScriptData VIEW_COUNTER_LIMITCOUNT = JCCScriptData.build("VIEW_COUNTER_LIMITCOUNT");
	/**
	 * MAIN_MENU_DECO sits here among the view titles, not with the other MAIN_MENU fields near the
	 * HUD block.
	 */
	public static final JCCScriptData MAIN_MENU_DECO = JCCScriptData.build("MAIN_MENU_DECO");
	public static final JCCScriptData VIEW_DOOR_TITLE = JCCScriptData.build("VIEW_DOOR_TITLE");
	public static final JCCScriptData VIEW_ITEM_USED = JCCScriptData.build("VIEW_ITEM_USED");
	public static final JCCScriptData VIEW_TABLESET_TABLE = JCCScriptData.build("VIEW_TABLESET_TABLE");
	public static final JCCScriptData VIEW_TABLESET_CHAIR = JCCScriptData.build("VIEW_TABLESET_CHAIR");
	public static final JCCScriptData VIEW_EXPAND_FINISH = JCCScriptData.build("VIEW_EXPAND_FINISH");
	/**
	 * The six DECOMENU titles match the view titles above by subject but are separate keys, so
	 * each menu and its view can carry different text.
	 */
	public static final JCCScriptData DECOMENU_STOVE_TITLE = JCCScriptData.build("DECOMENU_STOVE_TITLE");
	public static final JCCScriptData DECOMENU_DOOR_TITLE = JCCScriptData.build("DECOMENU_DOOR_TITLE");
	public static final JCCScriptData DECOMENU_DECO_TITLE = JCCScriptData.build("DECOMENU_DECO_TITLE");
	public static final JCCScriptData DECOMENU_COUNTER_TITLE = JCCScriptData.build("DECOMENU_COUNTER_TITLE");
	public static final JCCScriptData DECOMENU_TABLESET_TITLE = JCCScriptData.build("DECOMENU_TABLESET_TITLE");
	public static final JCCScriptData DECOMENU_BACKGROUND_TITLE = JCCScriptData.build("DECOMENU_BACKGROUND_TITLE");
	/**
	 * Popup keys; POPUP_STUCK_WAY here shares its key with POPUP_CHEF_NOWAY near the top.
	 */
	public static final JCCScriptData POPUP_LEVELUP_TITLE = JCCScriptData.build("POPUP_LEVELUP_TITLE");
	public static final JCCScriptData POPUP_LEVELUP_SCRIPT = JCCScriptData.build("POPUP_LEVELUP_SCRIPT");
	public static final JCCScriptData POPUP_MASTERUP_SCRIPT = JCCScriptData.build("POPUP_MASTERUP_SCRIPT");
	public static final JCCScriptData POPUP_HIRED_SCRIPT = JCCScriptData.build("POPUP_HIRED_SCRIPT");
	/**
	 * This build call receives the same argument as the POPUP_CHEF_NOWAY call, which runs earlier
	 * in declaration order.
	 */
	public static final JCCScriptData POPUP_STUCK_WAY = JCCScriptData.build("POPUP_STUCK_WAY");
	public static final JCCScriptData POPUP_FLASH_SELL = JCCScriptData.build("POPUP_FLASH_SELL");
	public static final JCCScriptData POPUP_FLASH_MASTERY = JCCScriptData.build("POPUP_FLASH_MASTERY");
	public static final JCCScriptData POPUP_FLASH_MASTERY_BTN = JCCScriptData.build("POPUP_FLASH_MASTERY_BTN");
	public static final JCCScriptData POPUP_NO_COUNTER = JCCScriptData.build("POPUP_NO_COUNTER");
	public static final JCCScriptData POPUP_NO_COUNTER_SLOT_BUY = JCCScriptData.build("POPUP_NO_COUNTER_SLOT_BUY");
	public static final JCCScriptData POPUP_NO_COUNTER_BUTTON = JCCScriptData.build("POPUP_NO_COUNTER_BUTTON");
	public static final JCCScriptData POPUP_NEW_ITEM_SCRIPT = JCCScriptData.build("POPUP_NEW_ITEM_SCRIPT");
	/**
	 * Each of DOOR, STOVE, CHEF and STAFF has its own MASTERTITLE, MASTERSCRIPT, FLASHMASTER,
	 * MASTERVALUE and three ordinal scripts. The order of these fields varies from group to group,
	 * so code must not rely on where a field sits in the file.
	 */
	public static final JCCScriptData VIEW_DOOR_MASTERTITLE = JCCScriptData.build("VIEW_DOOR_MASTERTITLE");
	public static final JCCScriptData VIEW_DOOR_MASTERSCRIPT = JCCScriptData.build("VIEW_DOOR_MASTERSCRIPT");
	public static final JCCScriptData VIEW_DOOR_FLASHMASTER = JCCScriptData.build("VIEW_DOOR_FLASHMASTER");
	public static final JCCScriptData VIEW_DOOR_MASTERVALUE = JCCScriptData.build("VIEW_DOOR_MASTERVALUE");
	public static final JCCScriptData VIEW_DOOR_1STMASTERSCRIPT = JCCScriptData.build("VIEW_DOOR_1STMASTERSCRIPT");
	public static final JCCScriptData VIEW_DOOR_2NDMASTERSCRIPT = JCCScriptData.build("VIEW_DOOR_2NDMASTERSCRIPT");
	public static final JCCScriptData VIEW_DOOR_3RDMASTERSCRIPT = JCCScriptData.build("VIEW_DOOR_3RDMASTERSCRIPT");
	public static final JCCScriptData VIEW_STOVE_1STMASTERSCRIPT = JCCScriptData.build("VIEW_STOVE_1STMASTERSCRIPT");
	public static final JCCScriptData VIEW_STOVE_2NDMASTERSCRIPT = JCCScriptData.build("VIEW_STOVE_2NDMASTERSCRIPT");
	public static final JCCScriptData VIEW_STOVE_3RDMASTERSCRIPT = JCCScriptData.build("VIEW_STOVE_3RDMASTERSCRIPT");
	public static final JCCScriptData VIEW_STOVE_MASTERTITLE = JCCScriptData.build("VIEW_STOVE_MASTERTITLE");
	public static final JCCScriptData VIEW_STOVE_MASTERSCRIPT = JCCScriptData.build("VIEW_STOVE_MASTERSCRIPT");
	public static final JCCScriptData VIEW_STOVE_FLASHMASTER = JCCScriptData.build("VIEW_STOVE_FLASHMASTER");
	public static final JCCScriptData VIEW_STOVE_MASTERVALUE = JCCScriptData.build("VIEW_STOVE_MASTERVALUE");
	/**
	 * These stove-only fields have no counterparts in the DOOR, CHEF and STAFF groups.
	 */
	public static final JCCScriptData VIEW_STOVE_LIMITCOUNT = JCCScriptData.build("VIEW_STOVE_LIMITCOUNT");
	public static final JCCScriptData VIEW_STOVE_SLOT_INFO = JCCScriptData.build("VIEW_STOVE_SLOT_INFO");
	public static final JCCScriptData VIEW_STOVE_SLOT_BUY = JCCScriptData.build("VIEW_STOVE_SLOT_BUY");
	public static final JCCScriptData VIEW_STOVE_SLOT_BUY_BTN = JCCScriptData.build("VIEW_STOVE_SLOT_BUY_BTN");
	public static final JCCScriptData VIEW_STOVE_MAX = JCCScriptData.build("VIEW_STOVE_MAX");
	public static final JCCScriptData VIEW_CHEF_MASTERTITLE = JCCScriptData.build("VIEW_CHEF_MASTERTITLE");
	public static final JCCScriptData VIEW_CHEF_MASTERSCRIPT = JCCScriptData.build("VIEW_CHEF_MASTERSCRIPT");
	public static final JCCScriptData VIEW_CHEF_MASTERVALUE = JCCScriptData.build("VIEW_CHEF_MASTERVALUE");
	public static final JCCScriptData VIEW_CHEF_FLASHMASTER = JCCScriptData.build("VIEW_CHEF_FLASHMASTER");
	public static final JCCScriptData VIEW_CHEF_1STMASTERSCRIPT = JCCScriptData.build("VIEW_CHEF_1STMASTERSCRIPT");
	public static final JCCScriptData VIEW_CHEF_2NDMASTERSCRIPT = JCCScriptData.build("VIEW_CHEF_2NDMASTERSCRIPT");
	public static final JCCScriptData VIEW_CHEF_3RDMASTERSCRIPT = JCCScriptData.build("VIEW_CHEF_3RDMASTERSCRIPT");
	public static final JCCScriptData VIEW_STOVE_UNLOCK_CHEF = JCCScriptData.build("VIEW_STOVE_UNLOCK_CHEF");
	public static final JCCScriptData VIEW_BACKGROUND_INUSEBUTTON = JCCScriptData.build("VIEW_BACKGROUND_INUSEBUTTON");
	public static final JCCScriptData VIEW_BACKGROUND_USEBUTTON = JCCScriptData.build("VIEW_BACKGROUND_USEBUTTON");
	public static final JCCScriptData VIEW_BACKGROUND_BUY = JCCScriptData.build("VIEW_BACKGROUND_BUY");
	public static final JCCScriptData VIEW_HIRE_PET_BUY = JCCScriptData.build("VIEW_HIRE_PET_BUY");
	public static final JCCScriptData VIEW_STAFF_MASTERTITLE = JCCScriptData.build("VIEW_STAFF_MASTERTITLE");
	public static final JCCScriptData VIEW_STAFF_MASTERSCRIPT = JCCScriptData.build("VIEW_STAFF_MASTERSCRIPT");
	public static final JCCScriptData VIEW_STAFF_MASTERVALUE = JCCScriptData.build("VIEW_STAFF_MASTERVALUE");
	public static final JCCScriptData VIEW_STAFF_FLASHMASTER = JCCScriptData.build("VIEW_STAFF_FLASHMASTER");
	public static final JCCScriptData VIEW_STAFF_1STMASTERSCRIPT = JCCScriptData.build("VIEW_STAFF_1STMASTERSCRIPT");
	public static final JCCScriptData VIEW_STAFF_2NDMASTERSCRIPT = JCCScriptData.build("VIEW_STAFF_2NDMASTERSCRIPT");
	public static final JCCScriptData VIEW_STAFF_3RDMASTERSCRIPT = JCCScriptData.build("VIEW_STAFF_3RDMASTERSCRIPT");
	/**
	 * The unlock fields form uneven sets: CHEF and STAFF have TITLE, SCRIPT and VALUE, STOVE and
	 * BACKGROUND have SCRIPT and VALUE, and COUNTER and DOOR have only SCRIPT.
	 */
	public static final JCCScriptData VIEW_STOVE_UNLOCKSCRIPT = JCCScriptData.build("VIEW_STOVE_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_STOVE_UNLOCKVALUE = JCCScriptData.build("VIEW_STOVE_UNLOCKVALUE");
	public static final JCCScriptData VIEW_COUNTER_UNLOCKSCRIPT = JCCScriptData.build("VIEW_COUNTER_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_COUNTER_SLOT_BUY = JCCScriptData.build("VIEW_COUNTER_SLOT_BUY");
	public static final JCCScriptData VIEW_COUNTER_SLOT_BUTTON = JCCScriptData.build("VIEW_COUNTER_SLOT_BUTTON");
	public static final JCCScriptData VIEW_DOOR_UNLOCKSCRIPT = JCCScriptData.build("VIEW_DOOR_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_BACKGROUND_UNLOCKSCRIPT = JCCScriptData.build("VIEW_BACKGROUND_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_BACKGROUND_UNLOCKVALUE = JCCScriptData.build("VIEW_BACKGROUND_UNLOCKVALUE");
	public static final JCCScriptData VIEW_CHEF_UNLOCKTITLE = JCCScriptData.build("VIEW_CHEF_UNLOCKTITLE");
	public static final JCCScriptData VIEW_CHEF_UNLOCKSCRIPT = JCCScriptData.build("VIEW_CHEF_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_CHEF_UNLOCKVALUE = JCCScriptData.build("VIEW_CHEF_UNLOCKVALUE");
	public static final JCCScriptData VIEW_STAFF_UNLOCKTITLE = JCCScriptData.build("VIEW_STAFF_UNLOCKTITLE");
	public static final JCCScriptData VIEW_STAFF_UNLOCKSCRIPT = JCCScriptData.build("VIEW_STAFF_UNLOCKSCRIPT");
	public static final JCCScriptData VIEW_STAFF_UNLOCKVALUE = JCCScriptData.build("VIEW_STAFF_UNLOCKVALUE");
	/**
	 * The profile fields from here to VIEW_PROFILE_CS_FAQ_URL keep the key spelled like the field,
	 * including those written with two spaces after the type. Spacing has no effect in Java.
	 */
	public static final JCCScriptData VIEW_PROFILE_TITLE = JCCScriptData.build("VIEW_PROFILE_TITLE");
	public static final JCCScriptData VIEW_PROFILE_GAMESETTING = JCCScriptData.build("VIEW_PROFILE_GAMESETTING");
	public static final JCCScriptData VIEW_PROFILE_ALERTSETTING = JCCScriptData.build("VIEW_PROFILE_ALERTSETTING");
	public static final JCCScriptData VIEW_PROFILE_ACCOUNTSETTING = JCCScriptData.build("VIEW_PROFILE_ACCOUNTSETTING");
	public static final JCCScriptData VIEW_PROFILE_BACKGROUND = JCCScriptData.build("VIEW_PROFILE_BACKGROUND");
	public static final JCCScriptData VIEW_PROFILE_EFFECT = JCCScriptData.build("VIEW_PROFILE_EFFECT");
	public static final JCCScriptData VIEW_PROFILE_FOODALERT = JCCScriptData.build("VIEW_PROFILE_FOODALERT");
	public static final JCCScriptData VIEW_PROFILE_FRIENDSALERT = JCCScriptData.build("VIEW_PROFILE_FRIENDSALERT");
	public static final JCCScriptData VIEW_PROFILE_ORDERALERT = JCCScriptData.build("VIEW_PROFILE_ORDERALERT");
	public static final JCCScriptData  VIEW_PROFILE_KAKAOID = JCCScriptData.build("VIEW_PROFILE_KAKAOID");
	public static final JCCScriptData  VIEW_PROFILE_KAKAOUNREGISTER = JCCScriptData.build("VIEW_PROFILE_KAKAOUNREGISTER");
	public static final JCCScriptData  VIEW_PROFILE_KAKAOLOGOUT = JCCScriptData.build("VIEW_PROFILE_KAKAOLOGOUT");
	public static final JCCScriptData  VIEW_PROFILE_CS = JCCScriptData.build("VIEW_PROFILE_CS");
	public static final JCCScriptData  VIEW_PROFILE_CS_FAQ = JCCScriptData.build("VIEW_PROFILE_CS_FAQ");
	public static final JCCScriptData  VIEW_PROFILE_CS_FAQ_TITLE = JCCScriptData.build("VIEW_PROFILE_CS_FAQ_TITLE");
	public static final JCCScriptData  VIEW_PROFILE_CS_CONTACT = JCCScriptData.build("VIEW_PROFILE_CS_CONTACT");
	public static final JCCScriptData  VIEW_PROFILE_CS_COMMUNITY = JCCScriptData.build("VIEW_PROFILE_CS_COMMUNITY");
	public static final JCCScriptData  VIEW_PROFILE_CS_GPS = JCCScriptData.build("VIEW_PROFILE_CS_GPS");
	public static final JCCScriptData  VIEW_PROFILE_CS_ASK = JCCScriptData.build("VIEW_PROFILE_CS_ASK");
	public static final JCCScriptData  VIEW_PROFILE_CS_NAVERCAFE = JCCScriptData.build("VIEW_PROFILE_CS_NAVERCAFE");
	public static final JCCScriptData  VIEW_PROFILE_CS_GPS_ON = JCCScriptData.build("VIEW_PROFILE_CS_GPS_ON");
	public static final JCCScriptData  VIEW_PROFILE_CS_GPS_OFF = JCCScriptData.build("VIEW_PROFILE_CS_GPS_OFF");
	public static final JCCScriptData  VIEW_PROFILE_CS_NAVERCAFE_TITLE = JCCScriptData.build("VIEW_PROFILE_CS_NAVERCAFE_TITLE");
	public static final JCCScriptData  VIEW_PROFILE_CS_NAVERCAFE_URL = JCCScriptData.build("VIEW_PROFILE_CS_NAVERCAFE_URL");
	public static final JCCScriptData  VIEW_PROFILE_CS_FAQ_URL = JCCScriptData.build("VIEW_PROFILE_CS_FAQ_URL");
	/**
	 * This button key is declared after the URL fields, apart from VIEW_PROFILE_KAKAOUNREGISTER
	 * above. The two are separate keys.
	 */
	public static final JCCScriptData VIEW_PROFILE_KAKAOUNREGISTER_BUTTON = JCCScriptData.build("VIEW_PROFILE_KAKAOUNREGISTER_BUTTON");
	public static final JCCScriptData POPUP_KAKAOUNREGISTER = JCCScriptData.build("POPUP_KAKAOUNREGISTER");
	public static final JCCScriptData POPUP_KAKAOLOGOUT = JCCScriptData.build("POPUP_KAKAOLOGOUT");
	/**
	 * Each KAKAO_ERROR field holds its own key. UNVALID1 and UNVALID2 are two separate fields, so
	 * code must pick one by name.
	 */
	public static final JCCScriptData KAKAO_ERROR_TITLE = JCCScriptData.build("KAKAO_ERROR_TITLE");
	public static final JCCScriptData KAKAO_ERROR_ACCOUNT = JCCScriptData.build("KAKAO_ERROR_ACCOUNT");
	public static final JCCScriptData KAKAO_ERROR_CHECK_MESSAGE = JCCScriptData.build("KAKAO_ERROR_CHECK_MESSAGE");
	public static final JCCScriptData KAKAO_ERROR_CHATTING_ROOM = JCCScriptData.build("KAKAO_ERROR_CHATTING_ROOM");
	public static final JCCScriptData KAKAO_ERROR_USER = JCCScriptData.build("KAKAO_ERROR_USER");
	public static final JCCScriptData KAKAO_ERROR_PARAMETER = JCCScriptData.build("KAKAO_ERROR_PARAMETER");
	public static final JCCScriptData KAKAO_ERROR_UNREGISTER = JCCScriptData.build("KAKAO_ERROR_UNREGISTER");
	public static final JCCScriptData KAKAO_ERROR_ACCOUNT_INFO = JCCScriptData.build("KAKAO_ERROR_ACCOUNT_INFO");
	public static final JCCScriptData KAKAO_ERROR_SERVER = JCCScriptData.build("KAKAO_ERROR_SERVER");
	public static final JCCScriptData KAKAO_ERROR_PUSH_TOKEN = JCCScriptData.build("KAKAO_ERROR_PUSH_TOKEN");
	public static final JCCScriptData KAKAO_ERROR_INVITE = JCCScriptData.build("KAKAO_ERROR_INVITE");
	public static final JCCScriptData KAKAO_ERROR_UNVALID1 = JCCScriptData.build("KAKAO_ERROR_UNVALID1");
	public static final JCCScriptData KAKAO_ERROR_UNVALID2 = JCCScriptData.build("KAKAO_ERROR_UNVALID2");
	/**
	 * The inventory fields mix ITEMINVENTORY, RECIPEINVENTORY, EVENTINVENTORY and plain INVENTORY
	 * prefixes, so a search by one prefix misses the others.
	 */
	public static final JCCScriptData VIEW_ITEMINVENTORY_FOOD = JCCScriptData.build("VIEW_ITEMINVENTORY_FOOD");
	public static final JCCScriptData VIEW_ITEMINVENTORY_ITEM = JCCScriptData.build("VIEW_ITEMINVENTORY_ITEM");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_TRASHBUTTON = JCCScriptData.build("VIEW_RECIPEINVENTORY_TRASHBUTTON");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_BUYBUTTON = JCCScriptData.build("VIEW_RECIPEINVENTORY_BUYBUTTON");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_TRASH_TITLE = JCCScriptData.build("VIEW_RECIPEINVENTORY_TRASH_TITLE");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_TRASH_TEXT = JCCScriptData.build("VIEW_RECIPEINVENTORY_TRASH_TEXT");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_ERROR = JCCScriptData.build("VIEW_RECIPEINVENTORY_ERROR");
	public static final JCCScriptData VIEW_ITEMINVENTORY_SELLBUTTON = JCCScriptData.build("VIEW_ITEMINVENTORY_SELLBUTTON");
	public static final JCCScriptData VIEW_ITEMINVENTORY_BUYBUTTON = JCCScriptData.build("VIEW_ITEMINVENTORY_BUYBUTTON");
	public static final JCCScriptData VIEW_INVENTORY_EMPTY = JCCScriptData.build("VIEW_INVENTORY_EMPTY");
	public static final JCCScriptData VIEW_INVENTORY_WARN = JCCScriptData.build("VIEW_INVENTORY_WARN");
	public static final JCCScriptData VIEW_INVENTORY_SELL_TEXT = JCCScriptData.build("VIEW_INVENTORY_SELL_TEXT");
	public static final JCCScriptData VIEW_ITEMINVENTORY_COUNT = JCCScriptData.build("VIEW_ITEMINVENTORY_COUNT");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_TITLE = JCCScriptData.build("VIEW_RECIPEINVENTORY_TITLE");
	public static final JCCScriptData VIEW_ITEMINVENTORY_TITLE = JCCScriptData.build("VIEW_ITEMINVENTORY_TITLE");
	public static final JCCScriptData VIEW_EVENTINVENTORY_TITLE = JCCScriptData.build("VIEW_EVENTINVENTORY_TITLE");
	public static final JCCScriptData VIEW_ITEMINVENTORY_EVENT = JCCScriptData.build("VIEW_ITEMINVENTORY_EVENT");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_LIMIT = JCCScriptData.build("VIEW_RECIPEINVENTORY_LIMIT");
	public static final JCCScriptData VIEW_RECIPEINVENTORY_LIMITEDTIME = JCCScriptData.build("VIEW_RECIPEINVENTORY_LIMITEDTIME");
	public static final JCCScriptData VIEW_INVENTORY_LIMIT_LEVEL = JCCScriptData.build("VIEW_INVENTORY_LIMIT_LEVEL");
	public static final JCCScriptData VIEW_INVENTORY_EVENT_VALSARO = JCCScriptData.build("VIEW_INVENTORY_EVENT_VALSARO");
	public static final JCCScriptData VIEW_INVENTORY_EVENT_TEXT = JCCScriptData.build("VIEW_INVENTORY_EVENT_TEXT");
	/**
	 * The order keys run through VIEW_ORDER_POPUPTEXT_ALL. VIEW_ORDER_UNLOCK sits after the guest
	 * block.
	 */
	public static final JCCScriptData VIEW_ORDER_TITLE = JCCScriptData.build("VIEW_ORDER_TITLE");
	public static final JCCScriptData VIEW_ORDER_TEXT = JCCScriptData.build("VIEW_ORDER_TEXT");
	public static final JCCScriptData VIEW_ORDER_BONUS = JCCScriptData.build("VIEW_ORDER_BONUS");	
	public static final JCCScriptData VIEW_ORDER_CLEAR = JCCScriptData.build("VIEW_ORDER_CLEAR");
	public static final JCCScriptData VIEW_ORDER_TIP = JCCScriptData.build("VIEW_ORDER_TIP");
	public static final JCCScriptData VIEW_ORDER_PACK = JCCScriptData.build("VIEW_ORDER_PACK");
	public static final JCCScriptData VIEW_ITEM_LIMITCOUNT = JCCScriptData.build("VIEW_ITEM_LIMITCOUNT");
	public static final JCCScriptData VIEW_ITEM_MAX = JCCScriptData.build("VIEW_ITEM_MAX");
	public static final JCCScriptData VIEW_ORDER_NEXT_SET = JCCScriptData.build("VIEW_ORDER_NEXT_SET");
	public static final JCCScriptData VIEW_ORDER_FLASH_NEW_SET = JCCScriptData.build("VIEW_ORDER_FLASH_NEW_SET");
	public static final JCCScriptData VIEW_ORDER_FLASH_NEW_SET_CONFIRM = JCCScriptData.build("VIEW_ORDER_FLASH_NEW_SET_CONFIRM");
	public static final JCCScriptData VIEW_ORDER_FLASH_NEW_SET_BTN = JCCScriptData.build("VIEW_ORDER_FLASH_NEW_SET_BTN");
	public static final JCCScriptData VIEW_ORDER_FLASHCLEAR_TEXT = JCCScriptData.build("VIEW_ORDER_FLASHCLEAR_TEXT");
	public static final JCCScriptData VIEW_ORDER_FLASHCLEAR_BUTTON = JCCScriptData.build("VIEW_ORDER_FLASHCLEAR_BUTTON");
	public static final JCCScriptData VIEW_ORDER_FLASHPACK_TEXT = JCCScriptData.build("VIEW_ORDER_FLASHPACK_TEXT");
	public static final JCCScriptData VIEW_ORDER_FLASHPACK_BUTTON = JCCScriptData.build("VIEW_ORDER_FLASHPACK_BUTTON");
	/**
	 * The EACH and ALL pairs are four independent fields, with one title and one text for each
	 * case.
	 */
	public static final JCCScriptData VIEW_ORDER_POPUPTITLE_EACH = JCCScriptData.build("VIEW_ORDER_POPUPTITLE_EACH");
	public static final JCCScriptData VIEW_ORDER_POPUPTEXT_EACH = JCCScriptData.build("VIEW_ORDER_POPUPTEXT_EACH");
	public static final JCCScriptData VIEW_ORDER_POPUPTITLE_ALL = JCCScriptData.build("VIEW_ORDER_POPUPTITLE_ALL");
	public static final JCCScriptData VIEW_ORDER_POPUPTEXT_ALL = JCCScriptData.build("VIEW_ORDER_POPUPTEXT_ALL");
	/**
	 * The guest login and agreement keys run on through VIEW_GUEST_AGREE_SCRIPT_01, each spelled
	 * like its field.
	 */
	public static final JCCScriptData VIEW_GUEST_KAKAO_LOGIN = JCCScriptData.build("VIEW_GUEST_KAKAO_LOGIN");
	public static final JCCScriptData VIEW_GUEST_LOGIN = JCCScriptData.build("VIEW_GUEST_LOGIN");
	public static final JCCScriptData VIEW_GUEST_LOGIN_TEXT1 = JCCScriptData.build("VIEW_GUEST_LOGIN_TEXT1");
	public static final JCCScriptData VIEW_GUEST_LOGIN_TEXT2 = JCCScriptData.build("VIEW_GUEST_LOGIN_TEXT2");
	public static final JCCScriptData VIEW_GUEST_AGREE_TITLE = JCCScriptData.build("VIEW_GUEST_AGREE_TITLE");
	public static final JCCScriptData VIEW_GUEST_AGREE_TEXT = JCCScriptData.build("VIEW_GUEST_AGREE_TEXT");
	public static final JCCScriptData VIEW_GUEST_AGREE_URL = JCCScriptData.build("VIEW_GUEST_AGREE_URL");
	public static final JCCScriptData VIEW_GUEST_AGREE_SCRIPT = JCCScriptData.build("VIEW_GUEST_AGREE_SCRIPT");
	public static final JCCScriptData VIEW_GUEST_AGREE_SCRIPT_01 = JCCScriptData.build("VIEW_GUEST_AGREE_SCRIPT_01");	
	public static final JCCScriptData VIEW_ORDER_UNLOCK = JCCScriptData.build("VIEW_ORDER_UNLOCK");
	/**
	 * Like the other fields, the PUSH_ keys keep the spelling of their field names exactly, for
	 * example PUSH_ORDER_STRAT, so renaming a field here does not change its key.
	 */
	public static final JCCScriptData POPUP_KAKAOLOGIN = JCCScriptData.build("POPUP_KAKAOLOGIN");
	public static final JCCScriptData PUSH_COOK_FINISH = JCCScriptData.build("PUSH_COOK_FINISH");
	public static final JCCScriptData PUSH_ORDER_STRAT = JCCScriptData.build("PUSH_ORDER_STRAT");
	public static final JCCScriptData PUSH_ORDER_HURRY = JCCScriptData.build("PUSH_ORDER_HURRY");
	public static final JCCScriptData PUSH_72HOUR_LEFT = JCCScriptData.build("PUSH_72HOUR_LEFT");
	/**
	 * These service and review keys are grouped by declaration only; nothing in this file links
	 * them.
	 */
	public static final JCCScriptData CS_SERVER_CALL = JCCScriptData.build("CS_SERVER_CALL");
	public static final JCCScriptData CS_SECRET_CODE_SEND = JCCScriptData.build("CS_SECRET_CODE_SEND");
	public static final JCCScriptData POPUP_REVIEW_AD = JCCScriptData.build("POPUP_REVIEW_AD");
	public static final JCCScriptData POPUP_REVIEW_BUTTON = JCCScriptData.build("POPUP_REVIEW_BUTTON");
	public static final JCCScriptData POPUP_REVIEW_REWARD = JCCScriptData.build("POPUP_REVIEW_REWARD");
	/**
	 * The rest of the VIEW_RECYCLE fields; VIEW_RECYCLE_TICKET and VIEW_RECYCLE_REWARD were
	 * declared near the top.
	 */
	public static final JCCScriptData VIEW_RECYCLE_TITLE = JCCScriptData.build("VIEW_RECYCLE_TITLE");
	public static final JCCScriptData VIEW_RECYCLE_COMINGSOON = JCCScriptData.build("VIEW_RECYCLE_COMINGSOON");
	public static final JCCScriptData VIEW_RECYCLE_ITEM_LIST = JCCScriptData.build("VIEW_RECYCLE_ITEM_LIST");
	public static final JCCScriptData VIEW_RECYCLE_UNLOCK = JCCScriptData.build("VIEW_RECYCLE_UNLOCK");
	public static final JCCScriptData VIEW_RECYCLE_CAN = JCCScriptData.build("VIEW_RECYCLE_CAN");
	public static final JCCScriptData VIEW_RECYCLE_GLASS = JCCScriptData.build("VIEW_RECYCLE_GLASS");
	public static final JCCScriptData VIEW_RECYCLE_PAPER = JCCScriptData.build("VIEW_RECYCLE_PAPER");
	public static final JCCScriptData VIEW_RECYCLE_PLASTIC = JCCScriptData.build("VIEW_RECYCLE_PLASTIC");
	public static final JCCScriptData VIEW_RECYCLE_BTN = JCCScriptData.build("VIEW_RECYCLE_BTN");
	public static final JCCScriptData VIEW_RECYCLE_SHORT_TICKET = JCCScriptData.build("VIEW_RECYCLE_SHORT_TICKET");
	public static final JCCScriptData VIEW_RECYCLE_SHORT_ITEM = JCCScriptData.build("VIEW_RECYCLE_SHORT_ITEM");
	/**
	 * The invite event fields keep the key spelled like each field name.
	 */
	public static final JCCScriptData VIEW_INVITE_EVENT_TITLE = JCCScriptData.build("VIEW_INVITE_EVENT_TITLE");
	public static final JCCScriptData VIEW_INVITE_EVENT_INFO = JCCScriptData.build("VIEW_INVITE_EVENT_INFO");
	public static final JCCScriptData VIEW_INVITE_EVENT_COUNT = JCCScriptData.build("VIEW_INVITE_EVENT_COUNT");
	public static final JCCScriptData VIEW_INVITE_EVENT_BTN = JCCScriptData.build("VIEW_INVITE_EVENT_BTN");
	public static final JCCScriptData VIEW_INVITE_EVENT_REWARD = JCCScriptData.build("VIEW_INVITE_EVENT_REWARD");
	public static final JCCScriptData VIEW_INVITE_EVENT_REWARD_TEXT = JCCScriptData.build("VIEW_INVITE_EVENT_REWARD_TEXT");
	/**
	 * COMMON_FEEDING_PET_BUTTON further down is a separate field with its own key, distinct from
	 * COMMON_FEEDING_PET_BTN here.
	 */
	public static final JCCScriptData COMMON_FEEDING_PET_TITLE = JCCScriptData.build("COMMON_FEEDING_PET_TITLE");
	public static final JCCScriptData COMMON_FEEDING_PET_TEXT = JCCScriptData.build("COMMON_FEEDING_PET_TEXT");
	public static final JCCScriptData COMMON_FEEDING_PET_BTN = JCCScriptData.build("COMMON_FEEDING_PET_BTN");
	public static final JCCScriptData COMMON_FEEDING_PET_SHORT_TICKET = JCCScriptData.build("COMMON_FEEDING_PET_SHORT_TICKET");
	/**
	 * The collection fields are spread across this block, with VIEW_BACKGROUND_INFO and others
	 * placed between them.
	 */
	public static final JCCScriptData VIEW_QUEST_COLLECTION = JCCScriptData.build("VIEW_QUEST_COLLECTION");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_INFO = JCCScriptData.build("VIEW_QUEST_COLLECTION_INFO");
	public static final JCCScriptData VIEW_BACKGROUND_INFO = JCCScriptData.build("VIEW_BACKGROUND_INFO");
	public static final JCCScriptData VIEW_QUEST_RECIPE_INFO = JCCScriptData.build("VIEW_QUEST_RECIPE_INFO");	
	/**
	 * This key differs from COMMON_FEEDING_PET_BTN above, so each field yields its own build call.
	 */
	public static final JCCScriptData COMMON_FEEDING_PET_BUTTON = JCCScriptData.build("COMMON_FEEDING_PET_BUTTON");	
	public static final JCCScriptData VIEW_QUEST_COLLECTION_REWARD_TITLE = JCCScriptData.build("VIEW_QUEST_COLLECTION_REWARD_TITLE");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_REWARD_TEXT = JCCScriptData.build("VIEW_QUEST_COLLECTION_REWARD_TEXT");
	public static final JCCScriptData VIEW_COLLECTION_GET = JCCScriptData.build("VIEW_COLLECTION_GET");
	/**
	 * NO1 to NO9 are nine separate fields with no field 0 and no array, so an index must be mapped
	 * by hand; for example, 4 becomes VIEW_QUEST_COLLECTION_NO4.
	 */
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO1 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO1");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO2 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO2");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO3 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO3");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO4 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO4");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO5 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO5");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO6 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO6");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO7 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO7");
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO8 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO8");
	/**
	 * This is the last build call to run during initialization; any field added below it would run
	 * after it.
	 */
	public static final JCCScriptData VIEW_QUEST_COLLECTION_NO9 = JCCScriptData.build("VIEW_QUEST_COLLECTION_NO9");	

	/**
	 * Declares no constants, so Script.values() returns an empty array and Script.valueOf throws
	 * IllegalArgumentException for every name. Being nested in an interface, it is implicitly
	 * public and static.
	 */
	public enum Script {
		;
	}
}
