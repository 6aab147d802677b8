package com.dalsalix.pucca.popup;

import app.data.PriceType;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.layer.PRItemShopLayer;
import com.dalsalix.pucca.layer.page.PRItemShopPage;

/**
 * "Not enough gold or gem" popup. Its button calls onGoItemShop, which opens the item shop on the
 * page of the lacking currency and then runs the selector given with SetSelector, if any. It
 * closes the popup first.
 */
public class PRLackingPopup extends JCCPopup {

	private JCCSelector selector;
	private PriceType type;

	public PRLackingPopup(Style style, String title, boolean showCloseButton) {
		super(style, title, showCloseButton);
	}

	public PRLackingPopup(Style style, String title, JCCSelector closeCommandSelector) {
		super(style, title, closeCommandSelector);
	}

	/**
	 * GOLD opens the gold page and GEM the gem page; any other type opens no shop.
	 */
	public void onGoItemShop(Object sender) {
		hide();
		PRItemShopPage page = null;
		if (type == PriceType.GOLD) {
			page = UIConfig.getItemShopGoldPage();
		} else if (type == PriceType.GEM) {
			page = UIConfig.getItemShopGemPage();
		}
		JCCScene scene = JCCConsts.getCurrentScene();
		if (page != null && scene != null) {
			scene.addMenu(new PRItemShopLayer(page, null));
		}
		if (selector != null) {
			selector.action();
		}
	}

	public void SetSelector(JCCSelector selector) {
		this.selector = selector;
	}

	public void SetType(PriceType type) {
		this.type = type;
	}
}
