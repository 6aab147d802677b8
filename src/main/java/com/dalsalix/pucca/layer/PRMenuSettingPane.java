/*
 * Settings pane that draws a background sprite and lists the current page's cells in a column
 * below its top-left corner. The selected settings page is saved through PRSettingPage, so the
 * constructor reopens the last one. Guest players get a popup instead of the ACCOUNT tab. Game
 * update events are ignored.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent.eGameUpdate;

import app.data.PlatformData;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRSettingPage;
import com.dalsalix.pucca.popup.PRPopupManager;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Menu setting pane
 */
public class PRMenuSettingPane extends PRMenuViewPane {

	public static final CGPoint BACKGROUND_POSITION = CGPoint.make(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y - 20f * PRConsts.UI_SCALE);
	public static final CGPoint VERSCROLLBG_POSITION = CGPoint.make(JCCConsts.WIN_CENTER.x, 70f * PRConsts.UI_SCALE);

	/**
	 * Vertical distance between consecutive setting rows.
	 */
	public static final float STEP_HEIGHT = 110f * PRConsts.UI_SCALE;

	private CCSprite background;

	public PRMenuSettingPane(PRMenuLayer parentLayer, PRCellPage defPage) {
		super(parentLayer, defPage);
		this.background = PRImageRes.MENU.SETTING.SETTING_BACKGROUND.buildSprite(BACKGROUND_POSITION, PRConsts.UI_SCALE);
		getBackgroundLayer().addChild(background);
		changeTab(PRSettingPage.getCurrentPage());

		for (int i = 0; i < getTabCount(); i++) {
			getTabButton(i).scaleTextToSize(90);
		}
	}

	@Override
	public void UpdateData(eGameUpdate eUpdate, Object data1, Object data2, Object data3) {
	}

	@Override
	public void changeCellData(ArrayList data) {
		super.changeCellData(data);
		// Only the content layer is cleared; the background sits on the background layer and
		// stays.
		getContentLayer().removeAllChildren(true);
		// The sprite was built with UI_SCALE, so its size is scaled here to get the drawn size.
		CGSize size = background.getContentSize();
		size.width *= PRConsts.UI_SCALE;
		size.height *= PRConsts.UI_SCALE;
		CGPoint p = background.getPosition();
		p.x -= size.width / 2;
		p.y += size.height / 2;
		int n = getCellDataCount();
		// First row sits 112 scaled units below the background's top edge, e.g. a 600 high
		// background centred at y 340 at scale 1 puts rows at 528, 418, 308.
		p.y -= 112f * PRConsts.UI_SCALE;
		for (int i = 0; i < n; i++) {
			PRCellView cell = getCurrentPage().onCreateCellView(this, getCellData(i));
			cell.setPosition(p);
			getContentLayer().addChild(cell);
			p.y -= STEP_HEIGHT;
		}
	}

	@Override
	public void changeTab(PRCellPage page) {
		// For a guest the ACCOUNT tab is never opened and the saved current page stays as it was.
		if (PlatformData.getInstance().isGuest() && page == PRSettingPage.ACCOUNT) {
			PRPopupManager.showGuestPopup();
		}
		else {
			PRSettingPage.setCurrentPage((PRSettingPage) page);
			super.changeTab(page);
		}
	}
}
