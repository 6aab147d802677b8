/*
 * Builds a grid menu with one button for each sub-page of the given page, and keeps an alert
 * marker on each button up to date. Every cell has the same size: the largest button's unscaled
 * size plus the configured step, multiplied by UI_SCALE. Clicking a button pushes its sub-page
 * onto the parent layer, but only if that sub-page is a PRDocsPage. The pane listens for game
 * update events only between onEnter and onExit, and both alert-related events rerun onRefresh.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcGameUpdateEvent.iGameUpdate;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCConsts.Orientation;
import com.dalsalix.cocos2d.JCCMenu;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRDocsPage;

import app.data.AlertManager;

import org.cocos2d.types.CGSize;

public class PRMenuGroupPane extends PRBaseMenuPane implements iGameUpdate {
	public static final int MENU_LINES = 3;
	
	private PRCellPage page;
	private JCCMenu groupMenu;

	/**
	 *  페이지 넘기는 버튼을 격자로 배치한다.
	 */
	public PRMenuGroupPane(PRMenuLayer layer, PRCellPage page)  {
		super(layer);
		this.page = page;
		
		groupMenu = new JCCMenu();
		groupMenu.setPosition(JCCConsts.WIN_CENTER.x, UIConfig.getMainGroupY());
		groupMenu.setAnchorPoint(JCCConsts.CENTER);
		addChild(groupMenu);

		// Starts at zero and grows to the widest width and tallest height over all sub-page
		// buttons, so one cell size fits every button.
		CGSize size = CGSize.make(0, 0);
		
		for (int i = 0, maxI = page.getSubPageCount() ; i < maxI ; ++i) {
			PRCellPage subPage = page.getSubPage(i);
			final PRPaneButton pb = subPage.getButton();
			
			JCCButton button = pb.buildButton(subPage ,this ,"onMenuButtonClick");
			button.setScale(PRConsts.UI_SCALE);
			
			groupMenu.addChild(button);
	
			CGSize btnSize = button.getContentSize();
			
			size.width = Math.max(size.width, btnSize.width);
			size.height = Math.max(size.height, btnSize.height);
		}
		
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		CGSize step = UIConfig.getMainGroupStep();
		// The step is added to the unscaled size, and the sum is then scaled. For example, a
		// 100x80 button with a 10x10 step and UI_SCALE 1.5 gives a 165x135 cell.
		size.width += step.width;
		size.height += step.height;
		
		groupMenu.gridLayoutAtGap(Orientation.HORIZONTAL, 
				CGSize.make(size.width * PRConsts.UI_SCALE, size.height * PRConsts.UI_SCALE), 
				MENU_LINES ,JCCConsts.CENTER);	
	}
	
	@Override
	public String getTitle() {
		return page.getButton().getScript().buildSingle();
	}
	
	@Override
	public boolean isShowBottom() {
		return false;
	}
	
	public void onMenuButtonClick(Object pSender){
		JCCSelector selector = (JCCSelector) pSender;
		
		// The selector key is the sub-page passed to buildButton. Any key that is not a PRDocsPage
		// is ignored.
		if(PRDocsPage.class.isInstance(selector.getKey())) {
			getParentLayer().pushPage((PRDocsPage)selector.getKey()) ;
		}
	}
	
	@Override
	public void onRefresh(Object param) {
		super.onRefresh(param);
		
		// Each sub-page button's alert flag is reset from whether AlertManager reports any
		// unopened entry for that button's alert keys.
		for (int i = 0, size = page.getSubPageCount() ; i < size ; ++i) {
			final PRPaneButton pb = page.getSubPage(i).getButton();
			final String[] keys = pb.getAlertKeys();
			final boolean has =  AlertManager.getInstance().hasUnopened(keys);
			pb.setAlert(has);
		}
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		// Attaching here and detaching in onExit means UpdateData is called only while the pane is
		// on stage.
		mcGameUpdateEvent.getInstance().AttachToSubject(this) ;	
	}

	@Override
	public void onExit() {
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this) ;
	}
	
	@Override
	public void UpdateData(eGameUpdate eDataID, Object parent, Object addData, Object value) {
		switch(eDataID) {
		// Both alert events trigger the same full refresh with a null param. All other events are
		// ignored.
		case CHG_ALERT_DATA:
		case EVENT_BUILD_ALERT_DATA:
			onRefresh(null);
			break;
		default:
			break;
		}
	}

}
