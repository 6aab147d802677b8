/*
 * Describes one menu pane button: its label text, background image, a Style that sets label
 * offset, font size, colour and face, and an optional alert badge tied to category names. The
 * static constants and factories create descriptions; nothing is drawn until buildButton runs.
 * buildButton asks the background image for a JCCButton, adds the styled label, then adds the
 * badge sprite with its visibility read from AlertManager. setAlert later toggles only the badge
 * from the most recent build. The Tab subclass builds a PRTabButton instead, with a deselected
 * sprite, an icon and a padded stroked label.
 */
package com.dalsalix.pucca.layer;

import app.data.AlertManager;
import app.data.ObjectData;

import app.label.LabelTexture;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.page.PRCellPage;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import util.mcDebug;

/**
 * Implements PRImageRes and PRScriptRes, so the image and script constants used below, such as
 * MENU, HUD and the title names, are reached without qualification.
 */
public class PRPaneButton implements PRImageRes, PRScriptRes {

	/*
	 * Static Menu Define
	 */

	public static final PRPaneButton SUB_TILE = new PRPaneButton(Style.OBJECT_SUB, DECOSUBMENU_TILE_TITLE, MENU.DECO.MENU_ICON_GROUND, new String[] { ObjectData.getInstance().getCategoryName(6) }, CGPoint.make(33, 30), false);
	/**
	 * Like SUB_TILE above, each OBJECT_SUB entry up to SUB_CHAIR passes common=false, so its badge
	 * is HUD.ICON_ALERT at (33, 30) and it watches exactly one category name.
	 */
	public static final PRPaneButton SUB_DECO = new PRPaneButton(Style.OBJECT_SUB, DECOSUBMENU_TILEDECO_TITLE, MENU.DECO.MENU_ICON_GROUNDDECO, new String[] { ObjectData.getInstance().getCategoryName(7) }, CGPoint.make(33, 30), false);
	public static final PRPaneButton SUB_WALL = new PRPaneButton(Style.OBJECT_SUB, DECOSUBMENU_WALL_TITLE, MENU.DECO.MENU_ICON_WALL, new String[] { ObjectData.getInstance().getCategoryName(4) }, CGPoint.make(33, 30), false);
	public static final PRPaneButton SUB_DECO_W = new PRPaneButton(Style.OBJECT_SUB, DECOSUBMENU_WALLDECO_TITLE, MENU.DECO.MENU_ICON_DECO, new String[] { ObjectData.getInstance().getCategoryName(9) }, CGPoint.make(33, 30), false);
	public static final PRPaneButton SUB_TABLE = new PRPaneButton(Style.OBJECT_SUB, TABLESETSUBMENU_TABLE_TITLE, MENU.TABLESET.MENU_ICON_TABLE, new String[] { ObjectData.getInstance().getCategoryName(0) }, CGPoint.make(33, 30), false);
	public static final PRPaneButton SUB_CHAIR = new PRPaneButton(Style.OBJECT_SUB, TABLESETSUBMENU_CHAIR_TITLE, MENU.TABLESET.MENU_ICON_CHAIR, new String[] { ObjectData.getInstance().getCategoryName(1) }, CGPoint.make(33, 30), false);

