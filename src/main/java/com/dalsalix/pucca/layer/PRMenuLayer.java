/*
 * Manages a menu as a stack of panes. Pushing slides the current pane out to the left and the new
 * one in from the right, and popping reverses this. The back button shows only when more than one
 * pane is stacked, and pressing back with a single pane hides the whole layer.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.layer.page.PRCellPage;

import java.util.LinkedList;

public class PRMenuLayer extends PRBaseLayer {

	/**
	 * Given by the scene when it reopens a menu on the way back from a friend's restaurant; it
	 * takes a layer for the scene to show.
	 */
	public interface MenuCallback {
		public void onComplete(JCCLayer layer);
	}

	/**
	 * Used as a stack: push, pop and peek work at the head, which is the visible pane.
	 */
	private LinkedList panes;
	private PRMenuCellCallback callback;
	private MenuCallback menuCallback;
	
	/**
	 * Passes a null cell callback, which each created pane receives.
	 */
	public PRMenuLayer(PRCellPage page) {
		this(page, (PRMenuCellCallback) null);
	}
	
	/**
	 * A menu with no cell callback, holding the scene's menu callback.
	 */
	public PRMenuLayer(PRCellPage page, MenuCallback menuCallback) {
		this(page, (PRMenuCellCallback) null);
		this.menuCallback = menuCallback;
	}
	
	public PRMenuLayer(PRCellPage page, PRMenuCellCallback callback) {
		super(page.getButton().getScript());
		this.callback = callback;
		panes = new LinkedList();
		pushPage(page);
	}
	
	public PRBaseMenuPane getCurrentPane() {
		return (PRBaseMenuPane)panes.peek();
	}
	
	public int getPageCount() {
		return panes.size();
	}
	
	/**
	 * With one pane left, back hides the layer instead of emptying the stack.
	 */
	@Override
	public void onBreakClick(Object param) {
		if (getPageCount() <= 1) {
			hide();
		} else {
			popPage();
		}
	}
	
	/**
	 * Runs after every push and pop to sync the back button and the title with the top pane.
	 */
	public void onPageChanged() {
		if (panes.size() <= 1) {
			getBreakButton().setVisible(false);
		} else {
			getBreakButton().setVisible(true);
		}
		PRBaseMenuPane pane = getCurrentPane();
		if (pane != null)
			setTitle(pane.getTitle());
	}
	
	public void onPageDestoryed(PRBaseMenuPane page) {
		if (getPageCount() <= 0) {
			hide();
		}
	}
	
	/**
	 * The revealed pane slides back in from the left, and the bottom bar follows its setting.
	 */
	public void popPage() {
		PRBaseMenuPane page = (PRBaseMenuPane)panes.pop();
		if (page != null) {
			page.closeToRight();
			PRBaseMenuPane curPage = (PRBaseMenuPane)panes.peek();
			if (curPage != null)
				curPage.openFormLeft();
			closeShopInfoLayer();
			
			if (curPage.isShowBottom()) {
				getBackgroundCenter().showBottom();
			} else {
				getBackgroundCenter().hideBottom();
			}
		}

		onPageChanged();
	}
	
	/**
	 * If createMenuPane returns null, the stack stays unchanged but the title and button still
	 * refresh.
	 */
	public void pushPage(PRCellPage page) {
		PRBaseMenuPane menuPane = page.createMenuPane(this, callback);
		if (menuPane != null) {
			PRBaseMenuPane curPage = (PRBaseMenuPane)panes.peek();
			if (curPage != null)
				curPage.closeToLeft();
			if (page.hasShopInfo())
				openShopInfoLayer();
			else
				closeShopInfoLayer();
		
			if (menuPane.isShowBottom()) {
				getBackgroundCenter().showBottom();
			} else {
				getBackgroundCenter().hideBottom();
			}
			menuPane.openFormRight();
			getPaneLayer().addChild(menuPane);
			// Pushed last, so peek returns the new pane when onPageChanged reads the title.
			panes.push(menuPane);
		}

		onPageChanged();
	}
}
