/*
 * Defines the decoration menu pages for placeable objects as shared static singletons arranged in
 * a tree. MAIN_GROUP holds leaf pages plus two sub-groups, CHAIR_GROUP and DECO_GROUP. A leaf page
 * lists the available objects of its config's category from ObjectData, minus two recycling
 * categories, and builds one cell per object. Pages whose button style is GROUP get a group pane
 * instead of a horizontal scroll pane. The static currentPage and isGroupPage hold the selection
 * shared across the menu. The counter page's tip compares counters placed on the map with the
 * level's limit plus an extra allowance.
 */
package com.dalsalix.pucca.layer.page;

import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;

import com.dalsalix.UIConfig;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuGroupPane;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuObjectPane;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRMenuCellView;
import com.dalsalix.pucca.layer.cell.PRObjectCellView;
import com.dalsalix.pucca.layer.config.PRObjectConfig;

import app.data.AlertManager;
import app.data.LevelManager;
import app.data.ObjectData;

import java.util.ArrayList;
import java.util.HashMap;

public class PRObjectPage extends PRDocsPage {

	/**
	 * Leaf pages come first because the group pages below read them during static initialisation,
	 * which runs in source order.
	 */
	public static final PRObjectPage TILE = new PRObjectPage(PRPaneButton.SUB_TILE, PRObjectConfig.TILE);
	public static final PRObjectPage DECO = new PRObjectPage(PRPaneButton.SUB_DECO, PRObjectConfig.DECO);
	public static final PRObjectPage WALL = new PRObjectPage(PRPaneButton.SUB_WALL, PRObjectConfig.WALL);
	public static final PRObjectPage DECO_W = new PRObjectPage(PRPaneButton.SUB_DECO_W, PRObjectConfig.DECO_W);
	public static final PRObjectPage TABLE = new PRObjectPage(PRPaneButton.SUB_TABLE, PRObjectConfig.TABLE);
	public static final PRObjectPage CHAIR = new PRObjectPage(PRPaneButton.SUB_CHAIR, PRObjectConfig.CHAIR);

	public static final PRObjectPage BACKGROUND = new PRObjectPage(PRPaneButton.MAIN_BACKGROUND, PRObjectConfig.BACKGROUND);
	public static final PRObjectPage COUNTER = new PRObjectPage(PRPaneButton.MAIN_COUNTER, PRObjectConfig.COUNTER);
	public static final PRObjectPage DOOR = new PRObjectPage(PRPaneButton.MAIN_DOOR, PRObjectConfig.DOOR);
	public static final PRObjectPage STOVE = new PRObjectPage(PRPaneButton.MAIN_STOVE, PRObjectConfig.STOVE);

	/**
	 * CHAIR_GROUP opens on TABLE, the first entry of its array, while DECO_GROUP names DECO as its
	 * opening page.
	 */
	public static final PRObjectPage CHAIR_GROUP = new PRObjectPage(PRPaneButton.MAIN_CHAIR,
						new PRObjectPage[] { TABLE, CHAIR }, true);
	public static final PRObjectPage DECO_GROUP = new PRObjectPage(PRPaneButton.MAIN_DECO, DECO,
						new PRObjectPage[] { DECO, TILE, DECO_W, WALL }, true);

	/**
	 * The top group passes false for shopInfo; both sub-groups pass true.
	 */
	public static final PRObjectPage MAIN_GROUP = new PRObjectPage(PRPaneButton.group(MAIN_MENU_DECO),
						new PRObjectPage[] { COUNTER, CHAIR_GROUP, BACKGROUND, STOVE, DOOR, DECO_GROUP }, false);

	private static PRObjectPage currentPage = TILE;
	private static boolean isGroupPage = true;

	public static PRObjectPage getCurrentPage() {
		return currentPage;
	}

	public static boolean isGroupPage() {
		return isGroupPage;
	}

	public static void setCurrentPage(PRObjectPage currentPage) {
		PRObjectPage.currentPage = currentPage;
	}

	public static void setGroupPage(boolean isGroup) {
		isGroupPage = isGroup;
	}