	/**
	 * Built with the three-argument constructor, so it has no alertImage and buildButton adds no
	 * badge, unlike the other MAIN_ entries.
	 */
	public static final PRPaneButton MAIN_BACKGROUND = new PRPaneButton(Style.OBJECT_MAIN, DECOMENU_BACKGROUND_TITLE, MENU.MAIN.MENU_ETC);
	/**
	 * Main entries pass common=true, so their badge is MENU.COMMON.ICON_ALERT02, placed at the
	 * point UIConfig gives for the main group.
	 */
	public static final PRPaneButton MAIN_COUNTER = new PRPaneButton(Style.OBJECT_MAIN, DECOMENU_COUNTER_TITLE, MENU.MAIN.MENU_COUNTER, new String[] { ObjectData.getInstance().getCategoryName(3) }, CGPoint.make(UIConfig.getMainGroupAlertX(), UIConfig.getMainGroupAlertY()), true);
	public static final PRPaneButton MAIN_DOOR = new PRPaneButton(Style.OBJECT_MAIN, DECOMENU_DOOR_TITLE, MENU.MAIN.MENU_DOOR, new String[] { ObjectData.getInstance()
			.getCategoryName(5) }, CGPoint.make(UIConfig.getMainGroupAlertX(), UIConfig.getMainGroupAlertY()), true);
	public static final PRPaneButton MAIN_STOVE = new PRPaneButton(Style.OBJECT_MAIN, DECOMENU_STOVE_TITLE, MENU.MAIN.MENU_STOVE, new String[] { ObjectData.getInstance()
			.getCategoryName(2) }, CGPoint.make(UIConfig.getMainGroupAlertX(), UIConfig.getMainGroupAlertY()), true);
	/**
	 * Watches categories 0 and 1, the same keys as SUB_TABLE and SUB_CHAIR together, so this
	 * button's badge reflects both sub-menus.
	 */
	public static final PRPaneButton MAIN_CHAIR = new PRPaneButton(Style.OBJECT_MAIN, DECOMENU_TABLESET_TITLE, MENU.MAIN.MENU_CHAIR, new String[] { ObjectData.getInstance()
			.getCategoryName(0), ObjectData.getInstance().getCategoryName(1) }, CGPoint.make(UIConfig.getMainGroupAlertX(), UIConfig.getMainGroupAlertY()), true);
	/**
	 * Watches categories 7, 6, 9 and 4, which are the keys of SUB_DECO, SUB_TILE, SUB_DECO_W and
	 * SUB_WALL combined.
	 */
	public static final PRPaneButton MAIN_DECO = new PRPaneButton(Style.OBJECT_MAIN, DECOMENU_DECO_TITLE, MENU.MAIN.MENU_DECO, new String[] { ObjectData.getInstance()
			.getCategoryName(7), ObjectData.getInstance().getCategoryName(6), ObjectData.getInstance().getCategoryName(9), ObjectData.getInstance().getCategoryName(4) }, CGPoint
			.make(UIConfig.getMainGroupAlertX(), UIConfig.getMainGroupAlertY()), true);

	/**
	 * Hire entries use HIRE_SUB, which has the same label values as OBJECT_SUB (y -37, font 20),
	 * and carry no badge.
	 */
	public static final PRPaneButton SUB_CHEF = new PRPaneButton(Style.HIRE_SUB, VIEW_HIRE_CHEF, MENU.HIRE.MENU_HIRE_CHED);
	public static final PRPaneButton SUB_STAFF = new PRPaneButton(Style.HIRE_SUB, VIEW_HIRE_STAFF, MENU.HIRE.MENU_HIRE_STAFF);
	public static final PRPaneButton SUB_PET = new PRPaneButton(Style.HIRE_SUB, VIEW_HIRE_PET, MENU.HIRE.MENU_HIRE_PET);

	/**
	 * Inventory entries share the OBJECT_SUB label layout but, being three-argument, have no alert
	 * keys.
	 */
	public static final PRPaneButton SUB_INVENTORY_ITEM = new PRPaneButton(Style.OBJECT_SUB, VIEW_ITEMINVENTORY_ITEM, MENU.INVENTORY.INVENTORY_ICON_ITEM);
	public static final PRPaneButton SUB_INVENTORY_EVENT = new PRPaneButton(Style.OBJECT_SUB, VIEW_ITEMINVENTORY_EVENT, MENU.INVENTORY.INVENTORY_ICON_EVENT);
	public static final PRPaneButton SUB_INVENTORY_COOK = new PRPaneButton(Style.OBJECT_SUB, VIEW_ITEMINVENTORY_FOOD, MENU.INVENTORY.INVENTORY_ICON_COOK);

	/**
	 * SETTING places the label at y -32 with font 20 and no badge.
	 */
	public static final PRPaneButton SUB_SETTING_GAME = new PRPaneButton(Style.SETTING, VIEW_PROFILE_GAMESETTING, MENU.SETTING.ICON_GAME_SETTING);
	public static final PRPaneButton SUB_SETTING_PUSH = new PRPaneButton(Style.SETTING, VIEW_PROFILE_ALERTSETTING, MENU.SETTING.ICON_PUSH_SETTING);
	public static final PRPaneButton SUB_SETTING_ACCOUNT = new PRPaneButton(Style.SETTING, VIEW_PROFILE_ACCOUNTSETTING, MENU.SETTING.ICON_ACCOUNT_SETTING);
	public static final PRPaneButton SUB_SETTING_CUSTOMERSERVICE = new PRPaneButton(Style.SETTING, VIEW_PROFILE_CS, MENU.SETTING.ICON_CUSTOMERSERVICE_SETTING);

