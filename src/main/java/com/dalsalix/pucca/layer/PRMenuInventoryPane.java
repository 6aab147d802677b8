/*
 * Shows the inventory menu as a scroll pane with three tabs: recipes, objects and events. Each
 * tab's scroll position is kept in static fields, so a rebuilt pane can return to the same place.
 * A tab switch saves the outgoing tab's position before the page changes and restores the new
 * tab's position afterwards. The constructor skips both steps through isConstruct. refreshTip
 * redraws the empty-state message, the title, the recipe limit badge and the tab alert icons, and
 * UpdateData calls it when the inventory changes or an event gift arrives.
 */
package com.dalsalix.pucca.layer;

import GameScene.GameScene;

import Helper.mcFrDataHelper;
import Helper.mcGameUpdateEvent.eGameUpdate;

import app.data.TempDataManager;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRInventoryPage;

import lanvaVan.mcRSDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRMenuInventoryPane extends PRMenuScrollPane {
	private static final String TAG = "PRMenuInventoryPane";
	/**
	 * Font size scales with the UI, so a UI_SCALE of 1.5 gives 36.
	 */
	private static final float LIMIT_FONT = 24 * PRConsts.UI_SCALE;

	/**
	 * Static so positions outlive a pane instance; null means nothing saved, and setCurPosition
	 * then leaves the scroll as it is.
	 */
	private static CGPoint viewPosRecipe = null;
	private static CGPoint viewPosObject = null;
	private static CGPoint viewPosEvent = null;
	private CCSprite alertRecipe;
	private CCSprite alertEvent;
	private CCSprite alertObject;
	private LabelSprite emptyMessage;
	/**
	 * True only during the constructor's first changeTab, so that call neither saves nor restores
	 * a scroll position.
	 */
	private boolean isConstruct	= false; 
	private LabelSprite limitLabel;
	private CCSprite limitBG;
	
	public PRMenuInventoryPane(Style style, PRMenuLayer parentLayer, PRCellPage page, PRMenuCellCallback callback) {
		super(style, parentLayer, page, callback);
		// refreshAlert uses the alert sprites without null checks, so they are built before the
		// first tab switch.
		onCreateAlert();

		isConstruct	= true;
		// Opens the tab PRInventoryPage holds as current, not necessarily the page passed to
		// super.
		changeTab(PRInventoryPage.getCurrentPage());
		isConstruct	= false;
	}

	/**
	 * Picks the list for the current tab's type and returns without changes for any other type; an
	 * empty list hides the scroll viewport and shows a message.
	 */
	private void drawEmptyItems() {
		ArrayList arrList;
		PRInventoryPage currentPage = (PRInventoryPage)getCurrentPage();
		if (currentPage.getType() == mcFrDataHelper.eInventoryType.RECIPE) {
			arrList = mcRSDataHelper.getInstance().getRecipes();
		} else if (currentPage.getType() == mcFrDataHelper.eInventoryType.OBJECT) {
			arrList = mcFrDataHelper.getInstance().getInventoryArray(currentPage.getType());
		} else if (currentPage.getType() == mcFrDataHelper.eInventoryType.EVENT) {
			arrList = mcRSDataHelper.getInstance().getEvents();
		} else
			return;
		if (arrList.size() > 0) {
			getScroll().setViewportVisible(true);
			if (emptyMessage != null)
				emptyMessage.setVisible(false);
		} else {
			getScroll().setViewportVisible(false);
			// The message is created once and then only toggled, placed 40 * UI_SCALE below the
			// window centre.
			if (emptyMessage == null) {		
				emptyMessage = JCCConsts.createLabel(VIEW_INVENTORY_EMPTY.buildSingle(),
						CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccBLACK, 32 * PRConsts.UI_SCALE);

				CGPoint pos = CGPoint.make(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y);
				pos.y -= 40 * PRConsts.UI_SCALE;
				emptyMessage.setPosition(pos);
		
				addChild(emptyMessage);	
			} else {
				emptyMessage.setVisible(true);
			}					
		}	
	}

	/**
	 * Reads PRInventoryPage's current page, so it must run before setCurrentPage changes it, or
	 * the position lands in the new tab's slot.
	 */
	private void getCurPosition() {
		PRInventoryPage currentPage = PRInventoryPage.getCurrentPage();
		if (currentPage == PRInventoryPage.RECIPE)
			viewPosRecipe = getScroll().getViewPotision();
		else if (currentPage == PRInventoryPage.OBJECT)
			viewPosObject = getScroll().getViewPotision();
		else if (currentPage == PRInventoryPage.EVENT)
			viewPosEvent = getScroll().getViewPotision();
	}
	
	/**
	 * All three badges use the same offset (33, 30) inside their tab button; a missing button
	 * leaves its sprite unattached but still set, so refreshAlert can toggle it.
	 */
	private void onCreateAlert() {
		// tab0:recipe的alert
		alertRecipe = PRImageRes.HUD.ICON_ALERT.buildSprite();
		alertRecipe.setAnchorPoint(JCCConsts.CENTER);
		CGPoint ap_recipe = CGPoint.make(33, 30);
		alertRecipe.setPosition(ap_recipe);
		if (getTabButton(0) != null)
			getTabButton(0).getContent().addChild(alertRecipe);
		
		// tab2:event的alert
		alertEvent = PRImageRes.HUD.ICON_ALERT.buildSprite();
		alertEvent.setAnchorPoint(JCCConsts.CENTER);
		alertEvent.setPosition(ap_recipe);
		if (getTabButton(2) != null)
			getTabButton(2).getContent().addChild(alertEvent);
		
		// tab1:object的alert
		alertObject = PRImageRes.HUD.ICON_ALERT.buildSprite();
		alertObject.setAnchorPoint(JCCConsts.CENTER);
		alertObject.setPosition(ap_recipe);
		if (getTabButton(1) != null)
			getTabButton(1).getContent().addChild(alertObject);
	}
	
	/**
	 * The recipe and event badges show only for a non-null, non-empty map; the object badge
	 * follows the stored alert data.
	 */
	private void refreshAlert() {
		boolean visibleRecipe = false;
		HashMap hmRecipeGift = mcRSDataHelper.getInstance().getRecipeGiftData();
		if (hmRecipeGift != null && hmRecipeGift.size() > 0)
			visibleRecipe = true;
		alertRecipe.setVisible(visibleRecipe);
		
		// tab2:event的alert
		boolean visibleEvent = false;
		HashMap hmEventGift = mcRSDataHelper.getInstance().getEventData();
		if (hmEventGift != null && hmEventGift.size() > 0)
			visibleEvent = true;
		alertEvent.setVisible(visibleEvent);

		// tab1:object的alert
		boolean visibleObject = false;
		visibleObject = TempDataManager.getAlertData().hasAlerts();			
		alertObject.setVisible(visibleObject);
	}

	/**
	 * The limit badge exists only for the recipe tab; both sprites are built lazily on the first
	 * recipe view and then only shown or hidden.
	 */
	private void refreshLimitLabel() {
		if (((PRInventoryPage)getCurrentPage()).getType() == mcFrDataHelper.eInventoryType.RECIPE) {
			if (limitBG == null) {
				limitBG = PRImageRes.MENU.INVENTORY.INVENTORY_RESTOREBG.buildSprite();
				// Sits 124 * UI_SCALE in from the pane's right edge and 30 * UI_SCALE above tab 0.
				CGPoint pos = CGPoint.make(getContentSize().width - 124 * PRConsts.UI_SCALE, 
						getTabButton(0).getPosition().y + 30 * PRConsts.UI_SCALE);
				limitBG.setPosition(pos);
				limitBG.setScale(PRConsts.UI_SCALE);
				limitBG.setVisible(true);
				addChild(limitBG);
			} else {
				limitBG.setVisible(true);
			}
			
			if (limitLabel == null) {
				limitLabel = JCCConsts.createLabel(VIEW_RECIPEINVENTORY_LIMIT.buildSingle(), CGPoint.zero(), 
						JCCConsts.CENTER, ccColor3B.ccBLACK, LIMIT_FONT);
				CGPoint pos = limitBG.getPosition();
				limitLabel.setPosition(pos);
				limitLabel.setColor(ccColor3B.ccWHITE);
				limitLabel.setVisible(true);
				// Shrinks the label to fit 196 * UI_SCALE, the width allowed on the background.
				limitLabel.setScale(JCCConsts.calculateLabelScale(limitLabel, 196 * PRConsts.UI_SCALE));
				addChild(limitLabel);
			} else {
				limitLabel.setVisible(true);
			}
		} else {
			if (limitLabel != null)
				limitLabel.setVisible(false);
			if (limitBG != null)
				limitBG.setVisible(false);
		}
	}
	
    /**
     * Clears the saved positions so the next pane opens each tab at the scroll's default place.
     */
    public static void releaseStaticInfos() {
    	viewPosRecipe	= null;
    	viewPosObject	= null;
    	viewPosEvent	= null;
    } 

	private void setCurPosition() {
		PRInventoryPage currentPage = PRInventoryPage.getCurrentPage();
		if (currentPage == PRInventoryPage.RECIPE) {
			if (viewPosRecipe != null)
				getScroll().setViewPosition(viewPosRecipe);
		} else if (currentPage == PRInventoryPage.OBJECT) {
			if (viewPosObject != null)
				getScroll().setViewPosition(viewPosObject);
		} else if (currentPage == PRInventoryPage.EVENT) {
			if (viewPosEvent != null)
				getScroll().setViewPosition(viewPosEvent);
		}
	}

	/**
	 * Both events refresh the tip widgets, then rebuild the cells of the current page; other
	 * events are ignored.
	 */
	@Override
	public void UpdateData(eGameUpdate event, Object param1, Object param2,
			Object param3) {
		switch(event) {
		case CHG_INVENTORY:
		case EVENT_GIFT_RECEIVED:
			refreshTip();
			changeCellData(getCurrentPage().onCreateCellData());
			break;
		}
	}
	
	/**
	 * Order matters: save under the old page, switch the page, rebuild through super, then restore
	 * the new page's position.
	 */
	@Override
	public void changeTab(PRCellPage page) {
		if (!isConstruct)
			getCurPosition();
		PRInventoryPage.setCurrentPage((PRInventoryPage)page);
		super.changeTab(page);	
		// Opening the object tab counts as seeing its alerts: they are cleared, saved and pushed
		// to the HUD.
		if (page == PRInventoryPage.OBJECT) {
			TempDataManager.getAlertData().clear();
			TempDataManager.saveTempData();
			GameScene.instance.getSelfHud().onInventoryUpdate();
		}
		if (!isConstruct)
			setCurPosition();
	}
	
	/**
	 * A type outside the three tabs gives an empty title.
	 */
	@Override
	public String getTitle() {
		PRInventoryPage currentPage = ((PRInventoryPage)getCurrentPage());
		if (currentPage.getType() == mcFrDataHelper.eInventoryType.RECIPE)
			return VIEW_RECIPEINVENTORY_TITLE.buildSingle();  
		else if (currentPage.getType() == mcFrDataHelper.eInventoryType.OBJECT)
			return VIEW_ITEMINVENTORY_TITLE.buildSingle();
		else if (currentPage.getType() == mcFrDataHelper.eInventoryType.EVENT)
			return VIEW_ITEMINVENTORY_EVENT.buildSingle();
		else
			return "";
	}
	
	@Override
	public void onEnter() {
		// Restores the current tab's saved position once the pane is back on screen.
		super.onEnter();
		setCurPosition();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		// Saves the current tab's position so a later pane can resume from it.
		getCurPosition();
	}
	
	@Override
	protected void refreshTip() {
		drawEmptyItems();
		super.refreshTip();
		resetTitle();
		refreshLimitLabel();
		refreshAlert();
	}

	/**
	 * Writes into the parent layer's title label; an unknown type leaves the title unchanged.
	 */
	protected void resetTitle() {
		PRInventoryPage currentPage = ((PRInventoryPage)getCurrentPage());
		if (currentPage.getType() == mcFrDataHelper.eInventoryType.RECIPE) { 
			getParentLayer().getTitle().setString(VIEW_RECIPEINVENTORY_TITLE.buildSingle());  
		} else if (currentPage.getType() == mcFrDataHelper.eInventoryType.OBJECT) {
			getParentLayer().getTitle().setString(VIEW_ITEMINVENTORY_TITLE.buildSingle());
		} else if (currentPage.getType() == mcFrDataHelper.eInventoryType.EVENT) {
			getParentLayer().getTitle().setString(VIEW_EVENTINVENTORY_TITLE.buildSingle());
		}
	}
}