	/**
	 * Leaf pages keep the default true; only the group constructors set this.
	 */
	private boolean shopInfo = true;

	private PRObjectPage(PRPaneButton button, PRObjectConfig config) {
		super(button, config);
	}

	private PRObjectPage(PRPaneButton button, PRObjectPage currentPage, PRObjectPage[] pages,
			boolean shopInfo) {
		super(button, currentPage, pages);
		this.shopInfo = shopInfo;
	}

	/**
	 * Takes the first array entry as the opening page, so objPages must not be empty.
	 */
	private PRObjectPage(PRPaneButton button, PRObjectPage[] objPages,
			boolean shopInfo) {
		this(button, objPages[0], objPages, shopInfo);
		this.shopInfo = shopInfo;
	}

	@Override
	public PRBaseMenuPane createMenuPane(PRMenuLayer menuLayer,
			PRMenuCellCallback cellCallback) {
		// The pane is chosen by the button's style, not by whether the page has sub-pages.
		return getButton().getStyle() == PRPaneButton.Style.GROUP ? new PRMenuGroupPane(
				menuLayer, this) : new PRMenuObjectPane(PRMenuScrollPane.Style.HORIZONTAL,
				menuLayer, this, cellCallback);
	}

	public HashMap getAlertData() {
		// The config holds a category number; its name is the key for the alert lookup.
		String categoryName = ObjectData.getInstance().getCategoryName(
				((PRObjectConfig) getConfig()).getCategory());
		return AlertManager.getInstance().getObjects(categoryName);
	}
	
	@Override
	public String getTipText() {
		String tipText = " ";
		// All other pages return a single space.
		if (this.getConfig() == PRObjectConfig.COUNTER) {
			// The limit is the level's maximum counter count plus the extra counter value. For
			// example, a level limit of 4 plus 1 extra gives 5: with 5 or more counters placed the
			// tip shows the MAX text, and with 3 placed it shows 3/5.
			int maxCount = LevelManager.getInstance().getMaxCounter(
					mcCmDataHelper.level())
					+ mcFrDataHelper.getInstance().getExtraCounterValue()
							.intValue();
			int usedCount = mcFrMapHelper.getInstance().calcCounterCount();
			if (maxCount <= usedCount)
				tipText = PRScriptRes.VIEW_COUNTER_LIMITCOUNT.buildSingle()
						+ " " + PRScriptRes.VIEW_ITEM_MAX.buildSingle();
			else
				tipText = PRScriptRes.VIEW_COUNTER_LIMITCOUNT.buildSingle()
						+ " " + String.valueOf(usedCount) + "/"
						+ String.valueOf(maxCount);
		}
		return tipText;
	}

	@Override
	public boolean hasShopInfo() {
		return shopInfo;
	}
	
	@Override
	public ArrayList onCreateCellData() {
		ArrayList datas = ObjectData.getInstance().getAvailable(
				((PRObjectConfig) getConfig()).getCategory(),
				((PRObjectConfig) getConfig()).getHelper(), true);
		// Removes rows while walking by index; the i-- re-checks the slot the next row shifted
		// into, so two adjacent box items are both dropped.
		for (int i = 0; i < datas.size(); i++) {
			String recycling = ObjectData.getRecyclingCategory((HashMap) datas
					.get(i));
			// Rows with no recycling category are kept.
			if (recycling != null)
				if (recycling.equals("BoxItem1")
						|| recycling.equals("BoxItem2")) {
					datas.remove(i);
					i--;
				}
		}
		return datas;
	}

	@Override
	public PRMenuCellView onCreateCellView(PRMenuViewPane menu, HashMap data) {
		// Identity comparison works because each page is a single static instance; only BACKGROUND
		// uses the UIConfig cell view.
		return this == BACKGROUND ? UIConfig.getBackgroundCellView(menu,
				data, ((PRObjectConfig) getConfig()).getHelper())
				: new PRObjectCellView(menu, data,
						((PRObjectConfig) getConfig()).getHelper());
	}
}