	/**
	 * For Tab entries the first image is the selected background and the second the deselected
	 * one; only SUB_RECOMMANDED_FRIEND uses its own pair of backgrounds.
	 */
	public static final PRPaneButton SUB_MY_FRIEND = new PRPaneButton.Tab(Style.COMMON, VIEW_FRIENDS_MYFRIENDS, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.COMMON.MYFRIEND_ICON);
	public static final PRPaneButton SUB_RECOMMANDED_FRIEND = new PRPaneButton.Tab(Style.COMMON, VIEW_FRIENDS_TALK_INVITE, MENU.COMMON.KAKAOFRIEND_BTN_ACTIVATE, MENU.COMMON.KAKAOFRIEND_BTN_DEACTIVATE, MENU.COMMON.KAKAOFRIEND_ICON);

	public static final PRPaneButton SUB_FRIEND_RANKING = new PRPaneButton.Tab(Style.COMMON, VIEW_RANKING_FRIENDS, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.RANKING.ICON_FRIEND_RANKING);
	public static final PRPaneButton SUB_LOCATION_RANKING = new PRPaneButton.Tab(Style.COMMON, VIEW_RANKING_MYTOWN, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE,
			MENU.RANKING.ICON_LOCATION_RANKING);
	public static final PRPaneButton SUB_EVENT_RANKING = new PRPaneButton.Tab(Style.COMMON, VIEW_RANKING_EVENT, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.RANKING.ICON_EVENT_RANKING);

	public static final PRPaneButton SUB_MASTER_STOVE = new PRPaneButton.Tab(Style.MASTERY, VIEW_STOVE_TITLE, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.COMMON.MASTERY_STOVE_ICON);
	public static final PRPaneButton SUB_MASTER_CHEF = new PRPaneButton.Tab(Style.MASTERY, VIEW_HIRE_CHEF, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.COMMON.MASTERY_CHEF_ICON);
	public static final PRPaneButton SUB_MASTER_STAFF = new PRPaneButton.Tab(Style.MASTERY, VIEW_HIRE_STAFF, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.COMMON.MASTERY_STAFF_ICON);

	/**
	 * The only Tab given padding: with (-11, 0) its icon lands at x -60 + -11 = -71 and y -8 + 0 =
	 * -8, QUEST's scriptY.
	 */
	public static final PRPaneButton SUB_QUEST_SATISFACTION = new PRPaneButton.Tab(Style.QUEST, VIEW_QUEST_SATISFACTION, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE,
			MENU.QUEST.QUEST_CUSTOMER_BTNICON, CGPoint.make(-11, 0));
	public static final PRPaneButton SUB_QUEST_RECIPE = new PRPaneButton.Tab(Style.QUEST, VIEW_QUEST_RECIPE, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.QUEST.QUEST_COOK_BTNICON);
	public static final PRPaneButton SUB_QUEST_SOCIAL = new PRPaneButton.Tab(Style.QUEST, VIEW_QUEST_SOCIAL, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE, MENU.QUEST.QUEST_SOCIAL_BTNICON);
	public static final PRPaneButton SUB_QUEST_COLLECTION = new PRPaneButton.Tab(Style.QUEST, VIEW_QUEST_COLLECTION, MENU.COMMON.CATETORY_BTN_ACTIVATE, MENU.COMMON.CATETORY_BTN_DEACTIVATE,
			MENU.COLLECTION.COLLECTION_BTN);

	/*
	 * Static Define End
	 */

	/******************************
	 *
	 *
	 * Data *
	 *
	 *
	 ******************************/
	private JCCScriptData script;

	/**
	 * Builds the JCCButton itself in buildButton and is the background PRTabButton receives in
	 * Tab.
	 */
	private JCCImageData back;
	/**
	 * Only the six-argument constructor sets alertImage and alertKeys, and it always sets both
	 * together. alert is the sprite of the button built last, or null before a build.
	 */
	private CCSprite alert;

	/**
	 * A non-null value is what makes buildButton add a badge sprite.
	 */
	private JCCImageData alertImage;

	/**
	 * Position of the badge sprite inside the button's content node.
	 */
	private CGPoint alertPoint;

	/**
	 * Names passed to AlertManager.hasUnopened to decide whether the badge shows.
	 */
	private String[] alertKeys;

