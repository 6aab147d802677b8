/*
 * Shows one currency amount as a HUD widget: a centred background, an icon, an optional plus
 * button and a right-anchored number label. A Style constant sets every x offset and whether the
 * plus button exists. Touch events go straight to the plus button and report false when there is
 * none. Pressing it opens the gold or gem item shop page as a menu on the current scene. setValue
 * updates the label and plays a short pulse: a copy of the icon grows while fading out.
 */
package com.dalsalix.pucca.widget;

import android.view.MotionEvent;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCTouchable;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PRItemShopLayer;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.page.PRItemShopPage;

import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PRHudSource extends CCNode implements JCCTouchable {

	public static final float TIME = 0.3f;
	public static final float BUTTON_X = 0;

	/**
	 * left is the icon's x, right is the plus button's x and number is the label's right edge.
	 * shop is true only for HUD_GOLD and HUD_GEM.
	 */
	public enum Style {
		HUD_GOLD(PRNumberLabel.Style.HUD_MONEY, PRImageRes.HUD.HUD_INFO_BG_GOLD, PRImageRes.HUD.ICON_GOLD, -114, 110,
				76, true),
		HUD_GEM(PRNumberLabel.Style.HUD_MONEY, PRImageRes.HUD.HUD_INFO_BG_GEM, PRImageRes.HUD.ICON_GEM, -84, 84, 52,
				true),
		MENU_GOLD(PRNumberLabel.Style.MENU_SOURCE, PRImageRes.MENU.COMMON.MENU_INFO, PRImageRes.MENU.COMMON.MENU_GOLD,
				-92, 110, 80, false),
		MENU_GEM(PRNumberLabel.Style.MENU_SOURCE, PRImageRes.MENU.COMMON.MENU_INFO, PRImageRes.MENU.COMMON.MENU_GEM,
				-92, 84, 80, false),
		RECYCLE_GOLD(PRNumberLabel.Style.MENU_SOURCE, PRImageRes.MENU.RECYCLING.GOLD_BG,
				PRImageRes.MENU.COMMON.MENU_GOLD, -90, 114, 80, false),
		RECYCLE_GEM(PRNumberLabel.Style.MENU_SOURCE, PRImageRes.MENU.RECYCLING.GEM_BG,
				PRImageRes.MENU.COMMON.MENU_GEM, -78, 84, 80, false);

		PRNumberLabel.Style numStyle;
		JCCImageData back;
		JCCImageData icon;
		float left;
		float right;
		float number;
		boolean shop;

		Style(PRNumberLabel.Style numStyle, JCCImageData back, JCCImageData icon, float left, float right, float num,
				boolean shop) {
			this.numStyle = numStyle;
			this.back = back;
			this.icon = icon;
			this.left = left;
			this.right = right;
			this.number = num;
			this.shop = shop;
		}
	}

	private PRNumberLabel label;

	private CCSprite background;
	private CCSprite icon;
	private JCCButton shop;
	private CCSprite effect;

	private int value;
	private Style style;

	public PRHudSource(Style style, CGPoint pos) {
		this(style, 0, pos);
	}

	public PRHudSource(Style style, int value, CGPoint pos) {
		this(style, value, pos, 1);
	}

	public PRHudSource(Style style, int value, CGPoint pos, float scale) {
		this.style = style;
		this.value = value;

		background = this.style.back.buildSprite();
		background.setAnchorPoint(JCCConsts.CENTER);
		addChild(background);

		icon = this.style.icon.buildSprite(CGPoint.make(this.style.left, 0));
		addChild(icon);

		if (this.style.shop) {
			shop = PRImageRes.HUD.ICON_PLUS.buildButton(this, "onShopClick");
			shop.setPosition(CGPoint.make(this.style.right, 0));
			addChild(shop);
		}

		// Because the label is right-anchored, its digits grow leftward from style.number.
		label = new PRNumberLabel(this.style.numStyle, value, JCCConsts.RIGHT_CENTER);
		label.setPosition(this.style.number, 0);
		addChild(label);

		setPosition(pos);
		setScale(scale);
		// Sets the content size to the unscaled background's size, so it does not reflect the
		// scale given here.
		setContentSize(background.getContentSize());
	}

	public void disableShopTouch() {
		// Checking style.shop keeps this away from the null shop field in styles without a plus
		// button.
		if (style.shop) shop.disableClick();
	}

	public void enabledShopTouch() {
		if (style.shop) shop.enableClick();
	}

	public JCCButton getShopButton() {
		return shop;
	}

	public Style getStyle() {
		return style;
	}

	public int getValue() {
		return value;
	}

	public void onShopClick(Object sender) {
		// the callback is created but never handed to the shop layer
		new PRMenuCellCallback() {
			@Override
			public boolean onMenuCellBuyClicked(PRCellView cell) {
				return true;
			}
		};
		PRItemShopPage shopPage = null;
		// Only HUD_GOLD and HUD_GEM map to a shop page. For any other style shopPage stays null
		// and nothing opens.
		switch (style) {
			case HUD_GOLD:
				shopPage = UIConfig.getItemShopGoldPage();
				break;
			case HUD_GEM:
				shopPage = UIConfig.getItemShopGemPage();
				break;
		}
		if (shopPage != null) {
			PRItemShopLayer layer = new PRItemShopLayer(shopPage, null);
			JCCConsts.getCurrentScene().addMenu(layer);
		}
	}

	@Override
	public boolean onTouchBegan(MotionEvent event) {
		return shop == null ? false : shop.onTouchBegan(event);
	}

	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		return shop == null ? false : shop.onTouchCancelled(event);
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		return shop == null ? false : shop.onTouchEnded(event);
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		return shop == null ? false : shop.onTouchMoved(event);
	}

	/**
	 * value is only stored here and returned by getValue. The label is updated from it as a plain
	 * decimal string.
	 */
	public void setValue(int value) {
		this.value = value;

		label.setString(String.valueOf(value));

		if (icon != null) {
			// The effect sprite is created once, from the icon's texture, position, anchor and
			// scale, and is reused on later calls.
			if (effect == null) {
				effect = CCSprite.sprite(icon.getTexture());
				effect.setPosition(icon.getPosition());
				effect.setAnchorPoint(icon.getAnchorPoint());
				effect.setScale(icon.getScale());
				addChild(effect);
			}
			// Each call resets full opacity and the icon's scale, then grows and fades together
			// over TIME. For example, an icon at scale 1 pulses to scale 2 while opacity goes from
			// 255 to 0 in 0.3 seconds.
			effect.setOpacity(255);
			effect.setScale(icon.getScale());
			CCScaleTo scale = CCScaleTo.action(TIME, icon.getScale() * 2);
			CCFadeTo fade = CCFadeTo.action(TIME, 0);
			effect.runAction(CCSpawn.actions(scale, fade));
		}
	}
}
