/*
 * Scroll pane for the hire tabs that remembers a separate scroll position for the CHEF and STAFF
 * pages. changeTab saves the outgoing tab's position, switches the current page and restores the
 * new tab's saved position. onExit saves the position and onEnter restores it. The positions are
 * held in static fields, so they outlive any one pane until releaseStaticInfos clears them.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRHirePage;

import org.cocos2d.types.CGPoint;

public class PRMenuHirePane extends PRMenuScrollPane {
	/**
	 * A null value means nothing has been saved yet, so setCurPosition leaves the scroll position
	 * unchanged.
	 */
	private static CGPoint viewPosChef = null;
	private static CGPoint viewPosStaff = null;
	
	/**
	 *  생성 중에는 위치 저장/복원을 건너뛴다.
	 */
	private boolean isConstruct = false;

	public PRMenuHirePane(Style style, PRMenuLayer layer, PRCellPage page ,PRMenuCellCallback callback) {
		super(style ,layer ,page ,callback);
		
		// 생성 시 현재 탭을 설정한다. 위치 저장/복원은 하지 않는다.
		isConstruct = true ;
		// Because isConstruct is true, this call only sets the current page and runs the
		// superclass's tab change, with no save or restore.
		changeTab(PRHirePage.getCurrentPage());
		// 초기화 완료
		isConstruct = false ;
	}
	
	/**
	 *  Tab 진입, 종료에 따라 위치값들을 저장과 변경
	 */
	private void getCurPosition() {
		final PRHirePage pg = PRHirePage.getCurrentPage();
			
		if(pg == PRHirePage.CHEF) 		viewPosChef = getScroll().getViewPotision();
		else if(pg == PRHirePage.STAFF) viewPosStaff = getScroll().getViewPotision();
	}
	
	public static void releaseStaticInfos() {
		viewPosChef = null ;
		viewPosStaff = null ;
	}
	
	private void setCurPosition() {
		final PRHirePage pg = PRHirePage.getCurrentPage();
		
		if(pg == PRHirePage.CHEF) {
			if(viewPosChef != null) getScroll().setViewPosition(viewPosChef);
		} 
		else if(pg == PRHirePage.STAFF) {
			if(viewPosStaff != null) getScroll().setViewPosition(viewPosStaff);
		}
	}
	
	@Override
	public void changeTab(PRCellPage page) {
		if(isConstruct == false) 
			getCurPosition();
		
		// The cast requires a PRHirePage. The current page must change between the save and the
		// restore, because both look up the tab through PRHirePage.getCurrentPage().
		PRHirePage.setCurrentPage((PRHirePage)page);
		super.changeTab(page);
		
		if(isConstruct == false) 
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
		getCurPosition();
	}

}