	/**
	 * Supplies every label value read by the getters below.
	 */
	private Style style;

	/******************************
	 *
	 *
	 * Constructor *
	 *
	 *
	 ******************************/

	public PRPaneButton(Style style, JCCScriptData script, JCCImageData back) {
		// Leaves alertKeys, alertPoint and alertImage null, so buttons from this constructor never
		// get a badge.
		this.style = style;
		this.back = back;
		this.script = script;
	}

	public PRPaneButton(Style style, JCCScriptData script, JCCImageData back, String[] alertKeys, CGPoint point, boolean common) {
		this.style = style;
		this.back = back;
		this.script = script;
		this.alertKeys = alertKeys;
		this.alertPoint = point;
		if (common) {
			// Each button built from this instance gets its own sprite from alertImage.
			alertImage = MENU.COMMON.ICON_ALERT02;
		} else {
			// Among the constants above, only the OBJECT_SUB entries pass common=false and reach
			// this branch.
			alertImage = HUD.ICON_ALERT;
		}

	}

	/**
	 * Factories give style-only buttons with no background and no badge; master and quest both
	 * yield Style.COMMON.
	 */
	public static final PRPaneButton common(JCCScriptData data) {
		return new PRPaneButton(Style.DEFAULT_MENU, data, null);
	}

	public static final PRPaneButton group(JCCScriptData data) {
		return new PRPaneButton(Style.GROUP, data, null);
	}

	public static final PRPaneButton list(JCCScriptData data) {
		return new PRPaneButton(Style.LIST, data, null);
	}

	public static final PRPaneButton master(JCCScriptData data) {
		return new PRPaneButton(Style.COMMON, data, null);
	}

	public static final PRPaneButton order(JCCScriptData data) {
		return new PRPaneButton(Style.ORDER, data, null);
	}

	public static final PRPaneButton quest(JCCScriptData data) {
		return new PRPaneButton(Style.COMMON, data, null);
	}

	public static final PRPaneButton setting(JCCScriptData data) {
		return new PRPaneButton(Style.SETTING, data, null);
	}

	/******************************
	 *
	 *
	 * Custom Method *
	 *
	 *
	 ******************************/
	public JCCButton buildButton(PRCellPage page, Object target, String selector) {
		// These checks only report through mcDebug.Error; this method itself does not return early
		// after them.
		if (back == null) {
			mcDebug.Error("buildButton", "back == null");
		}
		if (target == null) {
			mcDebug.Error("buildButton", "target == null");

		}
		if (selector == null) {
			mcDebug.Error("buildButton", "method == null");
		}
		// The background image creates the button and binds the target and selector to it.
		JCCButton button = back.buildButton(page, target, selector);
		// Label values come from the style, e.g. OBJECT_SUB gives position (0, -37), font 20,
		// white, face 0.
		button.setLabel(JCCConsts.createLabel(getScript().buildSingle(), CGPoint.make(getScriptX(), getScriptY()), JCCConsts.CENTER, getColor(), getFont(),
				style.face));
		if (alertImage != null) {
			// Each build makes a fresh sprite and replaces the stored reference, so setAlert
			// afterwards reaches only this newest one.
			alert = alertImage.buildSprite(alertPoint);
			button.getContent().addChild(alert);
			// Visibility is taken once at build time; later changes need setAlert.
			alert.setVisible(getAlert());
		}
		return button;
	}

	public boolean getAlert() {
		// This is reached from buildButton only when alertImage is set, so alertKeys is non-null there.
		return AlertManager.getInstance().hasUnopened(alertKeys);
	}

	/**
	 * Returns the stored array itself, and null for buttons made without alert keys.
	 */
	public String[] getAlertKeys() {
		return alertKeys;
	}

	/******************************
	 *
	 *
	 * Getter, Setter Method *
	 *
	 *
	 ******************************/

	public JCCImageData getBack() {
		return back;
	}

	public ccColor3B getColor() {
		return style.color;
	}

	public float getFont() {
		return style.font;
	}

	public JCCScriptData getScript() {
		return script;
	}

	public float getScriptX() {
		return style.scriptX;
	}

	public float getScriptY() {
		return style.scriptY;
	}

	public Style getStyle() {
		return style;
	}

	/**
	 * Does nothing before the first build or for buttons that have no alertImage.
	 */
	public void setAlert(boolean visible) {
		if (alert != null) {
			alert.setVisible(visible);
		}
	}

