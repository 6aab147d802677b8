/*
 * Quest menu pane that keeps each quest page's scroll offset across tab switches and across pane
 * instances through three static fields, and shows an alert badge on each quest tab when something
 * is pending there. Game update events refresh either the whole pane or only the tab badges. A tab
 * switch saves the outgoing page's offset, changes and rebuilds the page, then restores the
 * incoming page's offset. The recipe and collection tabs also get a guide label placed below the
 * list.
 */
package com.dalsalix.pucca.layer;

import Helper.mcCollectionHelper;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcQuestHelper;

import android.graphics.Paint;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRQuestPage;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRMenuQuestPane extends PRMenuScrollPane{

	private boolean isConstruct = false;
	/**
	 * Static, so offsets outlive this pane until releaseStaticInfos clears them; null means never
	 * saved, and setCurPosition then leaves the scroll as it is.
	 */
	private static CGPoint viewPosSatisfaction = null;
	private static CGPoint viewPosRecipe = null;
	private static CGPoint viewPosSocial = null;
	
	/**
	 * Reads the current page, so it must run before setCurrentPage switches it; COLLECTION and any
	 * other page outside these three are never saved.
	 */
	private void getCurPosition() {
		PRQuestPage pageKey = PRQuestPage.getCurrentPage();
		if(pageKey == PRQuestPage.SATISFACTION) {
			viewPosSatisfaction = getScroll().getViewPotision();
		}else if(pageKey == PRQuestPage.RECIPE) {
			viewPosRecipe = getScroll().getViewPotision();
		}else if(pageKey == PRQuestPage.SOCIAL) {
			viewPosSocial = getScroll().getViewPotision();
		}
	}
	  
	private void setCurPosition() {
		PRQuestPage pageKey = PRQuestPage.getCurrentPage();
		if(pageKey == PRQuestPage.SATISFACTION) {
			if(viewPosSatisfaction != null) {
				getScroll().setViewPosition(viewPosSatisfaction);
			}
		}else if(pageKey == PRQuestPage.RECIPE) {
			if(viewPosRecipe != null) {
				getScroll().setViewPosition(viewPosRecipe);
			}
		}else if(pageKey == PRQuestPage.SOCIAL) {
			if(viewPosSocial != null) {
				getScroll().setViewPosition(viewPosSocial);
			}
		}
	}
	public static void releaseStaticInfos() {
		viewPosSatisfaction = null;
		viewPosSocial = null;
		viewPosRecipe = null;
	}
	
	public PRMenuQuestPane(PRMenuLayer parent, PRCellPage initialpage) {
		super(Style.VERTICAL, parent, initialpage);
		onRefreshTabButtons();
		
		// While this flag is set, changeTab skips the save and restore, because the scroll has
		// just been built and holds no offset worth keeping.
		isConstruct = true;
		changeTab(PRQuestPage.getCurrentPage());
		isConstruct = false;
	}
	private void onRefreshTabButtons() {
		int cnt = getTabCount();
		for(int i = 0; i < cnt; i++) {
			// Skips tabs whose button or page is not of the expected type, so the casts below
			// cannot throw.
			if(!(PRTabButton.class.isInstance(getTabButton(i)) && PRQuestPage.class.isInstance(getSubPage(i)))) {
				continue;
			}
			
			PRTabButton tab = (PRTabButton) getTabButton(i);
			PRQuestPage cell = (PRQuestPage) getSubPage(i);
			if(tab == null || cell == null) {
				continue;
			}
			// The collection badge tracks a receivable special-guest reward; every other page's
			// badge tracks pending quests in its category.
			if(PRQuestPage.COLLECTION == cell) {
				tab.setAlertVisible(mcCollectionHelper.getInstance().existReceiptSpecialGuestReward());
			}else {
				tab.setAlertVisible(mcQuestHelper.existPendingByCategory(cell.getCategory()));
			}
			
		}
	}
	
	@Override
	public void UpdateData(eGameUpdate e, Object userData, Object source, Object opt) {
		switch(e){
		case EVENT_QUEST_CHG_VALUE:
			// 퀘스트 퍼센테이지 변경시
			onRefresh(null);
			break;
		case EVENT_QUEST_STEPUP:
		case EVENT_QUEST_GETREWARD:
		case EVENT_COLLECTION_CHG_VALUE:
			// 퀘스트 완료, 보상 수령, 수집 업데이트시
			onRefreshTabButtons();
			break;
		default:
			break;
		}	
	}
	
	/** 추가 안내 텍스트 */
	private LabelSprite guideMessage = null;
	
	@Override
	public void changeTab(PRCellPage page) {
		if(!isConstruct) {
			getCurPosition();
		}
		// Set before super.changeTab so refreshPanes and the overridden refreshTip see the new
		// page.
		PRQuestPage.setCurrentPage((PRQuestPage)page);
		super.changeTab(page);
		super.refreshPanes();
		// Restored only after refreshPanes, so the saved offset is applied to the rebuilt content.
		if(!isConstruct) {
			setCurPosition();
		}
		
		if(page == PRQuestPage.RECIPE) {
			createSpecialCustomerGuide();
		}else if(page == PRQuestPage.COLLECTION) {
			createCollectionGuide();
		}else {
			// The label is hidden, not removed; the next guide creation removes it before adding a
			// new one.
			if(guideMessage != null) {
				guideMessage.setVisible(false);
			}
		}
	}
	
	private void createCollectionGuide() {
		if(guideMessage != null) {
			removeChild(guideMessage, true);
		}
		CGPoint pt = getScroll().getPosition();
		pt.x += 20.f * PRConsts.UI_SCALE;
		// Placed 20 scaled units right of the scroll's origin and 40 below getBackY; with UI_SCALE
		// 1.5 that is 30 right and 60 below.
		pt.y = getBackY() - 40.f * PRConsts.UI_SCALE;
		guideMessage = JCCConsts.createLabel(PRScriptRes.VIEW_QUEST_COLLECTION_INFO.buildSingle(), Paint.Align.CENTER, 24f * PRConsts.UI_SCALE, 0);
		guideMessage.setAnchorPoint(JCCConsts.LEFT_CENTER);
		guideMessage.setPosition(pt);
		guideMessage.setColor(ccColor3B.ccc3(75, 29, 11));
		addChild(guideMessage);
		
		guideMessage.setVisible(true);
	}
	
	/**
	 * Same layout as createCollectionGuide, differing only in the text.
	 */
	private void createSpecialCustomerGuide() {
		if(guideMessage != null) {
			removeChild(guideMessage, true);
		}
		CGPoint pt = getScroll().getPosition();
		pt.x += 20.f * PRConsts.UI_SCALE;
		pt.y = getBackY() - 40.f * PRConsts.UI_SCALE;
		guideMessage = JCCConsts.createLabel(PRScriptRes.VIEW_QUEST_RECIPE_INFO.buildSingle(), Paint.Align.CENTER, 24f * PRConsts.UI_SCALE, 0);
		guideMessage.setAnchorPoint(JCCConsts.LEFT_CENTER);
		guideMessage.setPosition(pt);
		guideMessage.setColor(ccColor3B.ccc3(75, 29, 11));
		addChild(guideMessage);
		
		guideMessage.setVisible(true);
	}
	
	@Override
	protected void refreshTip() {
		super.refreshTip();
		// The tip is hidden only on COLLECTION.
		if(PRQuestPage.getCurrentPage() == PRQuestPage.COLLECTION) {
			getTip().setVisible(false);
		}else {
			getTip().setVisible(true);
		}
	}
	
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		// Paired with onExit's save, so reopening the menu returns the current page to its last
		// offset.
		setCurPosition();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		getCurPosition();
	}
}
