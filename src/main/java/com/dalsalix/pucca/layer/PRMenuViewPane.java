/*
 * Builds a menu pane with a background layer, a content layer and a horizontal tab menu holding
 * one button per sub-page of the given page. Clicking a tab passes the sub-page to changeTab,
 * which updates the parent's title and swaps in that page's cell data. open() first moves to the
 * page's default sub-page when it has any, then loads title and cell data the same way. The pane
 * is attached to the game update subject only between onEnter and onExit.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcGameUpdateEvent.iGameUpdate;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCMenu;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRConsts.MenuData;
import com.dalsalix.pucca.layer.page.PRCellPage;

import java.util.ArrayList;
import java.util.HashMap;

public class PRMenuViewPane extends PRBaseMenuPane implements iGameUpdate, MenuData {
	private PRCellPage page;
	private JCCLayer backgroundLayer , contentLayer;
	private JCCMenu tabMenu;

	private ArrayList cellDataList;
	/**
	 * Parallel arrays sharing one index and sized once from getSubPageCount() in the constructor,
	 * so getTabCount() also counts sub-pages.
	 */
	private PRCellPage[] subPage;
	private JCCButton[] tabButton;
	
	public PRMenuViewPane(PRMenuLayer parent, PRCellPage page) {
		super(parent);
		
		this.page = page;
		
		this.backgroundLayer = new JCCLayer();
		addChild(backgroundLayer);
		
		this.contentLayer = new JCCLayer();
		addChild(contentLayer);
		
		this.tabMenu = new JCCMenu();
		addChild(tabMenu);
		tabMenu.setAnchorPoint(JCCConsts.CENTER);
		// Centred horizontally; the height scales with UI_SCALE, so a scale of 1.5 places the menu
		// at y = 84.
		tabMenu.setPosition(JCCConsts.WIN_SIZE.width / 2.0f, 56 * PRConsts.UI_SCALE);
		
		int count = page.getSubPageCount();
		this.subPage = new PRCellPage[count];
		this.tabButton = new JCCButton[count];
		for(int i=0; i<count; i++) {
			subPage[i] =  page.getSubPage(i);
			tabButton[i] = createTabButton(subPage[i]);
			tabMenu.addChild(tabButton[i]);
		}
		// Laid out only after every button has been added, using the page's tab size as the gap.
		tabMenu.flowLayoutAtGap(JCCConsts.Orientation.HORIZONTAL, 
				page.getPageTabSize(), JCCConsts.CENTER);
	}
	
	//-------------------------- iGameUpdate override START ---------------------------
	@Override
	public void UpdateData(eGameUpdate type, Object obj1, Object obj2, Object obj3) {
	}
	//-------------------------- iGameUpdate override END -----------------------------
	
	public void changeCellData(ArrayList item) {
		// The old list is emptied before the new one replaces it, so a list previously obtained
		// from getCellDataList() ends up empty.
		if(cellDataList != null) {
			cellDataList.clear();
			cellDataList = null;
		}
		cellDataList = item;
		if(cellDataList == null) {
			
		}
	}
	
	/**
	 * Selecting the page that is already current does nothing; otherwise the title is set before
	 * the new cell data is loaded.
	 */
	public void changeTab(PRCellPage page) {
		if(this.page != page) {
			this.page = page;
			getParentLayer().setTitle(this.page.getButton().getScript());
			changeCellData(this.page.onCreateCellData());
		}
	}
	
	@Override
	public void close() {
		super.close();
	}
	
	protected JCCButton createTabButton(PRCellPage page) {
		// The sub-page is bound as the selector key, which onTabButtonClick reads back to know
		// which tab was pressed.
		JCCButton button = page.getButton().buildButton(page, this, "onTabButtonClick");
		button.setScale(PRConsts.UI_SCALE);
		return button;
	}
	
	@Override
	public void destory() {
		super.destory();
		
		if(cellDataList != null) {
			cellDataList.clear();
			cellDataList = null;
		}
	}
	
	public JCCLayer getBackgroundLayer() {
		return backgroundLayer;
	}
	
	public HashMap getCellData(int idx) {
		// Each element is cast to HashMap; idx must lie between 0 and getCellDataCount() - 1 while
		// a list is set.
		return cellDataList == null ? null : (HashMap)cellDataList.get(idx);
	}
	
	public int getCellDataCount() {
		return cellDataList == null ? 0 : cellDataList.size();
	}
	
	public ArrayList getCellDataList() {
		return cellDataList;
	}
	
	public JCCLayer getContentLayer() {
		return contentLayer;
	}
	
	public PRCellPage getCurrentPage() {
		return page;
	}
	
	public PRCellPage getSubPage(int idx) {
		return subPage[idx];
	}
	
	public JCCButton getTabButton(int idx) {
		return tabButton[idx];
	}
	
	public int getTabCount() {
		return tabButton.length;
	}
	
	public JCCMenu getTabMenu() {
		return tabMenu;
	}
	
	@Override
	public String getTitle() {
		return page.getButton().getScript().buildSingle();
	}

	protected boolean hasInfoPane() {
		return true;
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}
	
	public void onTabButtonClick(Object obj) {
		JCCSelector selector = (JCCSelector) obj;
		// Clicks whose key is not a PRCellPage are ignored.
		if(PRCellPage.class.isInstance(selector.getKey())) {
			PRCellPage p = (PRCellPage) selector.getKey();
			if(page != p)
				changeTab(p);
		}
	}
	
	@Override
	public void open() {
		super.open();
		// Only the current page changes here; the tabs built in the constructor still come from
		// the original page.
		if(page.getSubPageCount() > 0)
			page = page.getDefaultPage();
		getParentLayer().setTitle(page.getButton().getScript());
		changeCellData(page.onCreateCellData());
	}
}