	/******************************
	 *
	 *
	 * Inner Static Class *
	 *
	 *
	 ******************************/
	public static enum Style {

		/**
		 * Two-value constants go through Style(scriptY, font), so their label sits at x 0, white,
		 * face 0; DEFAULT_MENU thus has offset 0 and font size 0.
		 */
		DEFAULT_MENU(0, 0),

		/**
		 * Position y, colour and face come from UIConfig when the enum loads; the font is fixed at
		 * 24.
		 */
		OBJECT_MAIN(0, UIConfig.getMainGroupTextY(), 24, UIConfig.getMainGroupColor(), UIConfig.getMainGroupStyle()),

		OBJECT_SUB(-37, 20),

		HIRE_MENU(0, 0),

		HIRE_SUB(-37, 20),

		/**
		 * These three shift the label 34 right and 8 down; COMMON differs only by font 22 against
		 * 27.
		 */
		COMMON(34, -8, 22, ccColor3B.ccWHITE, 0), MASTERY(34, -8, 27, ccColor3B.ccWHITE, 0), QUEST(34, -8, 27, ccColor3B.ccWHITE, 0),

		ORDER(0, 0),

		SETTING(-32, 20),

		LIST(0, 0),

		GROUP(0, 0);

		/**
		 * Package-private and set once by the constructor; outside code reads them through the
		 * PRPaneButton getters.
		 */
		float scriptX;
		float scriptY;

		float font;

		ccColor3B color;
		/**
		 * Passed as the last argument of createLabel in the base buildButton; Tab passes
		 * LabelTexture.flagStroke there instead.
		 */
		int face;

		Style(float scriptY, float font) {
			this(0, scriptY, font, ccColor3B.ccWHITE, 0);
		}

		Style(float scriptX, float scriptY, float font, ccColor3B color, int face) {
			this.scriptX = scriptX;
			this.scriptY = scriptY;
			this.font = font;
			this.color = color;
			this.face = face;
		}
	}

	/**
	 * Calls the three-argument parent constructor, so the parent's alert fields stay null and
	 * badge handling goes through PRTabButton.addAlert.
	 */
	public final static class Tab extends PRPaneButton {

		private JCCImageData icon;
		private JCCImageData unselectIcon;
		private CGPoint padding;

		/**
		 * Has no icon, and padding becomes CGPoint.zero via the five-argument constructor.
		 */
		public Tab(Style style, JCCScriptData script, JCCImageData back, JCCImageData unselectBack) {
			this(style, script, back, unselectBack, null);
		}

		public Tab(Style style, JCCScriptData script, JCCImageData back, JCCImageData unselectBack, JCCImageData icon) {
			super(style, script, back);
			this.padding = CGPoint.zero();
			this.unselectIcon = unselectBack;
			this.icon = icon;
		}

		/**
		 * Keeps the given point as padding; it shifts the icon and is also handed to the label.
		 */
		public Tab(Style style, JCCScriptData script, JCCImageData back, JCCImageData unselectBack, JCCImageData icon, CGPoint padding) {
			super(style, script, back);
			this.padding = padding;
			this.unselectIcon = unselectBack;
			this.icon = icon;
		}

		@Override
		public final JCCButton buildButton(PRCellPage page, Object target, String selector) {
			// Uses the selected background from the parent's back field rather than calling
			// back.buildButton.
			PRTabButton button = new PRTabButton(getBack(), page, target, selector);
			if (unselectIcon != null) {
				// The deselected background is optional; with null no deselected sprite is set.
				button.setUnselectSprite(unselectIcon.buildSprite());
			}
			if (icon != null) {
				// Icon x is fixed at -60 plus padding.x, and y follows the style's label y, e.g.
				// COMMON with zero padding gives (-60, -8).
				button.setIcon(icon.buildSprite(CGPoint.make(-60 + padding.x, getScriptY() + padding.y)));
			}
			// Same position, colour and font as the parent label, but with a stroked face, and the
			// padding is passed to setLabel with it.
			button.setLabel(JCCConsts.createLabel(getScript().buildSingle(), CGPoint.make(getScriptX(), getScriptY()), JCCConsts.CENTER, getColor(), getFont(),
					LabelTexture.flagStroke), padding);
			button.addAlert();
			return button;
		}

	}

}
