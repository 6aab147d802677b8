/*
 * Declares shared, read-only image handles as JCCImageData constants. Each handle is built by one
 * JCCImageData.build call from an mcImageHelper.eImgFolder value, a resource name string and the
 * flag true. The handles are grouped into nested interfaces: HUD, INTRO, MENU with one
 * sub-interface per menu screen, POPUP with one per popup kind, and TUTORAIL. Each nested
 * interface draws from a single folder, except that MENU.COLLECTION and MENU.QUEST share
 * UI_Menu_Quest. The JVM sets a nested interface's fields the first time any of them is read,
 * running that interface's build calls top to bottom. After that, the references never change, and
 * callers reach them by qualified paths such as PRImageRes.MENU.COMMON.ICON_CLOSE.
 */
package com.dalsalix.pucca;

import Helper.mcImageHelper;

import com.dalsalix.cocos2d.util.JCCImageData;

/**
 * Declares no methods and no fields of its own, so it works only as a namespace. Nested interfaces
 * are implicitly public and static, so each one is reached by its qualified name without any
 * instance. Loading PRImageRes does not initialize the nested interfaces, so no build call runs
 * until some field inside one of them is read.
 */
public interface PRImageRes {


    // HUD
    interface HUD{
        /**
         * Fields in an interface are implicitly public, static and final, so the written modifiers
         * change nothing. Because the value comes from a method call, these are not compile-time
         * constants. Reading any single HUD field initializes HUD as a whole, and that runs every
         * build call below in the order written. If any of those calls throws, initialization
         * fails with ExceptionInInitializerError, and later reads of HUD fields fail with
         * NoClassDefFoundError.
         */
        public static final JCCImageData EXP =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "exp", true);
        public static final JCCImageData EXP_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "exp_bg", true);
        /**
         * Only the folder, the string and the flag reach build; the field name never does. So the
         * field names here, which spell SRAR where the strings say star, can be renamed without
         * changing which image is meant. Editing the string changes it. The _2 variant and the
         * plain one differ only in that string suffix.
         */
        public static final JCCImageData HUD_INFO_BG_SRAR_2 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "hud_info_bg_star_2", true);
        public static final JCCImageData HUD_INFO_BG_SRAR =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "hud_info_bg_star", true);
        /**
         * The gem and gold info backgrounds sit beside ICON_GEM and ICON_GOLD further down, but
         * each field is its own independent build call. Removing or reordering one changes only
         * the order in which HUD initialization runs its calls.
         */
        public static final JCCImageData HUD_INFO_BG_GEM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "hud_info_bg_gem", true);
        public static final JCCImageData HUD_INFO_BG_GOLD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "hud_info_bg_gold", true);
        public static final JCCImageData ICON_CHEF =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_chef", true);
        public static final JCCImageData ICON_DECO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_deco", true);
        public static final JCCImageData ICON_DELIVERY =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_delivery", true);
        /**
         * The field is ICON_DELIVERY2 but the string is icon_delivery_2 with an underscore. Copy
         * the string exactly when adding further numbered variants, because the field name is not
         * used to derive it.
         */
        public static final JCCImageData ICON_DELIVERY2 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_delivery_2", true);
        public static final JCCImageData ICON_EDIT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_edit", true);
        public static final JCCImageData ICON_EVENT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_event", true);
        public static final JCCImageData ICON_EXPAND =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_expand", true);
        public static final JCCImageData ICON_FRIEND =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_friend", true);
        public static final JCCImageData ICON_GEM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_gem", true);
        public static final JCCImageData ICON_GOLD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_gold", true);
        public static final JCCImageData ICON_INVENTORY =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_inventory", true);
        public static final JCCImageData ICON_LEVEL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_level", true);
        public static final JCCImageData ICON_LIKE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_like", true);
        public static final JCCImageData ICON_PLUS =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_plus", true);
        public static final JCCImageData ICON_QUEST =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_quest", true);
        public static final JCCImageData ICON_RANKING =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_ranking", true);
        /**
         * The field is named ICON_MASTER while the resource string is icon_mastery. A text search
         * for the field name will not lead to the resource name.
         */
        public static final JCCImageData ICON_MASTER =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_mastery", true);
        /**
         * The resource string here is just fri, with no icon_ prefix, unlike its neighbours.
         * Searching the assets by the field's words will not find it.
         */
        public static final JCCImageData ICON_FRIEND_EVENT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "fri", true);
        public static final JCCImageData ICON_VISITUP =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_visitup", true);
        public static final JCCImageData ICON_ORDER =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_order", true);
        public static final JCCImageData MENU_LEFT_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "menu_left_bg", true);
        public static final JCCImageData MENU_LEFT_ON =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "menu_left_on", true);
        public static final JCCImageData MENU_RIGHT_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "menu_right_bg", true);
        public static final JCCImageData MENU_RIGHT_ON =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "menu_right_on", true);
        public static final JCCImageData PROFILE_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "profile_bg", true);
        public static final JCCImageData PROFILE_DEFAULT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "profile_default", true);
        public static final JCCImageData TOOLTIP_BIG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "tooltip_big", true);
        public static final JCCImageData TOOLTIP_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "tooltip_small", true);
        /**
         * ICON_STAR1 to ICON_STAR12 are twelve separate fields, not an array. Picking one from a
         * number such as a level needs explicit mapping code; for example, a value of 3 has to be
         * mapped to ICON_STAR3 by hand. The string suffixes run 1 to 12 without zero padding.
         */
        public static final JCCImageData ICON_STAR1 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star1", true);
        public static final JCCImageData ICON_STAR2 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star2", true);
        public static final JCCImageData ICON_STAR3 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star3", true);
        public static final JCCImageData ICON_STAR4 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star4", true);
        public static final JCCImageData ICON_STAR5 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star5", true);
        public static final JCCImageData ICON_STAR6 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star6", true);
        public static final JCCImageData ICON_STAR7 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star7", true);
        public static final JCCImageData ICON_STAR8 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star8", true);
        public static final JCCImageData ICON_STAR9 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star9", true);
        public static final JCCImageData ICON_STAR10 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star10", true);
        public static final JCCImageData ICON_STAR11 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star11", true);
        public static final JCCImageData ICON_STAR12 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_star12", true);
        /**
         * HUD, MENU.COMMON and MENU.INVENTORY each hold a separate alert image: icon_alert here,
         * icon_alert02 and inventory_icon_alert there. All three are built independently from
         * their own folders.
         */
        public static final JCCImageData ICON_ALERT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_HUD, "icon_alert", true);


    }


    /**
     * Holds only two constants, so first use of INTRO runs just these two build calls. The field
     * named INTRO inside the interface INTRO is legal because Java keeps type names and variable
     * names in separate namespaces, and PRImageRes.INTRO.INTRO reads the field.
     */
    interface INTRO{
        public static final JCCImageData PLATFORM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Intro, "platform", true);
        public static final JCCImageData INTRO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Intro, "intro", true);
    }



    /**
     * Declares no fields itself, only per-screen sub-interfaces. Each of these is initialized on
     * its own, so reading one screen's constants does not build the images of any other screen.
     */
    interface MENU {
        /**
         * Uses the UI_Menu_Quest folder, the same one as MENU.QUEST. Every string here begins
         * quest_collection, and none of QUEST's strings do, so the two groups name different
         * resources within the shared folder.
         */
        interface COLLECTION{
            public static final JCCImageData COLLECTION_BTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection_btnicon", true);
            public static final JCCImageData COLLECTION_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collectionbg", true);
            /**
             * These three strings switch to camel case after quest_collection (Exp, Gem, Gold).
             * They must be kept exactly as written, since nothing in this code normalizes the case
             * of a string before it reaches build.
             */
            public static final JCCImageData COLLECTION_EXP =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collectionExp", true);
            public static final JCCImageData COLLECTION_GEM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collectionGem", true);
            public static final JCCImageData COLLECTION_GOLD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collectionGold", true);
            /**
             * The button pair uses bt_1 and bt_2 in its strings while the fields say BTN_1 and
             * BTN_2. This is the only place the field name and the string differ in this group.
             */
            public static final JCCImageData COLLECTION_BTN_1 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection_bt_1", true);
            public static final JCCImageData COLLECTION_BTN_2 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection_bt_2", true);

            //캐릭터 리스트
            public static final JCCImageData COLLECTION_01 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection01", true);
            /**
             * COLLECTION_01 to COLLECTION_15 are fifteen individual fields whose strings carry
             * two-digit, zero-padded suffixes 01 to 15. Selecting one by index needs explicit
             * mapping code, because no array collects them.
             */
            public static final JCCImageData COLLECTION_02 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection02", true);
            public static final JCCImageData COLLECTION_03 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection03", true);
            public static final JCCImageData COLLECTION_04 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection04", true);
            public static final JCCImageData COLLECTION_05 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection05", true);
            public static final JCCImageData COLLECTION_06 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection06", true);
            public static final JCCImageData COLLECTION_07 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection07", true);
            public static final JCCImageData COLLECTION_08 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection08", true);
            public static final JCCImageData COLLECTION_09 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection09", true);
            public static final JCCImageData COLLECTION_10 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection10", true);
            public static final JCCImageData COLLECTION_11 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection11", true);
            public static final JCCImageData COLLECTION_12 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection12", true);
            public static final JCCImageData COLLECTION_13 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection13", true);
            public static final JCCImageData COLLECTION_14 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection14", true);
            public static final JCCImageData COLLECTION_15 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_collection15", true);
        }

        /**
         * The name COMMON is also used by POPUP.COMMON. Importing both by simple name into one
         * source file is a compile error, so callers write MENU.COMMON or POPUP.COMMON to keep
         * them apart.
         */
        interface COMMON{
            /**
             * The strings in this group drop the menu_ prefix for icons (icon_back, icon_close and
             * so on) but keep it for menu panels. All of them still resolve through the
             * UI_Menu_Common folder given on each line.
             */
            public static final JCCImageData ICON_ALERT02 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_alert02", true);
            public static final JCCImageData ICON_BACK =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_back", true);
            public static final JCCImageData ICON_CLOSE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_close", true);
            public static final JCCImageData ICON_EXP =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_exp", true);
            public static final JCCImageData ICON_GEM_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_gem_small", true);
            public static final JCCImageData ICON_GOLD_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_gold_small", true);
            public static final JCCImageData MENU_GEM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_gem", true);
            public static final JCCImageData MENU_GOLD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_gold", true);
            public static final JCCImageData ICON_INFO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_info", true);
            public static final JCCImageData ICON_LIKE_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_like_small", true);
            /**
             * The field is ICON_DECO_SMALL while the string is icon_decopoint_small. Renaming the
             * field leaves the image unchanged; renaming the string does not.
             */
            public static final JCCImageData ICON_DECO_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_decopoint_small", true);
            public static final JCCImageData ICON_LOCK =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_lock", true);
            public static final JCCImageData ICON_NEW =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_new", true);
            public static final JCCImageData ICON_STAR =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_star", true);
            public static final JCCImageData ICON_STAR_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_star_bg", true);
            public static final JCCImageData ICON_RIBBON =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_ribbon", true);
            /**
             * TOP, CENTER and BOTTOM map to strings ending _1, _2 and _3. A layout that stacks
             * them therefore depends on that numeric order, not on anything in the field names.
             */
            public static final JCCImageData MENU_BACKGROUND_TOP =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_background_1", true);
            public static final JCCImageData MENU_BACKGROUND_CENTER =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_background_2", true);
            public static final JCCImageData MENU_BACKGROUND_BOTTOM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_background_3", true);
            public static final JCCImageData MENU_TITLE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_title", true);
            /**
             * Three variants of the buy button: the plain one, a second style with suffix _2, and
             * a down variant. Each is a separate image, so a button showing a pressed state must
             * be given MENU_BUY_BTN_DOWN explicitly.
             */
            public static final JCCImageData MENU_BUY_BTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_buy_btn", true);
            public static final JCCImageData MENU_BUY_BTN2 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_buy_btn_2", true);
            public static final JCCImageData MENU_BUY_BTN_DOWN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_buy_btn_down", true);
            public static final JCCImageData MENU_CELL_BACK =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_cell_back", true);
            public static final JCCImageData MENU_CELL_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_cell_bg", true);
            public static final JCCImageData MENU_CELL_BG2 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_cell_bg_2", true);
            /**
             * The field is called MASK but the string names a dark cell background,
             * menu_cell_bg_dark. It lives in the same folder as MENU_CELL_BG and MENU_CELL_BG2.
             */
            public static final JCCImageData MENU_CELL_MASK =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_cell_bg_dark", true);
            public static final JCCImageData MENU_INFO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_info", true);
            public static final JCCImageData MENU_UNLOCK_BOX =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_unlock_box", true);
            public static final JCCImageData MENU_UNLOCK_CHECK =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_unlock_check", true);



            /**
             * COMMON_BACKGROUND and COMMON_BOTTOM, further down, are the only strings in this
             * interface ending _an. The lines from here onward align the equals signs with spaces,
             * which has no effect on their values.
             */
            public static final JCCImageData COMMON_BACKGROUND         = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "common_background_an", true);
            public static final JCCImageData COUNTER_ADD_BTN          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "counter_add_btn", true);
            public static final JCCImageData COUNTER_NUM_BOARD         = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "counter_num_board", true);
            /**
             * The field names spell CATETORY while the strings say category. Each pair holds an
             * activate image and a deactivate image, which a two-state category button would
             * switch between.
             */
            public static final JCCImageData CATETORY_BTN_ACTIVATE  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "category_btn_activate", true);
            public static final JCCImageData CATETORY_BTN_DEACTIVATE  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "category_btn_deactivate", true);
            /**
             * This is a second activate/deactivate pair with the same string pattern as the
             * category pair above. It too sits in UI_Menu_Common, not in the FRIEND folder.
             */
            public static final JCCImageData KAKAOFRIEND_BTN_ACTIVATE  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "kakaofriend_btn_activate", true);
            public static final JCCImageData KAKAOFRIEND_BTN_DEACTIVATE  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "kakaofriend_btn_deactivate", true);
            /**
             * These three mastery icons come from the common folder, separate from the button
             * images of the same three kinds in MENU.MASTERY. Changing one set does not affect the
             * other.
             */
            public static final JCCImageData MASTERY_STOVE_ICON             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "mastery_stove_icon", true);
            public static final JCCImageData MASTERY_CHEF_ICON             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "mastery_chef_icon", true);
            public static final JCCImageData MASTERY_STAFF_ICON             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "mastery_staff_icon", true);
            public static final JCCImageData MYFRIEND_ICON                = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "myfriend_icon", true);
            public static final JCCImageData KAKAOFRIEND_ICON            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "kakaofriend_icon", true);
            public static final JCCImageData MENU_BTN_LONG                = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "menu_btn_long", true);

            public static final JCCImageData COMMON_BOTTOM = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "common_bottom_an", true);
            public static final JCCImageData ICON_PET_WORDBUBBLE = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Common, "icon_pet_wordbubble", true);


        }

        /**
         * Holds two constants from UI_Menu_Cook, so first use runs just these two build calls.
         */
        interface COOK{
            public static final JCCImageData MENU_COOK_TIME =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Cook, "menu_cook_time", true);
            public static final JCCImageData MENU_COOK_TIME_ICON =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Cook, "menu_cook_time_icon", true);

        }

        /**
         * Four deco icons from UI_Menu_Deco. The grounddeco string joins the two words without an
         * underscore, matching the field name.
         */
        interface DECO{
            public static final JCCImageData MENU_ICON_DECO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Deco, "menu_icon_deco", true);
            public static final JCCImageData MENU_ICON_GROUND =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Deco, "menu_icon_ground", true);
            public static final JCCImageData MENU_ICON_GROUNDDECO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Deco, "menu_icon_grounddeco", true);
            public static final JCCImageData MENU_ICON_WALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Deco, "menu_icon_wall", true);
        }

        interface EVENT{

        }

        /**
         * The only constant here has a camel-case string, cellExtension, with no menu_icon_
         * prefix, even though the field is named MENU_ICON_EXPAND. The interface name EXPANE must
         * be used as written when referring to it.
         */
        interface EXPANE{
            public static final JCCImageData MENU_ICON_EXPAND =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Expand, "cellExtension", true);
        }

        interface FRIEND{
            public static final JCCImageData FRIEND_VISIT_TITLE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_visit_title", true);/*친구 방문*/
            public static final JCCImageData FRIEND_CELL_BACKGROUND =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_cell_background", true);/*친구찾기 // 친구목록 // 친구 들어오고 싶은 유저들 셀*/
            /**
             * FRIEND_BTN_01 to FRIEND_BTN_04 are four separate button images with matching
             * zero-padded string suffixes. Choosing one by number needs explicit mapping.
             */
            public static final JCCImageData FRIEND_BTN_01 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_btn_01", true);
            public static final JCCImageData FRIEND_BTN_02 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_btn_02", true);
            public static final JCCImageData FRIEND_BTN_03 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_btn_03", true);
            public static final JCCImageData FRIEND_BTN_04 =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_btn_04", true);
            /**
             * The big and small gift icons are separate resources, giftboxicon_big and
             * giftboxicon_small. The same split is used for the recycle icons and the boards that
             * follow.
             */
            public static final JCCImageData FRIEND_GIFT_ICON =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_giftboxicon_big", true);/*친구 선물*/
            public static final JCCImageData FRIEND_GIFT_ICON_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_giftboxicon_small", true);/*친구 선물*/
            public static final JCCImageData FRIEND_PRESENT_BTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_present_btn", true);/*친구 선물 BTN*/
            public static final JCCImageData FRIEND_PRESENT_BTN_DEACT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "friend_present_btn_deact", true);/*친구 선물 BTN 비활성화*/
            /**
             * These recycle icons load from UI_Menu_Friend, not from UI_MENU_Recycling. Replacing
             * the recycling-menu art does not change them.
             */
            public static final JCCImageData ICON_RECYCLE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "icon_recycle", true);/*재활용 ICON*/
            public static final JCCImageData ICON_RECYCLE_SMALL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "icon_recycle_small", true);/*재활용 ICON*/
            public static final JCCImageData GIFT_BOARD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "gift_board", true);/*선물 보드*/
            public static final JCCImageData RECYCLE_BOARD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Friend, "recycle_board", true);/*재활용 보드*/
        }


        interface HIRE{
            /**
             * The field spells CHED while the string is menu_hire_chef. The three hire images
             * differ only in the last word of the string.
             */
            public static final JCCImageData MENU_HIRE_CHED =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Hire, "menu_hire_chef", true);    // 쉐프 고용
            public static final JCCImageData MENU_HIRE_STAFF =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Hire, "menu_hire_staff", true);    // 스탭 고용
            public static final JCCImageData MENU_HIRE_PET =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Hire, "menu_hire_pet", true);    // 펫 상점

        }

        interface INVENTORY{
            /**
             * BTN1 and BTN2 pair with ICON_ITEM and ICON_COOK, as the trailing notes say. Keeping
             * that pairing is left to whatever code places the icon on the button, since the
             * fields themselves are unlinked.
             */
            public static final JCCImageData INVENTORY_BTN1                = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_btn1", true);/*인벤토리 카테고리 BTN1*/
            public static final JCCImageData INVENTORY_BTN2                = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_btn2", true);/*인벤토리 카테고리 BTN2*/
            public static final JCCImageData INVENTORY_ICON_ITEM        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_icon_item", true);/*인벤토리 카테고리 BTN1 ICON*/
            public static final JCCImageData INVENTORY_ICON_COOK        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_icon_cook", true);/*인벤토리 카테고리 BTN2 ICON*/
            public static final JCCImageData INVENTORY_ICON_EVENT        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_icon_event", true);/*이벤트 목록*/
            public static final JCCImageData INVENTORY_ICON_ALERT        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_icon_alert", true);
            /**
             * The field spells PRFILEBG while the string is inventory_profilebg.
             */
            public static final JCCImageData INVENTORY_PRFILEBG            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_profilebg", true);
            public static final JCCImageData INVENTORY_DEFAULT            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_default", true);
            public static final JCCImageData INVENTORY_TIME_BG            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_time_bg", true);
            /**
             * The three event images share the inventory_event_ prefix and differ by reward type:
             * gem, gold or letter.
             */
            public static final JCCImageData INVENTORY_EVENT_GEM         = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_event_gem", true);/*이벤트 목록*/
            public static final JCCImageData INVENTORY_EVENT_GOLD        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_event_gold", true);/*이벤트 목록*/
            public static final JCCImageData INVENTORY_EVENT_LETTER        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_event_letter", true);/*이벤트 목록*/
            public static final JCCImageData INVENTORY_RESTOREBG        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Inventory, "inventory_restorebg", true);/*배치 상태 표시*/


        }

        /**
         * Six furniture-category images for the main menu, one per kind, each a separate build
         * call in UI_Menu_Main.
         */
        interface MAIN{

            public static final JCCImageData MENU_CHAIR =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Main, "menu_chair", true);
            public static final JCCImageData MENU_COUNTER =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Main, "menu_counter", true);
            public static final JCCImageData MENU_DECO =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Main, "menu_deco", true);
            public static final JCCImageData MENU_DOOR =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Main, "menu_door", true);
            public static final JCCImageData MENU_ETC =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Main, "menu_etc", true);
            public static final JCCImageData MENU_STOVE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Main, "menu_stove", true);


        }

        /**
         * Every field here uses UI_Menu_Mastery. Reading any of them, for example just
         * MASTERY_BADGE at the end, initializes the whole interface and runs all of its build
         * calls first.
         */
        interface MASTERY{
            public static final JCCImageData MASTERY_BG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_bg", true);//마스터리 메뉴 배경
            public static final JCCImageData MASTERY_BUYBTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_buybtn", true);//마스터리 메뉴 구매 버튼
            public static final JCCImageData MASTERY_CELL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_cell", true);//마스터리 메뉴 셀
            /**
             * The field says DISABLED while the string is mastery_cell_unlock; the small-cell
             * counterpart below uses the string mastery_smallcell_disabled. Match them by field
             * name, not by string pattern.
             */
            public static final JCCImageData MASTERY_CELL_DISABLED =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_cell_unlock", true);//마스터리 메뉴 셀 UNLOCK해야한다.
            public static final JCCImageData MASTERY_SMALLCELL_DISABLED =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_smallcell_disabled", true);//마스터리 메뉴 셀 UNLOCK해야한다.
            /**
             * Each of the three buttons has a normal image and one with suffix _na. A caller
             * toggling availability swaps between the pair, for example MASTERY_CHEFBTN and
             * MASTERY_CHEFBTN_NA.
             */
            public static final JCCImageData MASTERY_STOVEBTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_stovebtn", true);//마스터리 스토브 버튼 기본
            public static final JCCImageData MASTERY_CHEFBTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_chefbtn", true);//마스터리 쉐프 버튼 기본
            public static final JCCImageData MASTERY_STAFFBTN =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_staffbtn", true);//마스터리 스탭 버튼 기본
            public static final JCCImageData MASTERY_STOVEBTN_NA =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_stovebtn_na", true);//마스터리 스토브 버튼 비활성화
            public static final JCCImageData MASTERY_CHEFBTN_NA =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_chefbtn_na", true);//마스터리 쉐프 버튼 비활성화
            public static final JCCImageData MASTERY_STAFFBTN_NA =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_staffbtn_na", true);//마스터리 스탭 버튼 비활성화
            public static final JCCImageData MASTERY_SMALLCELL =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_smallcell", true);//마스터리 작은 셀
            /**
             * The twelve mastery_icon_ constants are independent fields in alphabetical order of
             * their strings. Choosing one per mastery item needs explicit mapping, because no
             * table links them.
             */
            public static final JCCImageData MASTERY_ICON_COOK =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_cook", true);//마스터리 아이템별로 표시할 아이콘 - 조리법
            public static final JCCImageData MASTERY_ICON_DECOPOINT =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_decopoint", true);//마스터리 아이템별로 표시할 아이콘 - 인테리어
            public static final JCCImageData MASTERY_ICON_DISH =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_dish", true);//마스터리 아이템별로 표시할 아이콘 - 그릇
            public static final JCCImageData MASTERY_ICON_EXP =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_exp", true);//마스터리 아이템별로 표시할 아이콘 - 경험치
            public static final JCCImageData MASTERY_ICON_GEM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_gem", true);//마스터리 아이템별로 표시할 아이콘 - gem
            public static final JCCImageData MASTERY_ICON_GOLD =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_gold", true);//마스터리 아이템별로 표시할 아이콘 - gold
            public static final JCCImageData MASTERY_ICON_IDEA =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_idea", true);//마스터리 아이템별로 표시할 아이콘 - 아이디어
            public static final JCCImageData MASTERY_ICON_MOVE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_move", true);//마스터리 아이템별로 표시할 아이콘 - 이동속도
            public static final JCCImageData MASTERY_ICON_RECIPE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_recipe", true);//마스터리 아이템별로 표시할 아이콘 - 레시피
            public static final JCCImageData MASTERY_ICON_STAR =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_star", true);//마스터리 아이템별로 표시할 아이콘 - 별
            public static final JCCImageData MASTERY_ICON_TIME =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_time", true);//마스터리 아이템별로 표시할 아이콘 -시간
            public static final JCCImageData MASTERY_ICON_TRASH =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_icon_trash", true);//마스터리 아이템별로 표시할 아이콘 - 쓰레기

            /**
             * Gauge and gauge background form a pair whose strings differ only by the bg suffix.
             */
            public static final JCCImageData MASTERY_GAUGE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_gauge", true);//마스터리 셀에 추가된 마스터리 메뉴별 퍼센트
            public static final JCCImageData MASTERY_GAUGEBG =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_gaugebg", true);//마스터리 셀에 추가된 마스터리 메뉴별 퍼센트


            /**
             * A single badge image, built last when MASTERY is initialized.
             */
            public static final JCCImageData MASTERY_BADGE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Mastery, "mastery_badge", true);

        }

        /**
         * The edit-mode icons use the UI_Menu_Move folder. The block aligns its equals signs with
         * spaces, which has no effect.
         */
        interface MOVE {
            public static final JCCImageData ICON_ADD                      = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_add", true);
            public static final JCCImageData ICON_BLOCK                    = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_block", true);
            public static final JCCImageData ICON_EDIT_CANCEL            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_edit_cancel", true);
            public static final JCCImageData ICON_EDIT_INVENTORY        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_edit_inventory", true);
            public static final JCCImageData ICON_EDIT_OK                = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_edit_ok", true);
            public static final JCCImageData ICON_EDIT_ROTATE            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_edit_rotate", true);
            public static final JCCImageData ICON_EDIT_SELL                = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_edit_sell", true);
            public static final JCCImageData ICON_INVENTORY_BG            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_inventory_bg", true);
            public static final JCCImageData ICON_EDIT_HOME = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_edit_home", true);
            /**
             * The field is ICON_EDIT_BREAK while the string is icon_move_back, which breaks the
             * icon_edit_ pattern of its neighbours. Search for the string, not the field name, to
             * find the asset.
             */
            public static final JCCImageData ICON_EDIT_BREAK = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Move, "icon_move_back", true);


        }

        interface ORDER{
            public static final JCCImageData ORDER_TIME                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_time", true);
            /**
             * The field says BORDER while the string is order_board.
             */
            public static final JCCImageData ORDER_BORDER                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_board", true);
            public static final JCCImageData ORDER_BOX_OPEN             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_box_open", true);
            public static final JCCImageData ORDER_BOX_CLOSE            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_box_close", true);
            public static final JCCImageData ORDER_BACKGROUND01            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_background_01", true);
            /**
             * The complete buttons come in two styles, each with an off image. The first style has
             * no _1 suffix on its active image but does on its off image: order_btn_complete pairs
             * with order_btn_complete_off_1, and order_btn_complete_2 pairs with
             * order_btn_complete_off_2.
             */
            public static final JCCImageData ORDER_BTN_COMLETE            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_btn_complete", true);
            public static final JCCImageData ORDER_BTN_COMLETE_OFF_1    = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_btn_complete_off_1", true);
            public static final JCCImageData ORDER_BTN_COMLETE_2        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_btn_complete_2", true);
            public static final JCCImageData ORDER_BTN_COMLETE_OFF_2    = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_btn_complete_off_2", true);
            public static final JCCImageData ORDER_TIME_BG                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_time_bg", true);
            /**
             * The field spells TACKOUT while the string is order_btn_takeout.
             */
            public static final JCCImageData ORDER_BTN_TACKOUT             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_btn_takeout", true);
            public static final JCCImageData ORDER_COOK_BOX             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_cook_box", true);
            public static final JCCImageData ORDER_BTN_BACKGROUND        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_btn_background", true);
            public static final JCCImageData ORDER_INFO                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_info", true);
            public static final JCCImageData ORDER_INFO_BUBBLE             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_info_bubble", true);
            public static final JCCImageData ORDER_FRIEND                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Order, "order_friend", true);
        }

        /**
         * Shares the UI_Menu_Quest folder with MENU.COLLECTION. The first string below begins
         * quests_ with an s, unlike the quest_ prefix used by every other string in this
         * interface.
         */
        interface QUEST{
            //퀘스트 리스트 이미지 입니다.
            public static final JCCImageData QUEST_CELL_BACKGROUND  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quests_cellbg", true);//퀘스트 셀 배경
            /**
             * A tab has on and off images; the active tab would use QUEST_TAB_ON and the others
             * QUEST_TAB_OFF.
             */
            public static final JCCImageData QUEST_TAB_OFF          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_tab_off", true);//퀘스트 메뉴 상단 카테고리 BTN OFF
            public static final JCCImageData QUEST_TAB_ON           = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_tab_on", true);//퀘스트 메뉴 상단 카테고리 BTN ON
            /**
             * The satisfaction and recipe buttons each have a normal image and a _na variant with
             * the same stem.
             */
            public static final JCCImageData QUEST_SATISFACTIONBTN          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_satisfactionbtn", true);//퀘스트 만족 버튼
            public static final JCCImageData QUEST_SATISFACTIONBTN_NA          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_satisfactionbtn_na", true);//퀘스트 만족 버튼  NA
            public static final JCCImageData QUEST_RECIPEBTN          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_recipebtn", true);//퀘스트 레시피버튼
            public static final JCCImageData QUEST_RECIPEBTN_NA        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_recipebtn_na", true);//퀘스트 레시피버튼 NA
            public static final JCCImageData QUEST_SOCIALBTN          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_social_btnicon", true);//퀘스트 소셜 버튼
            public static final JCCImageData QUEST_PROGRESS          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_progress", true);//퀘스트 진행 바
            public static final JCCImageData QUEST_PROGRESS_BG      = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_progress_bg", true);//퀘스트 진행 바 배경
            public static final JCCImageData QUEST_HAND_ICON          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_hand_icon", true);
            public static final JCCImageData QUEST_GEM_ICON          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_gem", true);
            public static final JCCImageData QUEST_REWARDBTN            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_reward_btn", true);            // 보상받기 버튼
            public static final JCCImageData QUEST_RIBBON            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_ribbon", true);            // 별 배경
            public static final JCCImageData QUEST_ORDER            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_order", true);

            /**
             * The customer, cook and social button icons share the _btnicon suffix. The social one
             * repeats the string already used by QUEST_SOCIALBTN.
             */
            public static final JCCImageData QUEST_CUSTOMER_BTNICON  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_customer_btnicon", true);//퀘스트 고객 버튼
            public static final JCCImageData QUEST_COOK_BTNICON  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_cook_btnicon", true);//퀘스트 조리 버튼
            /**
             * Passes the same folder and string as QUEST_SOCIALBTN. Two fields name one image, but
             * build is called once for each of them.
             */
            public static final JCCImageData QUEST_SOCIAL_BTNICON  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_social_btnicon", true);//퀘스트 소셜 버튼

            /**
             * QUEST_FRIEND_WELCOM uses the string quest_friend_welcom, spelled the same way as the
             * field.
             */
            public static final JCCImageData QUEST_FRIEND  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_friend", true);//퀘스트 소셜
            public static final JCCImageData QUEST_LIKE  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_like", true);//퀘스트 소셜
            public static final JCCImageData QUEST_FRIEND_WELCOM  = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_friend_welcom", true);//퀘스트 소셜

            /**
             * The four material images (glass, can, paper, plastic) use the same four words as the
             * RECYCLEING_BIN_ and QUEST material sets. QUEST_RECYCLE and QUEST_PET are separate
             * images with no material counterpart.
             */
            public static final JCCImageData QUEST_GLASS            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_glass", true);
            public static final JCCImageData QUEST_CAN              = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_can", true);
            public static final JCCImageData QUEST_PAPER            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_paper", true);
            public static final JCCImageData QUEST_PLASTIC          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_plastic", true);
            public static final JCCImageData QUEST_RECYCLE          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_recycle", true);
            public static final JCCImageData QUEST_PET          = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Quest, "quest_pet", true);

        }

        /**
         * Holds two cell backgrounds (all players and the player's own row) and three ranking-type
         * icons. The icon strings end with _icon even though the field names already begin ICON_.
         */
        interface RANKING{
            public static final JCCImageData RANKING_CELL_BACKGROUND              = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Ranking, "ranking_cell_background", true);//랭킹 셀 배경
            public static final JCCImageData RANKING_CELL_MY_BACKGROUND         = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Ranking, "ranking_my_cell_background", true);//랭킹 내 셀 배경
            public static final JCCImageData ICON_FRIEND_RANKING                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Ranking, "icon_friend_ranking_icon", true);//친구 랭킹
            public static final JCCImageData ICON_LOCATION_RANKING             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Ranking, "icon_location_ranking_icon", true);//지역 랭킹
            public static final JCCImageData ICON_EVENT_RANKING             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Ranking, "icon_event_ranking_icon", true);//이벤트 랭킹
        }

        /**
         * The folder value UI_MENU_Recycling is cased differently from the UI_Menu_ values used
         * elsewhere. It is an enum constant, so it must be spelled exactly as declared. Many
         * strings here start with a capital letter, and they are passed to build exactly as
         * written.
         */
        interface RECYCLING{
            public static final JCCImageData RECYCLEING_BACKGROUND_1                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_background_1", true);
            public static final JCCImageData RECYCLEING_BACKGROUND_2                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_background_2", true);
            public static final JCCImageData RECYCLEING_BACKGROUND_3                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_background_3", true);
            public static final JCCImageData TICKET_BACKGROUND             = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket_background", true);
            /**
             * The two list backgrounds use strings with capitals and zero-padded suffixes,
             * Box_list_bg_01 and Box_list_bg_02, while the first field has no _01 in its name.
             */
            public static final JCCImageData BOX_LIST_BG             = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Box_list_bg_01", true);
            public static final JCCImageData BOX_LIST_BG_02             = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Box_list_bg_02", true);
            //리스트
            public static final JCCImageData RECYCLINGBOX01         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "recyclingbox01", true);
            /**
             * RECYCLINGBOX01 to RECYCLINGBOX03 are three separate fields with zero-padded string
             * suffixes. Selecting one by number needs explicit mapping.
             */
            public static final JCCImageData RECYCLINGBOX02         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "recyclingbox02", true);
            public static final JCCImageData RECYCLINGBOX03         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "recyclingbox03", true);
            
            //재활용 메뉴 sprites
            public static final JCCImageData RECYCLEING_BIN_BG              = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_bin_bg", true);
            /**
             * There is one bin image per material (can, glass, paper, plastic) plus the shared
             * RECYCLEING_BIN_BG background. The material words match the QUEST material set.
             */
            public static final JCCImageData RECYCLEING_BIN_CAN             = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_bin_can", true);
            public static final JCCImageData RECYCLEING_BIN_GLASS             = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_bin_glass", true);
            public static final JCCImageData RECYCLEING_BIN_PAPER             = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_bin_paper", true);
            public static final JCCImageData RECYCLEING_BIN_PLASTIC         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Recycling_bin_plastic", true);

            //재활용 한정 티켓 sprites
            public static final JCCImageData TICKET_RED                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket_red", true);
            /**
             * Four ticket colours; the TICKET01_ set below repeats the same four colours under a
             * ticket01_ string prefix. Choosing a colour for a ticket needs explicit mapping to
             * one of these fields.
             */
            public static final JCCImageData TICKET_BLUE                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket_blue", true);
            public static final JCCImageData TICKET_GREEN                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket_green", true);
            public static final JCCImageData TICKET_YELLOW                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket_yellow", true);

            public static final JCCImageData TICKET01_RED                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket01_red", true);
            public static final JCCImageData TICKET01_BLUE                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket01_blue", true);
            public static final JCCImageData TICKET01_GREEN                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket01_green", true);
            public static final JCCImageData TICKET01_YELLOW                 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "ticket01_yellow", true);


            /**
             * This field has the same simple name as MENU.COMMON.ICON_CLOSE but uses its own
             * string, icon_close_02. Static-importing both names into one source file would not
             * compile.
             */
            public static final JCCImageData ICON_CLOSE         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "icon_close_02", true);
            public static final JCCImageData GOLD_BG         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "gold_bg", true);
            public static final JCCImageData GEM_BG         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "gem_bg", true);
            public static final JCCImageData BUTTON_BLUE         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "button_blue", true);
            public static final JCCImageData TEXT_OR         = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "text_or", true);
            /**
             * These item images cover two ticket kinds, an unknown-reward image and gold and gem
             * rewards. Each is a separate build call in the recycling folder.
             */
            public static final JCCImageData ITEM_TICKET_01 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "item_ticket_01", true);
            public static final JCCImageData ITEM_TICKET_02 = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "item_ticket_02", true);
            public static final JCCImageData ITEM_QUESTION = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "item_question", true);
            public static final JCCImageData ITEM_GOLD = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "item_gold", true);
            public static final JCCImageData ITEM_GEM = JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "item_gem", true);
            /**
             * It writes final static instead of static final; modifier order has no effect in
             * Java. The string Icon_bruce starts with a capital letter.
             */
            public final static JCCImageData ICON_BRUCE  =  JCCImageData.build(mcImageHelper.eImgFolder.UI_MENU_Recycling, "Icon_bruce", true);

        }


        /*세팅 부분이다*/
        interface SETTING{
            /**
             * All settings images load from UI_Menu_Setting, and the first read of any of them
             * builds the whole group.
             */
            public static final JCCImageData SETTING_BACKGROUND =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "setting_background", true);
            /**
             * These four button states are separate images. The code that draws a setting picks
             * HIGH or LOW for a level and ON or OFF for a switch.
             */
            public static final JCCImageData BTN_HIGH =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "btn_high", true);
            public static final JCCImageData BTN_LOW =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "btn_low", true);
            public static final JCCImageData BTN_OFF =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "btn_off", true);
            public static final JCCImageData BTN_ON =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "btn_on", true);
            public static final JCCImageData ICON_GAME_SETTING =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "icon_game_setting", true);
            public static final JCCImageData ICON_PUSH_SETTING =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "icon_push_setting", true);
            public static final JCCImageData ICON_ACCOUNT_SETTING =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "icon_account_setting", true);
            /**
             * The field says CUSTOMERSERVICE while the string is icon_faq_setting.
             */
            public static final JCCImageData ICON_CUSTOMERSERVICE_SETTING =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "icon_faq_setting", true);
            public static final JCCImageData KAKAO_LOGOUT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "kakao_logout", true);
            public static final JCCImageData VERTICAL_SCROLL_BG_BTM =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "vertical_scroll_bg_btm", true);
            /**
             * The field is SECESSION while the string adds a btn_ prefix, btn_secession.
             */
            public static final JCCImageData SECESSION = JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Setting, "btn_secession", true);

        }


        interface SHOP{

        }

        interface TABLESET{
            /**
             * Two tableset icons in UI_Menu_Tableset; the first read builds both.
             */
            public static final JCCImageData MENU_ICON_TABLE =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Tableset, "menu_icon_table", true);
            public static final JCCImageData MENU_ICON_CHAIR =  JCCImageData.build(mcImageHelper.eImgFolder.UI_Menu_Tableset, "menu_icon_chair", true);
        }


    }


    /**
     * Declares no fields, only popup-kind sub-interfaces, and each of them is initialized on its
     * own first use.
     */
    interface POPUP{
        interface COMMON{
            /**
             * Shares its simple name with MENU.COMMON, so refer to it as POPUP.COMMON.
             * ICON_CLOSE_SMALL uses the string icon_close_popup, with no small in it.
             */
            public static final JCCImageData ICON_CLOSE_SMALL           = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Common, "icon_close_popup", true);//팝업 공통 X 버튼
            public static final JCCImageData POPUP_BG                   = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Common, "popup_bg_big", true);//팝업 배경 사이즈가 큰배경
            public static final JCCImageData POPUP_BG_MIDDLE            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Common, "popup_bg_middle", true);//팝업 배경 사이즈 중간 배경
            public static final JCCImageData POPUP_BTN_BIG              = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Common, "popup_btn_big", true);//팝업에서 쓰일 큰버튼
            public static final JCCImageData POPUP_BTN_MIDDLE           = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Common, "popup_btn_middle", true);//팝업에서 쓰일 중간 버튼
            /**
             * The green middle button is a separate image from POPUP_BTN_MIDDLE, not a tint of it.
             */
            public static final JCCImageData POPUP_BTN_MIDDLE_GREEN     = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Common, "popup_btn_middle_green", true);//팝업에서 쓰일 중간 버튼
        }


        interface DAILYREWARD{
            /**
             * A daily-reward cell image, an unlock variant and a checkmark. Drawing one day's
             * state combines or swaps these separate images.
             */
            public static final JCCImageData POPUP_DAILYREWARD_CELL            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_DailyReward, "dailyreward_cell", true);
            public static final JCCImageData POPUP_DAILYREWARD_CELL_UNLOCK    = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_DailyReward, "dailyreward_cell_unlock", true);
            public static final JCCImageData POPUP_DAILYREWARD_CELL_CHECKMARK= JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_DailyReward, "dailyreward_cell_checkmark", true);
        }

        interface GIFTRECIPE{
            /**
             * The strings here (help, present_box and its variants) have no giftrecipe prefix.
             * Only the UI_Popup_Giftrecipe folder tells them apart from any same-named images
             * elsewhere.
             */
            public final static JCCImageData POPUP_GIFTRECIPE_HELP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Giftrecipe, "help", true);
            public final static JCCImageData POPUP_GIFTRECIPE_PRESENT_BOX = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Giftrecipe, "present_box", true);
            public final static JCCImageData POPUP_GIFTRECIPE_PRESENT_BOX_DOWN = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Giftrecipe, "present_box_down", true);
            public final static JCCImageData POPUP_GIFTRECIPE_PRESENT_BOX_UNLOCK = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Giftrecipe, "present_box_unlock", true);
        }

        interface INVITEEVENT{
            /**
             * up_ef_1, up_ef_2 and up_light also appear in LEVELUPMASTERUP. The folder value
             * passed first is the only argument that separates the two sets.
             */
            public final static JCCImageData UP_EFFECT_1 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "up_ef_1", true);
            public final static JCCImageData UP_EFFECT_2 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "up_ef_2", true);
            public final static JCCImageData UP_LIGHT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "up_light", true);
            public final static JCCImageData UP_REWARD_POPUP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "reward_popup", true);
            public final static JCCImageData UP_BUTTON = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "friends_invite_button", true);
            public final static JCCImageData UP_COUNT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "friends_invite_count", true);
            public final static JCCImageData UP_CELL = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "friends_invite_cell", true);
            public final static JCCImageData UP_REWARD = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "friends_invite_reward", true);
            /**
             * The string OR is written in capitals, unlike every other string in this interface.
             */
            public final static JCCImageData UP_OR = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "OR", true);
            public final static JCCImageData UP_GOLD = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "gold", true);
            /**
             * The small gold and gem images use icon_gold and icon_gem, the same strings as
             * HUD.ICON_GOLD and HUD.ICON_GEM. They differ only by folder, so they stay separate
             * resources.
             */
            public final static JCCImageData UP_GOLD_SMALL = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "icon_gold", true);
            public final static JCCImageData UP_GEM = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "gem", true);
            public final static JCCImageData UP_GEM_SMALL = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_InviteEvent, "icon_gem", true);
        }

        interface LEVELUPMASTERUP{
            /**
             * Uses the same effect strings as INVITEEVENT, but from UI_Popup_LevelMasterup.
             */
            public final static JCCImageData UP_EFFECT_1 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "up_ef_1", true);
            public final static JCCImageData UP_EFFECT_2 = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "up_ef_2", true);
            public final static JCCImageData UP_LIGHT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "up_light", true);
            /**
             * up_01 and up_02 continue in NEWCREW with up_03 from another folder. The numeric
             * suffix alone does not say which popup an image belongs to.
             */
            public final static JCCImageData UP_LEVELUP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "up_01", true);
            public final static JCCImageData UP_MASTERUP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "up_02", true);
            public final static JCCImageData UP_STAR = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "up_star", true);
            public final static JCCImageData UP_ITEM_CELL = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "new_item_box", true);
            /**
             * The string pop-up contains a hyphen, unlike the underscores used in the other
             * strings.
             */
            public final static JCCImageData UP_ITEM_POPUP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_LevelMasterup, "pop-up", true);
        }

        interface NEWCREW{
            /**
             * A single constant, built on first read of NEWCREW.
             */
            public final static JCCImageData UP_CREW = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_NewCrew, "up_03", true);
        }

        interface NEWS{
            /**
             * The popup background and the list image from UI_Popup_News.
             */
            public final static JCCImageData NEWS_POPUPBG = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_News, "news_popupbg", true);
            public final static JCCImageData NEWS_LIST = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_News, "news_list", true);

        }

        interface SMALL{
            /**
             * Every string here ends with _small, and gage is spelled as written in both the
             * fields and the strings. The gauge has a background, a fill and a time variant.
             */
            public static final JCCImageData POPUP_BG_SMALL             = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_bg_small", true);
            public static final JCCImageData POPUP_GAGE_BG_SMALL        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_gage_bg_small", true);
            public static final JCCImageData POPUP_GAGE_SMALL            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_gage_small", true);
            public static final JCCImageData POPUP_SMALL_BTN_ICON01        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_small_btn_icon01", true);
            public static final JCCImageData POPUP_SMALL_BTN_ICON02        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_small_btn_icon02", true);
            public static final JCCImageData POPUP_BOX_SMALL            = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_box_small", true);
            public static final JCCImageData POPUP_GAGE_TIME_SMALL        = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Small, "popup_gage_time_small", true);
        }

        interface UNLOCK {
            /**
             * Nine unlock-popup images; the thumnail spelling appears in both the field names and
             * the strings. Spacing after the commas differs from the rest of the document but has
             * no effect.
             */
            public static final JCCImageData POPUP_UNLOCK_STAR = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_star",true);
            public static final JCCImageData POPUP_UNLOCK_EXP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_exp",true);
            public static final JCCImageData POPUP_UNLOCK_BUY = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_buy",true);
            public static final JCCImageData POPUP_UNLOCK_CERTIFICATE = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_certificate",true);
            public static final JCCImageData POPUP_UNLOCK_FRIEND = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_friend",true);
            public static final JCCImageData POPUP_UNLOCK_INFOBG = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_infobg",true);
            public static final JCCImageData POPUP_UNLOCK_LIKE = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_like",true);
            public static final JCCImageData POPUP_UNLOCK_THUMNAIL = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_thumnail",true);
            public static final JCCImageData POPUP_UNLOCK_THUMNAILBG = JCCImageData.build(mcImageHelper.eImgFolder.UI_Popup_Unlock,"popup_unlock_thumnailbg",true);
        }

    }

    /**
     * The four ARRAY_ fields name arrow images in four directions. The speech-bubble, button and
     * two sets of three face images follow.
     */
    interface TUTORAIL {
        /**
         * The string here is aroow_right, which does not share the arrow_ prefix of the other
         * three. A search for arrow_ will miss it, so edit this string on its own.
         */
        public static final JCCImageData ARRAY_RIGHT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "aroow_right", true);
        public static final JCCImageData ARRAY_DOWN = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "arrow_down", true);
        public static final JCCImageData ARRAY_LEFT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "arrow_left", true);
        public static final JCCImageData ARRAY_UP = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "arrow_up", true);

        /**
         * Left and right bubbles differ only in string suffix; the fields spell BUBLLE while the
         * strings say bubble.
         */
        public static final JCCImageData SPEECH_BUBLLE_LEFT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "speech_bubble_left", true);
        public static final JCCImageData SPEECH_BUBLLE_RIGHT = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "speech_bubble_right", true);

        public static final JCCImageData NEXT_BTN = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "next_btn", true);

        /**
         * The GARU_ set has three variants (embrass, nomal, smile), taken exactly from the string
         * suffixes.
         */
        public static final JCCImageData GARU_EMBRASS = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "garu_embrass", true);
        public static final JCCImageData GARU_NOMAL = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "garu_nomal", true);
        public static final JCCImageData GARU_SMILE = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "garu_smile", true);

        /**
         * The PUCCA_ set also has three variants (angry, interesting, smile). Its smile suffix
         * repeats GARU_SMILE's, but the prefix keeps the two images distinct.
         */
        public static final JCCImageData PUCCA_ANGRY = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "pucca_angry", true);
        public static final JCCImageData PUCCA_INTERESTING = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "pucca_interesting", true);
        public static final JCCImageData PUCCA_SMILE = JCCImageData.build(mcImageHelper.eImgFolder.UI_Tutorial, "pucca_smile", true);

    }
}
