/*
 * Shows a scrollable object page and adds extra UI for two page configs. A BACKGROUND page gets a
 * centered guide label. A COUNTER page gets a number board with an add-counter button on its right
 * edge, which opens the extra-counter popup. The button shows only while the configured gem price
 * list has more entries than the extra counters already added. Every refresh recomputes that
 * visibility before the base refresh, and the listed game events trigger a refresh. Leaving a tab
 * or the pane marks the current page's alerts as opened.
 */
package com.dalsalix.pucca.layer;

import Helper.mcFrDataHelper;
import Helper.mcGameUpdateEvent.eGameUpdate;

import android.graphics.Paint;

import app.data.AlertManager;
import app.data.GameConfig;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.config.PRObjectConfig;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.popup.PRPopupManager;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRMenuObjectPane extends PRMenuScrollPane {
	
	private JCCButton _addCounterBtn;
	
	public PRMenuObjectPane(Style style, PRMenuLayer layer, PRCellPage page, PRMenuCellCallback cb) {
		super(style, layer, page, cb);
		if (page.getConfig() == PRObjectConfig.BACKGROUND)
			createGuestGuide();
		if (page.getConfig() == PRObjectConfig.COUNTER)
		{
			CCSprite temp = PRImageRes.MENU.COMMON.COUNTER_NUM_BOARD.buildSprite(CGPoint.make(JCCConsts.WIN_CENTER.x, 40*PRConsts.UI_SCALE), PRConsts.UI_SCALE);

			// Example: three configured prices and one extra counter give 3 > 1, so the button
			// shows; with three extra counters it hides.
			boolean isShowBtn = GameConfig.getInstance().addCounterGem.size() > mcFrDataHelper.getInstance().getExtraCounterValue();
			_addCounterBtn = PRImageRes.MENU.COMMON.COUNTER_ADD_BTN.buildButton(null, this, "onAddCounterClick");
			_addCounterBtn.setScale(PRConsts.UI_SCALE);
			// The board is centered on WIN_CENTER.x. Adding half its content width times UI_SCALE
			// puts the button's center on the board's right edge.
			_addCounterBtn.setPosition(JCCConsts.WIN_CENTER.x + temp.getContentSize().getWidth()/2*PRConsts.UI_SCALE, 40*PRConsts.UI_SCALE);
			_addCounterBtn.setVisible(isShowBtn);
			// The board is added first so that the button, at the same z order, draws on top of
			// it.
			addChild(temp);
			addChild(_addCounterBtn);
		}
	}

	private void createGuestGuide()
	{
		float fontSize = 24*PRConsts.UI_SCALE;
		CGPoint pt = CGPoint.make(JCCConsts.WIN_SIZE.width/2, 30*PRConsts.UI_SCALE);
		LabelSprite label = JCCConsts.createLabel(PRScriptRes.VIEW_BACKGROUND_INFO.buildSingle(), Paint.Align.CENTER, fontSize, 0);
		label.setAnchorPoint(JCCConsts.CENTER);
		label.setPosition(pt);
		label.setColor(ccColor3B.ccc3(75, 29, 11));
		addChild(label);
	}
	
	@Override
	public void UpdateData(eGameUpdate type, Object obj1, Object obj2, Object obj3) {
		switch (type) {
		case CHG_GEM:
		case CHG_GOLD:
		case CHG_BACKGROUND:
		case EVENT_LEVELUP:
		case CHG_FRIENDS_INVITE:
		case EVENT_ADD_EXTRA_COUNTER:
		case EVENT_ADD_EXTRA_STOVE:
		case EVENT_SUPER_BLACK:
		case EVENT_SUPER_BLACK_WARNING:
			// Each of these events can change gem counts or extra counters, so onRefresh also
			// updates the add button.
			onRefresh(null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void changeTab(PRCellPage page) {
		// Selecting the tab that is already open does nothing, so its alerts stay unmarked.
		if (getCurrentPage() != page)
		{
			// This must run before super.changeTab, while getCurrentPage still returns the page
			// being left. Its tab badge then stays lit only if it has other unopened alert keys.
			AlertManager.getInstance().markOpened(getCurrentPage().getButton().getAlertKeys());
			getCurrentPage().getButton().setAlert(AlertManager.getInstance().hasUnopened(getCurrentPage().getButton().getAlertKeys()));
			super.changeTab(page);
		}
	}
	
	public void onAddCounterClick(Object sender)
	{
		PRPopupManager.showExtraCounterPopup();
	}
	
	@Override
	public void onExit() {
		AlertManager.getInstance().markOpened(getCurrentPage().getButton().getAlertKeys());
		super.onExit();
	}

	@Override
	protected void onRefresh(Object data) {
		boolean isShowBtn = GameConfig.getInstance().addCounterGem.size() > mcFrDataHelper.getInstance().getExtraCounterValue();
		// The button is null on every page that is not a COUNTER page.
		if (_addCounterBtn != null)
			_addCounterBtn.setVisible(isShowBtn);
		super.onRefresh(data);
	}
	
}
