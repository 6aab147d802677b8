/*
 * Shows the ranking menu as a vertical scroll pane with one tab per ranking page. It remembers the
 * scroll offset of the FRIEND and LOCATION pages in static fields, so the offsets outlive each
 * pane instance until releaseStaticInfos clears them. Switching tabs saves the offset of the page
 * being left and restores the offset of the page being shown. While the pane is on screen it
 * listens for server events, and the first successful location ranking download fills the LOCATION
 * page.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcServerEvent.iServerEvent;

import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRRankingPage;
import com.dalsalix.pucca.popup.PRPopupManager;

import org.cocos2d.types.CGPoint;

import widgets.LoadingViewWidget;

@SuppressWarnings({ "unused"})
public class PRMenuRankingPane extends PRMenuScrollPane implements iServerEvent {
	// Static so a saved offset survives the pane being rebuilt; null means nothing is saved yet,
	// and setCurPosition then leaves the scroll where it is.
	private static CGPoint viewPosFriend = null;
	private static CGPoint viewPosLocation = null;
	
	// True only while the constructor calls changeTab, so no offset is saved or restored before
	// the pane exists on screen.
	private boolean isConstruct = false;
	// Per instance, so each new pane rebuilds the LOCATION cells at most once, on the first
	// successful GET_BBOX_RANKDATA.
	private boolean downloaded = false;
	
	public PRMenuRankingPane(PRMenuLayer parent, PRCellPage system) {
		super(Style.VERTICAL, parent, system);
		
		initializeTabButtons();
		
		isConstruct = true;
		changeTab(PRRankingPage.getCurrentPage());
		isConstruct = false;
	}
	
	// Only FRIEND and LOCATION offsets are kept; any other page's offset is dropped.
	private void getCurPosition() {
		PRRankingPage page = PRRankingPage.getCurrentPage();
		
		if(page == PRRankingPage.FRIEND)
			viewPosFriend = getScroll().getViewPotision();
		else if(page == PRRankingPage.LOCATION)
			viewPosLocation = getScroll().getViewPotision();
	}
	
	private void initializeTabButtons() {
		int tabCount = getTabCount();
		
		for(int i=0; i<tabCount; i++) {
			if(PRTabButton.class.isInstance(getTabButton(i))) {
				((PRTabButton)getTabButton(i)).setAlertVisible(false);
				CGPoint p = ((PRTabButton)getTabButton(i)).getText().getPosition();
				((PRTabButton)getTabButton(i)).getText().setPosition(p);
			}
		}
	}
	
	public static void releaseStaticInfos() {
		viewPosFriend = null;
		viewPosLocation = null;
	}
	
	// Run after the current page is set, so it reads the offset saved for that page.
	private void setCurPosition() {
		PRRankingPage page = PRRankingPage.getCurrentPage();

		if(page == PRRankingPage.FRIEND) {
			if(viewPosFriend != null)
				getScroll().setViewPosition(viewPosFriend);
		} else if(page == PRRankingPage.LOCATION) {
			if(viewPosLocation != null)
				getScroll().setViewPosition(viewPosLocation);
		}
	}
	
	@Override
	public void UpdateData(eGameUpdate flag, Object param1, Object param2, Object param3) {
		switch(flag) {
		case CHG_STAR:
		case CHG_SELL_STAR:
		case CHG_DECO_STAR:
		case CHG_EXP:
			refreshTip();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void changeTab(PRCellPage system) {
		// Saves before setCurrentPage changes the page, so the offset goes to the tab being left.
		if(isConstruct == false)
			getCurPosition();
		
		// The loading view is hidden below if cells already exist, otherwise when
		// GET_BBOX_RANKDATA arrives.
		if(system == PRRankingPage.LOCATION)
			LoadingViewWidget.getInstance().show();
		
		// EVENT shows a notice instead of switching, so the current page stays the same and the
		// restore below puts back that page's own offset.
		if(system == PRRankingPage.EVENT) {
			PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE, COMMON_POPUP_TITLE5.buildSingle(), VIEW_RANKING_EVENT_TEXT.buildSingle(), PRScriptRes.BUTTON_ACCEPT.buildSingle(), null, null);
		} else {
			PRRankingPage.setCurrentPage((PRRankingPage)system);
			super.changeTab(system);
			super.refreshPanes();
		}
		
		if(getCellDataCount() > 0)
			LoadingViewWidget.getInstance().hide();
		
		if(isConstruct == false)
			setCurPosition();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		// Restores the offset that onExit saved when the pane last left the screen.
		setCurPosition();
		
		// Registration lasts only while the pane is on screen; onExit detaches it.
		mcServerEvent.getInstance().AttachToSubject(this);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		getCurPosition();
		
		mcServerEvent.getInstance().DetachToSubject(this);
	}

	@Override
	public void onStartUpdateCell() {}

	@Override
	public void onServerEvent(eServerEvent event_id, boolean flag, Object param1, Object param2) {
		switch(event_id) {
		case GET_BBOX_RANKDATA:
			// The loading view is hidden whether or not the data arrived, but the cells are
			// rebuilt only when flag is true.
			if(getCurrentPage() == PRRankingPage.LOCATION) {
				LoadingViewWidget.getInstance().hide();
				
				if(flag == true && downloaded == false) {
					downloaded = true;
					changeCellData(getCurrentPage().onCreateCellData());
				}
			}
			break;
		default:
			break;
		}
	}
}
