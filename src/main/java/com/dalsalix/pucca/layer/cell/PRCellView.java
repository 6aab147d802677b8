/*
 * Base for menu cells. The constructor stores the menu, hands the data map to onAttachData, and
 * puts the sprite from onCreateBackground behind all other children. On show, subclasses build
 * their content in onInstall before onShowAction makes the cell visible. onInView and onOutView
 * are empty hooks for subclasses.
 */
package com.dalsalix.pucca.layer.cell;

import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.layer.PRMenuViewPane;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public abstract class PRCellView extends JCCLayer {
	public static final CGSize CELL_GAP = CGSize.make(8f, 8f);
	private HashMap data;
	private PRMenuViewPane menu;
	private CCSprite background;

	public PRCellView(PRMenuViewPane menu, HashMap data) {
		this.menu = menu;
		// Subclass overrides of onAttachData and onCreateBackground run here, inside the
		// superclass constructor, before the subclass constructor body runs.
		onAttachData(data);
		background = onCreateBackground();
		if (background != null)
			addChild(background, -1);
	}

	public CCSprite getBackground() {
		return background;
	}

	public HashMap getData() {
		return data;
	}

	public abstract String getID();

	public PRMenuViewPane getMenu() {
		return menu;
	}

	public abstract String getName();

	protected void onAttachData(HashMap data) {
		this.data = data;
	}

	protected abstract CCSprite onCreateBackground();

	public void onInView() {
	}

	protected abstract void onInstall();

	public void onOutView() {
	}

	@Override
	public void onShow() {
		super.onShow();
		onInstall();
		onShowAction();
	}

	protected void onShowAction() {
		enableVisible();
	}
}
