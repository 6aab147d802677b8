/*
 * Remembers and restores the vertical scroll offset of each master page (stove, chef, staff) as
 * the user switches tabs or leaves and re-enters the menu. The three offsets live in static
 * fields, so they outlive any single pane instance until releaseStaticInfos clears them. changeTab
 * and onExit save the offset of the page that is current at that moment, and changeTab and onEnter
 * restore the offset of the new current page. The pane also refreshes its cells when gems or
 * master values change.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent.eGameUpdate;

import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRMasterPage;

import org.cocos2d.types.CGPoint;

public class PRMenuMasterPane extends PRMenuScrollPane {

	/**
	 * A null offset means the page has not been scrolled and saved yet, so restoring leaves the
	 * scroll where it is.
	 */
	private static CGPoint viewPosStove = null;
	private static CGPoint viewPosChef = null;
	private static CGPoint viewPosStaff = null;
	
	/**
	 * While true, changeTab neither saves nor restores offsets; onEnter restores them once the
	 * pane is shown.
	 */
	private boolean isConstruct = false;
	public PRMenuMasterPane(PRMenuLayer layer, PRCellPage page) {
		super(Style.VERTICAL, layer, page);
		initalizeTabButtons();
		isConstruct = true;
		changeTab(PRMasterPage.getCurrentPage());
		isConstruct = false;
	}
	
	private void getCurPosition()
	{
		PRMasterPage page = PRMasterPage.getCurrentPage();
		// Pages other than these three save nothing.
		if (page == PRMasterPage.STOVE)
			viewPosStove =  getScroll().getViewPotision();
		else if (page == PRMasterPage.CHEF)
			viewPosChef =  getScroll().getViewPotision();
		else if (page == PRMasterPage.STAFF)
			viewPosStaff =  getScroll().getViewPotision();
	}
	
	private void initalizeTabButtons()
	{
		int btnCount = getTabCount();
		for(int i = 0 ; i<btnCount; i++)
		{
			if (PRTabButton.class.isInstance(getTabButton(i)))
				((PRTabButton)getTabButton(i)).setAlertVisible(false);
		}
	}
	
	public static void releaseStaticInfos()
	{
		PRMenuMasterPane.viewPosStove = null;
		PRMenuMasterPane.viewPosChef = null;
		PRMenuMasterPane.viewPosStaff = null;
	}
	
	private void setCurPosition()
	{
		PRMasterPage page = PRMasterPage.getCurrentPage();
		if (page == PRMasterPage.STOVE)
		{
			if (viewPosStove != null)
				getScroll().setViewPosition(viewPosStove);
		}
		else if (page == PRMasterPage.CHEF)
		{
			if (viewPosChef != null)
				getScroll().setViewPosition(viewPosChef);
		}
		else if (page == PRMasterPage.STAFF)
		{
			if (viewPosStaff != null)
				getScroll().setViewPosition(viewPosStaff);
		}
	}
	
	@Override
	public void UpdateData(eGameUpdate type, Object obj1, Object obj2, Object obj3) {
		switch (type) {
		case CHG_GEM:
		case EVENT_MASTER_STEPUP:
		case EVENT_MASTER_CHG_VALUE:
			onRefresh(null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void changeTab(PRCellPage page) {
		//changeTab 전에 좌표 세팅해줌.
		if (!isConstruct)
			getCurPosition();
		// The old page's offset must be saved before this line, since getCurPosition keys on the
		// current page; the cast fails for a page that is not a PRMasterPage.
		PRMasterPage.setCurrentPage((PRMasterPage)page);
		super.changeTab(page);
		super.refreshPanes();
		if (!isConstruct)
			setCurPosition();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		setCurPosition();
	}
	@Override
	public void onExit() {
		super.onExit();
		// Saves after super.onExit, keyed on whichever master page is still current.
		getCurPosition();
	}
	
}
